/*
 * Converts UpdateMediaItemParams objects to and from generic documents and declares their schema.
 * Besides the mediaItemId string, each other property is a nested document of its own type: title
 * as SetStringField, starred as SetBooleanNullableField and albumId as SetStringNullableField.
 * getDependencies lists these three classes in the order the schema declares them. In both
 * directions a null wrapper means the property is absent from the document, so only the presence
 * of each wrapper is carried through here.
 */
package com.google.android.appfunctions.schema.common.v1.photos;

import com.google.android.appfunctions.schema.common.v1.types.SetBooleanNullableField;
import com.google.android.appfunctions.schema.common.v1.types.SetStringField;
import com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField;

import appsearch.AppSearchDocumentFactory;
import appsearch.AppSearchSchema;
import appsearch.ListStyleHelper;
import appsearch.SheetEditTextListener;

import java.util.ArrayList;
import java.util.List;

/**
 * AppSearch document factory for {@link UpdateMediaItemParams}.
 */
public final class $$__AppSearch__UpdateMediaItemParams implements AppSearchDocumentFactory {
  /**
   * AppSearch schema for {@link UpdateMediaItemParams Java class}.
   */
  @Override
  public AppSearchSchema getSchema() {
    // mediaItemId has cardinality 3, and the three nested properties have 2. Each nested schema
    // type string is the full class name of one class listed in getDependencies.
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.photos.UpdateMediaItemParams")
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("mediaItemId").setCardinality(3).setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE).setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE).setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE).build())
      .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("title", "com.google.android.appfunctions.schema.common.v1.types.SetStringField").setCardinality(2).setShouldIndexNestedProperties(false).build())
      .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("starred", "com.google.android.appfunctions.schema.common.v1.types.SetBooleanNullableField").setCardinality(2).setShouldIndexNestedProperties(false).build())
      .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("albumId", "com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField").setCardinality(2).setShouldIndexNestedProperties(false).build()).build();
  }

  /**
   * Converts a {@link UpdateMediaItemParams Java class} to a {@link SheetEditTextListener}.
   */
  @Override
  public SheetEditTextListener toGenericDocument(Object dataClass) {
    // A non-UpdateMediaItemParams argument throws ClassCastException. A null argument fails in the
    // typed overload.
    return toGenericDocument((UpdateMediaItemParams) dataClass);
  }

  /**
   * AppSearch schema dependencies for {@link UpdateMediaItemParams Java class}.
   */
  @Override
  public List<Class<?>> getDependencies() {
    // There is one entry per nested type. Adding a nested property type needs both an entry here
    // and a DocumentPropertyConfig in getSchema.
    List<Class<?>> dependencies = new ArrayList<>();
    dependencies.add(com.google.android.appfunctions.schema.common.v1.types.SetStringField.class);
    dependencies.add(com.google.android.appfunctions.schema.common.v1.types.SetBooleanNullableField.class);
    dependencies.add(com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField.class);
    return dependencies;
  }

  /**
   * Returns the AppSearch schema name of {@link UpdateMediaItemParams Java class}.
   */
  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.photos.UpdateMediaItemParams";
  }

  /**
   * Converts a {@link SheetEditTextListener} to a {@link UpdateMediaItemParams Java class}.
   */
  @Override
  public UpdateMediaItemParams fromGenericDocument(
      SheetEditTextListener document, ListStyleHelper documentClassFactory) {
    String namespace = document.getNamespace();
    String id = document.getId();
    String mediaItemId = null;
    String[] mediaItemIdProperty = document.getPropertyStringArray("mediaItemId");
    // Takes the first element. A null or empty array leaves mediaItemId null.
    if (mediaItemIdProperty != null && mediaItemIdProperty.length != 0) {
      mediaItemId = mediaItemIdProperty[0];
    }
    com.google.android.appfunctions.schema.common.v1.types.SetStringField title = null;
    SheetEditTextListener titlePropGenericDocument = document.getPropertyDocument("title");
    if (titlePropGenericDocument != null) {
      // Each nested property is converted back with the caller's documentClassFactory. The three
      // blocks differ only in property name and target class.
      title = titlePropGenericDocument.toDocumentClass(com.google.android.appfunctions.schema.common.v1.types.SetStringField.class, documentClassFactory);
    }
    com.google.android.appfunctions.schema.common.v1.types.SetBooleanNullableField starred = null;
    SheetEditTextListener starredPropGenericDocument = document.getPropertyDocument("starred");
    if (starredPropGenericDocument != null) {
      starred = starredPropGenericDocument.toDocumentClass(com.google.android.appfunctions.schema.common.v1.types.SetBooleanNullableField.class, documentClassFactory);
    }
    com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField albumId = null;
    SheetEditTextListener albumIdPropGenericDocument = document.getPropertyDocument("albumId");
    if (albumIdPropGenericDocument != null) {
      albumId = albumIdPropGenericDocument.toDocumentClass(com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField.class, documentClassFactory);
    }
    // Arguments follow the schema order after namespace and id: mediaItemId, title, starred,
    // albumId.
    final UpdateMediaItemParams _appSearch_data = new UpdateMediaItemParams(namespace, id, mediaItemId, title, starred, albumId);
    return _appSearch_data;
  }

  /**
   * Converts a {@link UpdateMediaItemParams Java class} to a {@link SheetEditTextListener}.
   */
  public SheetEditTextListener toGenericDocument(
      UpdateMediaItemParams _appSearch_dataClass) {
    // The third argument must equal getSchemaName, or the built document will not match the
    // schema.
    SheetEditTextListener.Builder builder = new SheetEditTextListener.Builder(_appSearch_dataClass.getNamespace(), _appSearch_dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.photos.UpdateMediaItemParams");
    String mediaItemId = _appSearch_dataClass.getMediaItemId();
    if (mediaItemId != null) {
      builder.setPropertyString("mediaItemId", mediaItemId);
    }
    SetStringField title = _appSearch_dataClass.getTitle();
    if (title != null) {
      // Each non-null wrapper is stored as a nested generic document, and a null wrapper adds no
      // property at all.
      builder.setPropertyDocument("title", SheetEditTextListener.fromDocumentClass(title));
    }
    SetBooleanNullableField starred = _appSearch_dataClass.getStarred();
    if (starred != null) {
      builder.setPropertyDocument("starred", SheetEditTextListener.fromDocumentClass(starred));
    }
    SetStringNullableField albumId = _appSearch_dataClass.getAlbumId();
    if (albumId != null) {
      builder.setPropertyDocument("albumId", SheetEditTextListener.fromDocumentClass(albumId));
    }
    return builder.build();
  }
}
