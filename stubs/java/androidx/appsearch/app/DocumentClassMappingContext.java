package androidx.appsearch.app;

/**
 * Stand-in for androidx.appsearch's mapping context (the library is not served): it resolves
 * nested document classes, which the note documents do not have, so it holds nothing.
 */
public class DocumentClassMappingContext {
}
