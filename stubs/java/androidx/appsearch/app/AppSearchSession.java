package androidx.appsearch.app;

import androidx.concurrent.futures.ResolvableFuture;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for androidx.appsearch's session on one database (the library and the platform's
 * search service are not here): registered schema types and documents, kept in this process.
 * Each call completes before it returns.
 */
public class AppSearchSession {
    private final Map<String, AppSearchSchema> schemas = new HashMap<>();
    private final Map<String, GenericDocument> documents = new LinkedHashMap<>();

    public synchronized ListenableFuture<Void> setSchemaAsync(SetSchemaRequest request) {
        ResolvableFuture<Void> future = ResolvableFuture.create();
        try {
            for (Class<?> documentClass : request.getDocumentClasses()) {
                AppSearchSchema schema = GenericDocument.factoryOf(documentClass).getSchema();
                schemas.put(schema.getSchemaType(), schema);
            }
            future.set(null);
        } catch (RuntimeException e) {
            future.setException(e);
        }
        return future;
    }

    /** Stores each document under its namespace and id, replacing one stored before. */
    public synchronized ListenableFuture<Void> putAsync(PutDocumentsRequest request) {
        ResolvableFuture<Void> future = ResolvableFuture.create();
        try {
            for (Object document : request.getDocuments()) {
                GenericDocument generic = document instanceof GenericDocument
                        ? (GenericDocument) document : GenericDocument.fromDocumentClass(document);
                // The library reports each document's failure in a batch result. Here, the first
                // document of an unregistered type fails the whole future, and the documents
                // before it stay stored.
                if (!schemas.containsKey(generic.getSchemaType())) {
                    throw new IllegalStateException("schema type " + generic.getSchemaType() + " is not set");
                }
                documents.put(generic.getNamespace() + "/" + generic.getId(), generic);
            }
            future.set(null);
        } catch (RuntimeException e) {
            future.setException(e);
        }
        return future;
    }

    /**
     * Removes the documents in the spec's namespaces whose string properties hold every term of
     * the query; an empty query matches all of them.
     */
    public synchronized ListenableFuture<Void> removeAsync(String queryExpression, SearchSpec searchSpec) {
        List<String> removed = new ArrayList<>();
        for (Map.Entry<String, GenericDocument> entry : documents.entrySet()) {
            if (matches(entry.getValue(), queryExpression, searchSpec)) removed.add(entry.getKey());
        }
        documents.keySet().removeAll(removed);
        ResolvableFuture<Void> future = ResolvableFuture.create();
        future.set(null);
        return future;
    }

    private boolean matches(GenericDocument document, String query, SearchSpec spec) {
        if (!spec.getFilterNamespaces().isEmpty() && !spec.getFilterNamespaces().contains(document.getNamespace())) {
            return false;
        }
        AppSearchSchema schema = schemas.get(document.getSchemaType());
        StringBuilder text = new StringBuilder();
        for (AppSearchSchema.PropertyConfig property : schema.getProperties()) {
            String[] values = document.getPropertyStringArray(property.getName());
            if (values != null) text.append(' ').append(String.join(" ", values));
        }
        String haystack = text.toString().toLowerCase(Locale.ROOT);
        // Every string property is searched, whatever its indexing type. Terms match as plain
        // lowercase substrings, not through the library's tokenized index and query operators.
        for (String term : query.trim().toLowerCase(Locale.ROOT).split("\\s+")) {
            if (!term.isEmpty() && !haystack.contains(term)) return false;
        }
        return true;
    }
}
