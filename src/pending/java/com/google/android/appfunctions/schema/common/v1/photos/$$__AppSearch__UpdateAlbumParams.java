/*
 * Converts UpdateAlbumParams objects to and from generic documents and declares their schema. The
 * object holds an albumId string and a title kept in a nested SetStringField document.
 * SetStringField is the only nested type and so the only dependency. A null title is left out of
 * the document, and an absent title comes back as null, so whether the title is present survives a
 * round trip.
 */
package com.google.android.appfunctions.schema.common.v1.photos;

import com.google.android.appfunctions.schema.common.v1.types.SetStringField;

import appsearch.AppSearchDocumentFactory;
import appsearch.AppSearchSchema;
import appsearch.ListStyleHelper;
import appsearch.SheetEditTextListener;

import java.util.ArrayList;
import java.util.List;

/**
 * AppSearch document factory for {@link UpdateAlbumParams}.
 */
public final class $$__AppSearch__UpdateAlbumParams implements AppSearchDocumentFactory {
  /**
   * AppSearch schema for {@link UpdateAlbumParams Java class}.
   */
  @Override
  public AppSearchSchema getSchema() {
    // albumId has cardinality 3 and title has 2. The title's schema type string is the full class
    // name of SetStringField, the class listed in getDependencies.
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.photos.UpdateAlbumParams")
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("albumId").setCardinality(3).setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE).setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE).setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE).build())
      .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("title", "com.google.android.appfunctions.schema.common.v1.types.SetStringField").setCardinality(2).setShouldIndexNestedProperties(false).build()).build();
  }

  /**
   * Converts a {@link UpdateAlbumParams Java class} to a {@link SheetEditTextListener}.
   */
  @Override
  public SheetEditTextListener toGenericDocument(Object dataClass) {
    // A non-UpdateAlbumParams argument throws ClassCastException. A null argument fails in the
    // typed overload at getNamespace.
    return toGenericDocument((UpdateAlbumParams) dataClass);
  }

  /**
   * AppSearch schema dependencies for {@link UpdateAlbumParams Java class}.
   */
  @Override
  public List<Class<?>> getDependencies() {
    // SetStringField is listed because the title property names that type in getSchema.
    List<Class<?>> dependencies = new ArrayList<>();
    dependencies.add(com.google.android.appfunctions.schema.common.v1.types.SetStringField.class);
    return dependencies;
  }

  /**
   * Returns the AppSearch schema name of {@link UpdateAlbumParams Java class}.
   */
  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.photos.UpdateAlbumParams";
  }

  /**
   * Converts a {@link SheetEditTextListener} to a {@link UpdateAlbumParams Java class}.
   */
  @Override
  public UpdateAlbumParams fromGenericDocument(
      SheetEditTextListener document, ListStyleHelper documentClassFactory) {
    String namespace = document.getNamespace();
    String id = document.getId();
    String albumId = null;
    String[] albumIdProperty = document.getPropertyStringArray("albumId");
    // Only the first value is kept. A null or empty array leaves albumId null, even though the
    // schema gives it cardinality 3.
    if (albumIdProperty != null && albumIdProperty.length != 0) {
      albumId = albumIdProperty[0];
    }
    com.google.android.appfunctions.schema.common.v1.types.SetStringField title = null;
    SheetEditTextListener titlePropGenericDocument = document.getPropertyDocument("title");
    if (titlePropGenericDocument != null) {
      // A present title document is converted back into a SetStringField with the caller's
      // factory. Otherwise title stays null.
      title = titlePropGenericDocument.toDocumentClass(com.google.android.appfunctions.schema.common.v1.types.SetStringField.class, documentClassFactory);
    }
    final UpdateAlbumParams _appSearch_data = new UpdateAlbumParams(namespace, id, albumId, title);
    return _appSearch_data;
  }

  /**
   * Converts a {@link UpdateAlbumParams Java class} to a {@link SheetEditTextListener}.
   */
  public SheetEditTextListener toGenericDocument(
      UpdateAlbumParams _appSearch_dataClass) {
    // The schema type must equal getSchemaName for the document to fit the schema from getSchema.
    SheetEditTextListener.Builder builder = new SheetEditTextListener.Builder(_appSearch_dataClass.getNamespace(), _appSearch_dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.photos.UpdateAlbumParams");
    String albumId = _appSearch_dataClass.getAlbumId();
    if (albumId != null) {
      builder.setPropertyString("albumId", albumId);
    }
    SetStringField title = _appSearch_dataClass.getTitle();
    if (title != null) {
      builder.setPropertyDocument("title", SheetEditTextListener.fromDocumentClass(title));
    }
    return builder.build();
  }
}
