package androidx.appsearch.app;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for androidx.appsearch's search spec (the library is not served): the namespaces a
 * query is limited to; none means all.
 */
public final class SearchSpec {
    private final List<String> namespaces;

    private SearchSpec(List<String> namespaces) {
        this.namespaces = Collections.unmodifiableList(namespaces);
    }

    public List<String> getFilterNamespaces() {
        return namespaces;
    }

    public static final class Builder {
        private final List<String> namespaces = new ArrayList<>();

        public Builder addFilterNamespaces(String... namespaces) {
            this.namespaces.addAll(Arrays.asList(namespaces));
            return this;
        }

        public SearchSpec build() {
            return new SearchSpec(new ArrayList<>(namespaces));
        }
    }
}
