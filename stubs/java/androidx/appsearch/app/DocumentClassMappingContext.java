package androidx.appsearch.app;

/**
 * Stand-in for androidx.appsearch's mapping context (the library is not served): nested documents
 * are turned into their classes through each class's factory, so it holds nothing.
 */
public class DocumentClassMappingContext {
}
