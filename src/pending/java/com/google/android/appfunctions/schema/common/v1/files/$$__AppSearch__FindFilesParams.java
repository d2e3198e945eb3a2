/*
 * Converts FindFilesParams objects to and from SheetEditTextListener documents and supplies the
 * matching AppSearchSchema: optional query and fileType strings and a required maxCount long.
 * toGenericDocument writes the two strings only when they are non-null and always writes maxCount.
 * fromGenericDocument reads them back and leaves absent strings null. There are no nested
 * documents, so getDependencies is empty and the registry argument goes unused.
 */
package com.google.android.appfunctions.schema.common.v1.files;

import i.AppSearchSchema;
import i.DocumentFactory;
import i.ListStyleHelper;
import i.SheetEditTextListener;

import java.util.Collections;
import java.util.List;

public final class $$__AppSearch__FindFilesParams implements DocumentFactory {
  @Override
  public  AppSearchSchema getSchema() {
    // Cardinality: 2 = optional, 3 = required; 0 leaves indexing, tokenizing and joining off
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.files.FindFilesParams")
        .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("query")
      .setCardinality(2)
        .setTokenizerType(0)
        .setIndexingType(0)
        .setJoinableValueType(0)
        .build())
    .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("fileType")
      .setCardinality(2)
        .setTokenizerType(0)
        .setIndexingType(0)
        .setJoinableValueType(0)
        .build())
    .addProperty(new AppSearchSchema.LongPropertyConfig.Builder("maxCount")
      .setCardinality(3)
        .setIndexingType(0)
        .build())
    .build();
  }

  @Override
  public  SheetEditTextListener toGenericDocument(java.lang.Object instance) {
    FindFilesParams document = (FindFilesParams) instance;
    return toGenericDocument(document);
  }

  /**
   * Returns the shared immutable empty list, so adding to it throws UnsupportedOperationException.
   */
  @Override
  public  List<java.lang.Class<?>> getDependencies() {
    return Collections.emptyList();
  }

  @Override
  public  String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.files.FindFilesParams";
  }

  @Override
  public  FindFilesParams fromGenericDocument(SheetEditTextListener genericDoc,
      ListStyleHelper documentClassFactoryRegistry) {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    String propertyHelper_query_stringValue = null;
    String[] propertyHelper_query_value = genericDoc.getPropertyStrings("query");
    // Only the first value is kept, and a missing or empty property gives null. fileType below
    // follows the same rule.
    if (propertyHelper_query_value != null && propertyHelper_query_value.length != 0) {
      propertyHelper_query_stringValue = propertyHelper_query_value[0];
    }
    String stringParam_query = propertyHelper_query_stringValue;
    String propertyHelper_fileType_stringValue = null;
    String[] propertyHelper_fileType_value = genericDoc.getPropertyStrings("fileType");
    if (propertyHelper_fileType_value != null && propertyHelper_fileType_value.length != 0) {
      propertyHelper_fileType_stringValue = propertyHelper_fileType_value[0];
    }
    String stringParam_fileType = propertyHelper_fileType_stringValue;
    // Read without a presence check and narrowed from long to int. An int written by
    // toGenericDocument comes back unchanged, so 25 stays 25, while a stored value above
    // 2147483647 keeps only its low 32 bits.
    int propertyHelper_maxCount_longVal = (int) genericDoc.getPropertyLong("maxCount");
    int stringParam_maxCount = propertyHelper_maxCount_longVal;
    return new FindFilesParams(namespace, id, stringParam_query, stringParam_fileType, stringParam_maxCount);
  }

  public  SheetEditTextListener toGenericDocument(FindFilesParams instance) {
    SheetEditTextListener.Builder builder = new SheetEditTextListener.Builder(instance.getNamespace(), instance.getId(), "com.google.android.appfunctions.schema.common.v1.files.FindFilesParams");
    java.lang.String field_query = instance.getQuery();
    if (field_query != null) {
      builder.setPropertyStrings("query", field_query);
    }
    java.lang.String field_fileType = instance.getFileType();
    if (field_fileType != null) {
      builder.setPropertyStrings("fileType", field_fileType);
    }
    int field_maxCount = instance.getMaxCount();
    // A primitive int cannot be null, so maxCount is written every time, widened to long.
    builder.putPropertyLong("maxCount", field_maxCount);
    return builder.build();
  }
}
