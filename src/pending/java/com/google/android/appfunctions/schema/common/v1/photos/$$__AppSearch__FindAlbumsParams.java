package com.google.android.appfunctions.schema.common.v1.photos;

import appsearch.AppSearchDocumentFactory;
import appsearch.AppSearchSchema;
import appsearch.ListStyleHelper;
import appsearch.SheetEditTextListener;

import java.util.Collections;
import java.util.List;

/**
 * AppSearch document factory for {@link FindAlbumsParams}.
 */
public final class $$__AppSearch__FindAlbumsParams implements AppSearchDocumentFactory {
  /**
   * AppSearch schema for {@link FindAlbumsParams Java class}.
   */
  @Override
  public AppSearchSchema getSchema() {
    // Query has cardinality 2 (optional) and maxCount has cardinality 3 (required). Neither is
    // indexed.
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.photos.FindAlbumsParams")
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("query").setCardinality(2).setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE).setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE).setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE).build())
      .addProperty(new AppSearchSchema.LongPropertyConfig.Builder("maxCount").setCardinality(3).setIndexingType(AppSearchSchema.LongPropertyConfig.INDEXING_TYPE_NONE).build()).build();
  }

  /**
   * Converts a {@link FindAlbumsParams Java class} to a {@link SheetEditTextListener}.
   */
  @Override
  public SheetEditTextListener toGenericDocument(Object dataClass) {
    // Any argument that is not a FindAlbumsParams throws ClassCastException here.
    return toGenericDocument((FindAlbumsParams) dataClass);
  }

  /**
   * AppSearch schema dependencies for {@link FindAlbumsParams Java class}.
   */
  @Override
  public List<Class<?>> getDependencies() {
    List<Class<?>> dependencies = Collections.emptyList();
    return dependencies;
  }

  /**
   * Returns the AppSearch schema name of {@link FindAlbumsParams Java class}.
   */
  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.photos.FindAlbumsParams";
  }

  /**
   * Converts a {@link SheetEditTextListener} to a {@link FindAlbumsParams Java class}.
   */
  @Override
  public FindAlbumsParams fromGenericDocument(SheetEditTextListener document,
      ListStyleHelper documentClassFactory) {
    String namespace = document.getNamespace();
    String id = document.getId();
    String query = null;
    String[] queryProperty = document.getPropertyStringArray("query");
    // Only the first value is kept. An absent or empty array leaves query null.
    if (queryProperty != null && queryProperty.length != 0) {
      query = queryProperty[0];
    }
    // The narrowing cast keeps only the low 32 bits. For example, 2147483648 becomes -2147483648,
    // and 4294967296 becomes 0.
    int maxCount = (int) document.getPropertyLong("maxCount");
    final FindAlbumsParams _appSearch_data = new FindAlbumsParams(namespace, id, query, maxCount);
    return _appSearch_data;
  }

  /**
   * Converts a {@link FindAlbumsParams Java class} to a {@link SheetEditTextListener}.
   */
  public SheetEditTextListener toGenericDocument(
      FindAlbumsParams _appSearch_dataClass) {
    SheetEditTextListener.Builder builder = new SheetEditTextListener.Builder(_appSearch_dataClass.getNamespace(), _appSearch_dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.photos.FindAlbumsParams");
    String query = _appSearch_dataClass.getQuery();
    // A null query is omitted rather than stored.
    if (query != null) {
      builder.setPropertyString("query", query);
    }
    // This is written with no null check, so every document produced here carries maxCount.
    builder.setPropertyLong("maxCount", _appSearch_dataClass.getMaxCount());
    return builder.build();
  }
}
