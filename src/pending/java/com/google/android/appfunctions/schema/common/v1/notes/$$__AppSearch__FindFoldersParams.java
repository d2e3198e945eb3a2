/*
 * Converts FindFoldersParams to and from a GenericDocument with an optional query string and a
 * required maxCount number. query is written only when non-null and read back as its first value
 * or null. maxCount is always written, cast to long, and read back cast to int.
 */
package com.google.android.appfunctions.schema.common.v1.notes;

import i.AppSearchSchema;
import i.DocumentClassFactory;
import i.GenericDocument;
import i.j_2;

import java.util.Collections;
import java.util.List;

public final class $$__AppSearch__FindFoldersParams implements DocumentClassFactory<FindFoldersParams> {

  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.notes.FindFoldersParams";
  }

  @Override
  public AppSearchSchema getSchema() {
    // maxCount is a LONG property because AppSearch numbers are 64-bit, while the Java field is
    // narrowed to int on reading. Neither property is indexed.
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.notes.FindFoldersParams")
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
  public List<Class<?>> getDependencies() {
    // No property refers to a nested document type, so this immutable list is empty.
    return Collections.emptyList();
  }

  @Override
  public GenericDocument toGenericDocument(
      FindFoldersParams dataClass) {
    GenericDocument.Builder builder = new GenericDocument.Builder(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.notes.FindFoldersParams");
    String query = dataClass.getQuery();
    if (query != null) {
      builder.setPropertyString("query", query);
    }
    // maxCount has no null check and is written on every call, so 0 is stored like any other
    // value.
    builder.setPropertyLong("maxCount", (long) dataClass.getMaxCount());
    return builder.build();
  }

  @Override
  public FindFoldersParams fromGenericDocument(
      GenericDocument genericDoc, j_2 mappingContext) {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    String[] query_ = genericDoc.getPropertyStringArray("query");
    String query = null;
    if (query_ != null && query_.length != 0) {
      // Only the first query string is kept. A missing or empty array leaves query null.
      query = query_[0];
    }
    // The cast to int keeps the low 32 bits, so a stored 2147483648 becomes -2147483648. Values
    // from toGenericDocument come from an int and always fit.
    int maxCount = (int) genericDoc.getPropertyLong("maxCount");
    FindFoldersParams finalResult = new FindFoldersParams(
        namespace,
        id,
        query,
        maxCount);
    return finalResult;
  }
}
