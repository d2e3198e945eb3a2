/*
 * Converts FindMusicItemsParams objects to and from SheetEditTextListener documents. The schema
 * holds two optional strings, query and type, and a required long, maxCount. toGenericDocument
 * writes query and type only when they are non-null and always writes maxCount.
 * fromGenericDocument reads the same names back, turns a missing string into null and narrows
 * maxCount to int before calling the constructor.
 */
package com.google.android.appfunctions.schema.common.v1.music;

import appsearch.AppSearchSchema;
import appsearch.DocumentConverter;
import appsearch.ListStyleHelper;
import appsearch.SheetEditTextListener;

import java.util.Collections;
import java.util.List;

/**
 * Using this class will enable the document class {@link FindMusicItemsParams} to be indexed and/or retrieved from AppSearch.
 */
public final class $$__AppSearch__FindMusicItemsParams implements DocumentConverter {
  @Override
  public AppSearchSchema getSchema() {
    // None of the properties is indexed, so they are carried as stored values only.
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.music.FindMusicItemsParams")
    .addProperty(
        new AppSearchSchema.StringPropertyConfig.Builder("query")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
        .setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE)
        .setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE)
        .setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE)
        
        .build())
    .addProperty(
        new AppSearchSchema.StringPropertyConfig.Builder("type")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
        .setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE)
        .setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE)
        .setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE)
        
        .build())
    .addProperty(
        new AppSearchSchema.LongPropertyConfig.Builder("maxCount")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_REQUIRED)
        .setIndexingType(AppSearchSchema.LongPropertyConfig.INDEXING_TYPE_NONE)
        
        .build())
    .build();}

  @Override
  public SheetEditTextListener toGenericDocument(Object dataClass) {
    // The cast throws ClassCastException if the argument is any other type.
    return toGenericDocument((FindMusicItemsParams) dataClass);
  }

  @Override
  public List<Class<?>> getDependencies() {
    return Collections.emptyList();
  }

  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.music.FindMusicItemsParams";
  }

  @Override
  public FindMusicItemsParams fromGenericDocument(final SheetEditTextListener genericDoc,
      final ListStyleHelper context) {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    // A null or empty array gives a null query; otherwise only element 0 is used.
    final String[] queryCopy = genericDoc.getPropertyStringArray("query");
    String query;
    if (queryCopy == null || queryCopy.length == 0) {
      query = null;
    } else {
      query = queryCopy[0];
    }
    // The type string is resolved the same way: the first value if present, otherwise null.
    final String[] typeCopy = genericDoc.getPropertyStringArray("type");
    String type;
    if (typeCopy == null || typeCopy.length == 0) {
      type = null;
    } else {
      type = typeCopy[0];
    }
    int maxCount;
    // The stored long is narrowed to int, so values outside the int range wrap. For example,
    // 4294967297 becomes 1.
    maxCount = (int) genericDoc.getPropertyLong("maxCount");
    FindMusicItemsParams result = new FindMusicItemsParams(namespace, id, query, type, maxCount);
    return result;
  }

  public SheetEditTextListener toGenericDocument(final FindMusicItemsParams dataClass) {
    SheetEditTextListener.Builder builder = new SheetEditTextListener.Builder(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.music.FindMusicItemsParams");
    // Null strings are skipped so that absent fields stay absent in the document.
    if (dataClass.getQuery() != null) {
      builder.setPropertyString("query", dataClass.getQuery());
    }
    if (dataClass.getType() != null) {
      builder.setPropertyString("type", dataClass.getType());
    }
    // maxCount is a primitive int with no null state, so it is always written, widened to long.
    builder.setPropertyLong("maxCount", dataClass.getMaxCount());
    return builder.build();
  }
}
