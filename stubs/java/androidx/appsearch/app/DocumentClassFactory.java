package androidx.appsearch.app;

import java.util.List;

/**
 * Stand-in for androidx.appsearch's converter between a document class and GenericDocument (the
 * library is not served). A class's factory is named $$__AppSearch__ plus its simple name, in the
 * same package.
 */
public interface DocumentClassFactory<T> {
    String getSchemaName();

    AppSearchSchema getSchema();

    GenericDocument toGenericDocument(T document);

    T fromGenericDocument(GenericDocument document, DocumentClassMappingContext context);

    List<Class<?>> getDependencyDocumentClasses();
}
