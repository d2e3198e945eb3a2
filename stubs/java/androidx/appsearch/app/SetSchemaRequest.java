package androidx.appsearch.app;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for androidx.appsearch's schema request (the library is not served): the document
 * classes to register and, for each, the packages allowed to see its documents.
 */
public final class SetSchemaRequest {
    private final List<Class<?>> documentClasses;
    private final Map<Class<?>, List<PackageIdentifier>> visibleTo;

    private SetSchemaRequest(List<Class<?>> documentClasses, Map<Class<?>, List<PackageIdentifier>> visibleTo) {
        this.documentClasses = Collections.unmodifiableList(documentClasses);
        this.visibleTo = Collections.unmodifiableMap(visibleTo);
    }

    public List<Class<?>> getDocumentClasses() {
        return documentClasses;
    }

    public Map<Class<?>, List<PackageIdentifier>> getVisibleToPackages() {
        return visibleTo;
    }

    public static final class Builder {
        private final List<Class<?>> documentClasses = new ArrayList<>();
        private final Map<Class<?>, List<PackageIdentifier>> visibleTo = new HashMap<>();

        public Builder addDocumentClasses(Class<?>... classes) {
            documentClasses.addAll(Arrays.asList(classes));
            return this;
        }

        public Builder setDocumentClassVisibilityForPackage(Class<?> documentClass, boolean visible,
                PackageIdentifier packageIdentifier) {
            List<PackageIdentifier> packages = visibleTo.computeIfAbsent(documentClass, c -> new ArrayList<>());
            // Entries match on package name alone, so an identifier with another certificate for
            // the same package is replaced, whereas the library's identifiers also compare the
            // certificate.
            packages.removeIf(p -> p.getPackageName().equals(packageIdentifier.getPackageName()));
            if (visible) packages.add(packageIdentifier);
            return this;
        }

        public SetSchemaRequest build() {
            return new SetSchemaRequest(new ArrayList<>(documentClasses), new HashMap<>(visibleTo));
        }
    }
}
