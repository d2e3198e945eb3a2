/*
 * Converts FindPersonsParams objects to and from a generic document holding an optional query
 * string and a required maxCount long, and provides that schema. There are no nested document
 * properties, so getDependencies is empty and fromGenericDocument never uses typeStartData.
 */
package com.google.android.appfunctions.schema.common.v1.persons;

import internal.AppSearchSchema;
import internal.DocumentConverter;
import internal.ListStyleHelper;
import internal.SheetEditTextListener;

import java.util.Collections;
import java.util.List;

/**
 * Converts {@link FindPersonsParams} to and from its AppSearch document form.
 */
public final class $$__AppSearch__FindPersonsParams implements DocumentConverter {
  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.persons.FindPersonsParams";
  }

  @Override
  public FindPersonsParams fromGenericDocument(SheetEditTextListener genericDoc,
      ListStyleHelper typeStartData) {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    // Keeps the first stored query; a missing or zero-length array gives null.
    String[] queryArray = genericDoc.getPropertyStrings("query");
    String query;
    if (queryArray != null && queryArray.length != 0) {
      query = queryArray[0];
    } else {
      query = null;
    }
    // The long read back is narrowed to int by the cast, which keeps only the low 32 bits. A
    // stored 4294967297 therefore becomes 1.
    int maxCount = (int) genericDoc.getPropertyLong("maxCount");
    return new FindPersonsParams(namespace, id, query, maxCount);
  }

  @Override
  public AppSearchSchema getSchema() {
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.persons.FindPersonsParams")
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("query")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
        .setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE)
        .setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE)
        .setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE)
        .build())
      .addProperty(new AppSearchSchema.LongPropertyConfig.Builder("maxCount")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_REQUIRED)
        .setIndexingType(AppSearchSchema.LongPropertyConfig.INDEXING_TYPE_NONE)
        .build())
      .build();
  }

  @Override
  public SheetEditTextListener toDocument(Object document) {
    return toGenericDocument((FindPersonsParams) document);
  }

  @Override
  public List<Class<?>> getDependencies() {
    // Returns the shared immutable empty list because no property refers to another schema.
    return Collections.emptyList();
  }

  public SheetEditTextListener toGenericDocument(FindPersonsParams dataClass) {
    SheetEditTextListener.Builder builder = new SheetEditTextListener.Builder(
        dataClass.c(),
        dataClass.a(),
        "com.google.android.appfunctions.schema.common.v1.persons.FindPersonsParams");
    String query = dataClass.d();
    if (query != null) {
      builder.setPropertyString("query", query);
    }
    // Unlike query, maxCount is written without a null check, so every document this method builds
    // contains it.
    builder.setPropertyLong("maxCount", dataClass.b());
    return builder.build();
  }
}
