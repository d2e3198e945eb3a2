/*
 * Describes the MediaItem schema and converts MediaItem objects to and from generic documents. An
 * item carries a type string, a nested DateTime dateCreated, and title, starred, location and
 * albumId values. DateTime is the only nested type, so it is the single dependency. getSchema and
 * both conversion methods use the same six property names, and the schema type string is repeated
 * in getSchema, getSchemaName and the document builder. Conversion is symmetric: a property is
 * written only when its value is non-null, and it is read back as null when the document holds no
 * value.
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
 * AppSearch document factory for {@link MediaItem}.
 */
public final class $$__AppSearch__MediaItem implements AppSearchDocumentFactory {
  /**
   * AppSearch schema for {@link MediaItem Java class}.
   */
  @Override
  public AppSearchSchema getSchema() {
    // type and dateCreated have cardinality 3, while title, starred, location and albumId have 2.
    // The conversion code does not enforce either setting, since it null-checks every field alike.
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.photos.MediaItem")
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("type").setCardinality(3).setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE).setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE).setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE).build())
      .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("dateCreated", "com.google.android.appfunctions.schema.common.v1.types.DateTime").setCardinality(3).setShouldIndexNestedProperties(false).build())
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("title").setCardinality(2).setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE).setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE).setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE).build())
      .addProperty(new AppSearchSchema.BooleanPropertyConfig.Builder("starred").setCardinality(2).build())
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("location").setCardinality(2).setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE).setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE).setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE).build())
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("albumId").setCardinality(2).setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE).setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE).setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE).build()).build();
  }

  /**
   * Converts a {@link MediaItem Java class} to a {@link SheetEditTextListener}.
   */
  @Override
  public SheetEditTextListener toGenericDocument(Object dataClass) {
    // A non-MediaItem argument throws ClassCastException. A null argument fails in the typed
    // overload at getNamespace.
    return toGenericDocument((MediaItem) dataClass);
  }

  /**
   * AppSearch schema dependencies for {@link MediaItem Java class}.
   */
  @Override
  public List<Class<?>> getDependencies() {
    // A new list is built on each call, so a caller that changes it does not affect later calls.
    List<Class<?>> dependencies = new ArrayList<>();
    dependencies.add(com.google.android.appfunctions.schema.common.v1.types.DateTime.class);
    return dependencies;
  }

  /**
   * Returns the AppSearch schema name of {@link MediaItem Java class}.
   */
  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.photos.MediaItem";
  }

  /**
   * Converts a {@link SheetEditTextListener} to a {@link MediaItem Java class}.
   */
  @Override
  public MediaItem fromGenericDocument(SheetEditTextListener document,
      ListStyleHelper documentClassFactory) {
    String namespace = document.getNamespace();
    String id = document.getId();
    String type = null;
    String[] typeProperty = document.getPropertyStringArray("type");
    // A multi-valued array is cut down to its first element, so ["photo", "video"] yields "photo".
    // A null or empty array yields null.
    if (typeProperty != null && typeProperty.length != 0) {
      type = typeProperty[0];
    }
    com.google.android.appfunctions.schema.common.v1.types.DateTime dateCreated = null;
    SheetEditTextListener datePropGenericDocument = document.getPropertyDocument("dateCreated");
    if (datePropGenericDocument != null) {
      // Uses the caller's documentClassFactory for the nested conversion, so DateTime is built the
      // same way as the outer object.
      dateCreated = datePropGenericDocument.toDocumentClass(com.google.android.appfunctions.schema.common.v1.types.DateTime.class, documentClassFactory);
    }
    String title = null;
    String[] titleProperty = document.getPropertyStringArray("title");
    if (titleProperty != null && titleProperty.length != 0) {
      title = titleProperty[0];
    }
    Boolean starred = null;
    // The value is read into a boxed Boolean so that a missing value (null) stays apart from
    // false.
    boolean[] starredProperty = document.getPropertyBooleanArray("starred");
    if (starredProperty != null && starredProperty.length != 0) {
      starred = starredProperty[0];
    }
    String location = null;
    String[] locationProperty = document.getPropertyStringArray("location");
    if (locationProperty != null && locationProperty.length != 0) {
      location = locationProperty[0];
    }
    String albumId = null;
    String[] albumIdProperty = document.getPropertyStringArray("albumId");
    if (albumIdProperty != null && albumIdProperty.length != 0) {
      albumId = albumIdProperty[0];
    }
    // Arguments follow the schema order: namespace and id, then type, dateCreated, title, starred,
    // location and albumId.
    final MediaItem _appSearch_data = new MediaItem(namespace, id, type, dateCreated, title, starred, location, albumId);
    return _appSearch_data;
  }

  /**
   * Converts a {@link MediaItem Java class} to a {@link SheetEditTextListener}.
   */
  public SheetEditTextListener toGenericDocument(
      MediaItem _appSearch_dataClass) {
    // The schema type passed here must equal getSchemaName, or the built document will not match
    // this schema.
    SheetEditTextListener.Builder builder = new SheetEditTextListener.Builder(_appSearch_dataClass.getNamespace(), _appSearch_dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.photos.MediaItem");
    String type = _appSearch_dataClass.getType();
    if (type != null) {
      builder.setPropertyString("type", type);
    }
    DateTime dateCreated = _appSearch_dataClass.getDateCreated();
    if (dateCreated != null) {
      builder.setPropertyDocument("dateCreated", SheetEditTextListener.fromDocumentClass(dateCreated));
    }
    String title = _appSearch_dataClass.getTitle();
    if (title != null) {
      builder.setPropertyString("title", title);
    }
    Boolean starred = _appSearch_dataClass.getStarred();
    if (starred != null) {
      // Unboxing cannot throw here, because starred was checked for null just above.
      builder.setPropertyBoolean("starred", starred);
    }
    String location = _appSearch_dataClass.getLocation();
    if (location != null) {
      builder.setPropertyString("location", location);
    }
    String albumId = _appSearch_dataClass.getAlbumId();
    if (albumId != null) {
      builder.setPropertyString("albumId", albumId);
    }
    return builder.build();
  }
}
