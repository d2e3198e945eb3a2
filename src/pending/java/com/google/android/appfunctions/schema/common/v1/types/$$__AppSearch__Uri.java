/*
 * Converts a Uri object that holds one string to and from a GenericDocument. Its schema has a
 * single required string property named uri, declared with the NONE indexing, tokenizer and
 * joinable constants. It has no nested documents, so getDependencyDocumentClasses returns an empty
 * list. The schema type string appears in getSchema, getSchemaName and the builder in
 * toGenericDocument, and it must stay identical in all three.
 */
package com.google.android.appfunctions.schema.common.v1.types;

import androidx.annotation.NonNull;
import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;
import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

public final class $$__AppSearch__Uri implements DocumentClassFactory
{
  @Override
  public @NonNull AppSearchSchema getSchema() {
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.types.Uri")
      .addProperty(
        new AppSearchSchema.StringPropertyConfig.Builder("uri")
          .b(AppSearchSchema.PropertyConfig.CARDINALITY_REQUIRED)
            .e(
              AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE)
            .c(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE)
            .d(
              AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE)
                .build())
            .build();
  }
  @Override
  public GenericDocument toGenericDocument(@NonNull Object dataClass) throws AppSearchException {
    // Delegates to the typed overload; any other object type throws ClassCastException.
    return toGenericDocument((Uri) dataClass);
  }
  @Override
  public @NonNull List getDependencyDocumentClasses() {
    return Collections.emptyList();
  }
  @Override
  public @NonNull String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.types.Uri";
  }
  @Override
  @SuppressWarnings("deprecation")
  public @NonNull Uri fromGenericDocument(@NonNull final GenericDocument document,
      @NonNull final DocumentClassMappingContext documentClassMap) throws AppSearchException {
    String namespace = document.i();
    String id = document.h();
    String[] myString = document.getPropertyStringArray("uri");
    String myDataClass;
    // Only the first element is kept, and a missing or empty array gives null; for example
    // ["a","b"] yields "a" and [] yields null.
    if (myString != null && myString.length != 0) {
      myDataClass = myString[0];
    } else {
        myDataClass = null;
    }
    Uri dataClass = new Uri(namespace, id, myDataClass);
    return dataClass;
  }
  public @NonNull GenericDocument toGenericDocument(@NonNull final Uri dataClass) throws AppSearchException {
    String namespace = dataClass.b();
    String id = dataClass.a();
    GenericDocument.Builder builder = new GenericDocument.Builder(namespace, id, "com.google.android.appfunctions.schema.common.v1.types.Uri");
    String myDataClass = dataClass.c();
    // A null string is not written, so the built document has no uri property at all, and a later
    // read turns that into null.
    if (myDataClass != null) {
      builder.setPropertyString("uri", myDataClass);
    }
    return builder.build();
  }
}
