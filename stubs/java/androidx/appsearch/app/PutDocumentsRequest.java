package androidx.appsearch.app;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/** Stand-in for androidx.appsearch's put request (the library is not served): documents to store. */
public final class PutDocumentsRequest {
    private final List<Object> documents;

    private PutDocumentsRequest(List<Object> documents) {
        this.documents = Collections.unmodifiableList(documents);
    }

    public List<Object> getDocuments() {
        return documents;
    }

    public static final class Builder {
        private final List<Object> documents = new ArrayList<>();

        public Builder addDocuments(Collection<?> documents) {
            // Documents are kept as passed; androidx turns each into a GenericDocument when it is
            // added.
            this.documents.addAll(documents);
            return this;
        }

        public PutDocumentsRequest build() {
            return new PutDocumentsRequest(new ArrayList<>(documents));
        }
    }
}
