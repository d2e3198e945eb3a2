/*
 * Converts FindVideosParams objects to and from GenericDocuments under a schema with an optional
 * query string and a required long maxCount, neither of them indexed. The object holds maxCount as
 * an int while the document stores a long. Values therefore widen on write and are narrowed by a
 * cast on read. With no nested document properties, no dependency classes are reported. Every use
 * of the schema type string must match getSchemaName.
 */
package com.google.android.appfunctions.schema.common.v1.video;

import androidx.annotation.NonNull;
import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;
import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

public final class $$__AppSearch__FindVideosParams implements DocumentClassFactory
{
  @Override
  public @NonNull AppSearchSchema getSchema() {
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.video.FindVideosParams")
      .addProperty(
        new AppSearchSchema.StringPropertyConfig.Builder("query")
          .b(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
            .e(
              AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE)
            .c(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE)
            .d(
              AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE)
                .build())
      .addProperty(
        new AppSearchSchema.LongPropertyConfig.Builder("maxCount")
          .b(AppSearchSchema.PropertyConfig.CARDINALITY_REQUIRED)
            .c(
              AppSearchSchema.LongPropertyConfig.INDEXING_TYPE_NONE)
            .build())
      .build();
  }
  @Override
  public GenericDocument toGenericDocument(@NonNull Object dataClass) throws AppSearchException {
    // Casts and delegates to the typed overload; an object of the wrong type throws
    // ClassCastException.
    return toGenericDocument((FindVideosParams) dataClass);
  }
  @Override
  public @NonNull List getDependencyDocumentClasses() {
    return Collections.emptyList();
  }
  @Override
  public @NonNull String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.video.FindVideosParams";
  }
  @Override
  @SuppressWarnings("deprecation")
  public @NonNull FindVideosParams fromGenericDocument(@NonNull final GenericDocument document,
      @NonNull final DocumentClassMappingContext documentClassMap) throws AppSearchException {
    String namespace = document.i();
    String id = document.h();
    String[] myString = document.getPropertyStringArray("query");
    String myQuery;
    // Takes only the first query string; a null or zero-length array yields a null query.
    if (myString != null && myString.length != 0) {
      myQuery = myString[0];
    } else {
        myQuery = null;
    }
    // The cast keeps the low 32 bits of the stored long, so 4294967297 becomes 1. An unset
    // property comes through getPropertyLong's default of 0, so a missing value looks the same as
    // a stored 0.
    int myMaxCount = (int) document.getPropertyLong("maxCount");
    FindVideosParams dataClass = new FindVideosParams(namespace, id, myQuery, myMaxCount);
    return dataClass;
  }
  public @NonNull GenericDocument toGenericDocument(@NonNull final FindVideosParams dataClass) throws AppSearchException {
    String namespace = dataClass.c();
    String id = dataClass.a();
    GenericDocument.Builder builder = new GenericDocument.Builder(namespace, id, "com.google.android.appfunctions.schema.common.v1.video.FindVideosParams");
    String myQuery = dataClass.d();
    if (myQuery != null) {
      builder.setPropertyString("query", myQuery);
    }
    int myMaxCount = dataClass.b();
    // maxCount is written every time because an int has no null case, and the widening to long
    // loses nothing.
    builder.setPropertyLong("maxCount", myMaxCount);
    return builder.build();
  }
}
