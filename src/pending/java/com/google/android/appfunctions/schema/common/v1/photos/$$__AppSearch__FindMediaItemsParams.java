/*
 * Converts FindMediaItemsParams objects to and from generic documents and declares the matching
 * schema. startTime and endTime are nested DateTime documents, which is why getDependencies lists
 * DateTime. query, location and albumId are strings, starred is a boolean and maxCount is a long.
 * getSchema and both conversion methods use the same property names in the same order, so renaming
 * a property means changing it in all three. Every property except maxCount is optional on both
 * paths: null values are not written, and absent values come back as null.
 */
package com.google.android.appfunctions.schema.common.v1.photos;

import com.google.android.appfunctions.schema.common.v1.types.DateTime;

import appsearch.AppSearchDocumentFactory;
import appsearch.AppSearchSchema;
import appsearch.ListStyleHelper;
import appsearch.SheetEditTextListener;

import java.util.ArrayList;
import java.util.List;

/**
 * AppSearch document factory for {@link FindMediaItemsParams}.
 */
public final class $$__AppSearch__FindMediaItemsParams implements AppSearchDocumentFactory {
  /**
   * AppSearch schema for {@link FindMediaItemsParams Java class}.
   */
  @Override
  public AppSearchSchema getSchema() {
    // maxCount is the only property with cardinality 3 and the other six use 2. This lines up with
    // the conversion code, where maxCount alone is read and written without a presence check.
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.photos.FindMediaItemsParams")
      .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("startTime", "com.google.android.appfunctions.schema.common.v1.types.DateTime").setCardinality(2).setShouldIndexNestedProperties(false).build())
      .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("endTime", "com.google.android.appfunctions.schema.common.v1.types.DateTime").setCardinality(2).setShouldIndexNestedProperties(false).build())
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("query").setCardinality(2).setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE).setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE).setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE).build())
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("location").setCardinality(2).setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE).setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE).setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE).build())
      .addProperty(new AppSearchSchema.BooleanPropertyConfig.Builder("starred").setCardinality(2).build())
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("albumId").setCardinality(2).setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE).setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE).setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE).build())
      .addProperty(new AppSearchSchema.LongPropertyConfig.Builder("maxCount").setCardinality(3).setIndexingType(AppSearchSchema.LongPropertyConfig.INDEXING_TYPE_NONE).build()).build();
  }

  /**
   * Converts a {@link FindMediaItemsParams Java class} to a {@link SheetEditTextListener}.
   */
  @Override
  public SheetEditTextListener toGenericDocument(Object dataClass) {
    // A non-FindMediaItemsParams argument throws ClassCastException. A null argument fails inside
    // the typed overload.
    return toGenericDocument((FindMediaItemsParams) dataClass);
  }

  /**
   * AppSearch schema dependencies for {@link FindMediaItemsParams Java class}.
   */
  @Override
  public List<Class<?>> getDependencies() {
    // DateTime is listed once even though two properties use it, because one entry covers both
    // startTime and endTime.
    List<Class<?>> dependencies = new ArrayList<>();
    dependencies.add(com.google.android.appfunctions.schema.common.v1.types.DateTime.class);
    return dependencies;
  }

  /**
   * Returns the AppSearch schema name of {@link FindMediaItemsParams Java class}.
   */
  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.photos.FindMediaItemsParams";
  }

  /**
   * Converts a {@link SheetEditTextListener} to a {@link FindMediaItemsParams Java class}.
   */
  @Override
  public FindMediaItemsParams fromGenericDocument(
      SheetEditTextListener document, ListStyleHelper documentClassFactory) {
    String namespace = document.getNamespace();
    String id = document.getId();
    com.google.android.appfunctions.schema.common.v1.types.DateTime startTime = null;
    // A null result means the document holds no startTime, and the field stays null rather than
    // getting a default DateTime.
    SheetEditTextListener startTimePropGenericDocument = document.getPropertyDocument("startTime");
    if (startTimePropGenericDocument != null) {
      startTime = startTimePropGenericDocument.toDocumentClass(com.google.android.appfunctions.schema.common.v1.types.DateTime.class, documentClassFactory);
    }
    com.google.android.appfunctions.schema.common.v1.types.DateTime endTime = null;
    SheetEditTextListener endTimePropGenericDocument = document.getPropertyDocument("endTime");
    if (endTimePropGenericDocument != null) {
      endTime = endTimePropGenericDocument.toDocumentClass(com.google.android.appfunctions.schema.common.v1.types.DateTime.class, documentClassFactory);
    }
    String query = null;
    String[] queryProperty = document.getPropertyStringArray("query");
    if (queryProperty != null && queryProperty.length != 0) {
      query = queryProperty[0];
    }
    String location = null;
    String[] locationProperty = document.getPropertyStringArray("location");
    if (locationProperty != null && locationProperty.length != 0) {
      location = locationProperty[0];
    }
    Boolean starred = null;
    // The value is read into a boxed Boolean so that absence stays apart from false. An empty
    // array leaves starred null, while [false] gives Boolean.FALSE.
    boolean[] starredProperty = document.getPropertyBooleanArray("starred");
    if (starredProperty != null && starredProperty.length != 0) {
      starred = starredProperty[0];
    }
    String albumId = null;
    String[] albumIdProperty = document.getPropertyStringArray("albumId");
    if (albumIdProperty != null && albumIdProperty.length != 0) {
      albumId = albumIdProperty[0];
    }
    // Read with no presence check. The cast narrows the stored long to int and keeps only its low
    // 32 bits, so 4294967297 (2^32 + 1) becomes 1.
    int maxCount = (int) document.getPropertyLong("maxCount");
    final FindMediaItemsParams _appSearch_data = new FindMediaItemsParams(namespace, id, startTime, endTime, query, location, starred, albumId, maxCount);
    return _appSearch_data;
  }

  /**
   * Converts a {@link FindMediaItemsParams Java class} to a {@link SheetEditTextListener}.
   */
  public SheetEditTextListener toGenericDocument(
      FindMediaItemsParams _appSearch_dataClass) {
    // namespace and id come from the object and become the document's identity. The third argument
    // is the schema type, which is the same string as getSchemaName.
    SheetEditTextListener.Builder builder = new SheetEditTextListener.Builder(_appSearch_dataClass.getNamespace(), _appSearch_dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.photos.FindMediaItemsParams");
    DateTime startTime = _appSearch_dataClass.getStartTime();
    if (startTime != null) {
      builder.setPropertyDocument("startTime", SheetEditTextListener.fromDocumentClass(startTime));
    }
    DateTime endTime = _appSearch_dataClass.getEndTime();
    if (endTime != null) {
      builder.setPropertyDocument("endTime", SheetEditTextListener.fromDocumentClass(endTime));
    }
    String query = _appSearch_dataClass.getQuery();
    if (query != null) {
      builder.setPropertyString("query", query);
    }
    String location = _appSearch_dataClass.getLocation();
    if (location != null) {
      builder.setPropertyString("location", location);
    }
    Boolean starred = _appSearch_dataClass.getStarred();
    if (starred != null) {
      // Unboxing to a primitive boolean cannot throw here, because this line is reached only when
      // starred is non-null.
      builder.setPropertyBoolean("starred", starred);
    }
    String albumId = _appSearch_dataClass.getAlbumId();
    if (albumId != null) {
      builder.setPropertyString("albumId", albumId);
    }
    // Written on every call, even when the value is zero, unlike the null-checked fields above.
    builder.setPropertyLong("maxCount", _appSearch_dataClass.getMaxCount());
    return builder.build();
  }
}
