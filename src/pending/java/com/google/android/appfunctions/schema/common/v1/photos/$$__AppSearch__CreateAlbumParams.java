package com.google.android.appfunctions.schema.common.v1.photos;

import appsearch.AppSearchDocumentFactory;
import appsearch.AppSearchSchema;
import appsearch.ListStyleHelper;
import appsearch.SheetEditTextListener;

import java.util.Collections;
import java.util.List;

/**
 * AppSearch document factory for {@link CreateAlbumParams}.
 */
public final class $$__AppSearch__CreateAlbumParams implements AppSearchDocumentFactory {
  /**
   * AppSearch schema for {@link CreateAlbumParams Java class}.
   */
  @Override
  public AppSearchSchema getSchema() {
    // The schema type string must match getSchemaName and the builder type in toGenericDocument.
    // Title has cardinality 3 (required) and is not indexed.
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.photos.CreateAlbumParams")
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("title").setCardinality(3).setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE).setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE).setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE).build()).build();
  }

  /**
   * Converts a {@link CreateAlbumParams Java class} to a {@link SheetEditTextListener}.
   */
  @Override
  public SheetEditTextListener toGenericDocument(Object dataClass) {
    // Any argument that is not a CreateAlbumParams throws ClassCastException here.
    return toGenericDocument((CreateAlbumParams) dataClass);
  }

  /**
   * AppSearch schema dependencies for {@link CreateAlbumParams Java class}.
   */
  @Override
  public List<Class<?>> getDependencies() {
    // There are no nested document properties, so there are no dependencies. The returned list is
    // immutable, so callers cannot add to it.
    List<Class<?>> dependencies = Collections.emptyList();
    return dependencies;
  }

  /**
   * Returns the AppSearch schema name of {@link CreateAlbumParams Java class}.
   */
  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.photos.CreateAlbumParams";
  }

  /**
   * Converts a {@link SheetEditTextListener} to a {@link CreateAlbumParams Java class}.
   */
  @Override
  public CreateAlbumParams fromGenericDocument(SheetEditTextListener document,
      ListStyleHelper documentClassFactory) {
    String namespace = document.getNamespace();
    String id = document.getId();
    String title = null;
    String[] titleProperty = document.getPropertyStringArray("title");
    // Only the first value is kept. An absent or empty array leaves title null.
    if (titleProperty != null && titleProperty.length != 0) {
      title = titleProperty[0];
    }
    final CreateAlbumParams _appSearch_data = new CreateAlbumParams(namespace, id, title);
    return _appSearch_data;
  }

  /**
   * Converts a {@link CreateAlbumParams Java class} to a {@link SheetEditTextListener}.
   */
  public SheetEditTextListener toGenericDocument(
      CreateAlbumParams _appSearch_dataClass) {
    SheetEditTextListener.Builder builder = new SheetEditTextListener.Builder(_appSearch_dataClass.getNamespace(), _appSearch_dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.photos.CreateAlbumParams");
    String title = _appSearch_dataClass.getTitle();
    // A null title is omitted, so a round trip returns null rather than an empty string.
    if (title != null) {
      builder.setPropertyString("title", title);
    }
    return builder.build();
  }
}
