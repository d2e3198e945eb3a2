/*
 * Converts SetMediaItemFilterParams objects to and from generic documents and declares their
 * schema. The object holds a mediaItemId string, a mediaItemUri nested document of the Uri type,
 * and a filter string. Uri is the only nested type, which is why getDependencies lists it alone.
 * Each property carries at most one value, and both conversion directions treat null as absent.
 */
package com.google.android.appfunctions.schema.common.v1.photos;

import com.google.android.appfunctions.schema.common.v1.types.Uri;

import appsearch.AppSearchDocumentFactory;
import appsearch.AppSearchSchema;
import appsearch.ListStyleHelper;
import appsearch.SheetEditTextListener;

import java.util.ArrayList;
import java.util.List;

/**
 * AppSearch document factory for {@link SetMediaItemFilterParams}.
 */
public final class $$__AppSearch__SetMediaItemFilterParams implements AppSearchDocumentFactory {
  /**
   * AppSearch schema for {@link SetMediaItemFilterParams Java class}.
   */
  @Override
  public AppSearchSchema getSchema() {
    // filter has cardinality 3, while mediaItemId and mediaItemUri have 2. The conversion code
    // does not require either identifier, so both may come back null.
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.photos.SetMediaItemFilterParams")
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("mediaItemId").setCardinality(2).setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE).setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE).setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE).build())
      .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("mediaItemUri", "com.google.android.appfunctions.schema.common.v1.types.Uri").setCardinality(2).setShouldIndexNestedProperties(false).build())
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("filter").setCardinality(3).setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE).setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE).setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE).build()).build();
  }

  /**
   * Converts a {@link SetMediaItemFilterParams Java class} to a {@link SheetEditTextListener}.
   */
  @Override
  public SheetEditTextListener toGenericDocument(Object dataClass) {
    // A non-SetMediaItemFilterParams argument throws ClassCastException. A null argument fails in
    // the typed overload at getNamespace.
    return toGenericDocument((SetMediaItemFilterParams) dataClass);
  }

  /**
   * AppSearch schema dependencies for {@link SetMediaItemFilterParams Java class}.
   */
  @Override
  public List<Class<?>> getDependencies() {
    // Uri is listed because mediaItemUri names that type in getSchema. A new nested property type
    // needs its own entry here.
    List<Class<?>> dependencies = new ArrayList<>();
    dependencies.add(com.google.android.appfunctions.schema.common.v1.types.Uri.class);
    return dependencies;
  }

  /**
   * Returns the AppSearch schema name of {@link SetMediaItemFilterParams Java class}.
   */
  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.photos.SetMediaItemFilterParams";
  }

  /**
   * Converts a {@link SheetEditTextListener} to a {@link SetMediaItemFilterParams Java class}.
   */
  @Override
  public SetMediaItemFilterParams fromGenericDocument(
      SheetEditTextListener document, ListStyleHelper documentClassFactory) {
    String namespace = document.getNamespace();
    String id = document.getId();
    String mediaItemId = null;
    String[] mediaItemIdProperty = document.getPropertyStringArray("mediaItemId");
    if (mediaItemIdProperty != null && mediaItemIdProperty.length != 0) {
      // Only the first value is kept, so ["a1", "b2"] yields "a1". A null or empty array leaves
      // mediaItemId null.
      mediaItemId = mediaItemIdProperty[0];
    }
    com.google.android.appfunctions.schema.common.v1.types.Uri mediaItemUri = null;
    SheetEditTextListener mediaItemUriPropGenericDocument = document.getPropertyDocument("mediaItemUri");
    if (mediaItemUriPropGenericDocument != null) {
      // A missing mediaItemUri gives null from getPropertyDocument, so no Uri is built. Otherwise
      // the caller's factory converts the nested document.
      mediaItemUri = mediaItemUriPropGenericDocument.toDocumentClass(com.google.android.appfunctions.schema.common.v1.types.Uri.class, documentClassFactory);
    }
    String filter = null;
    String[] filterProperty = document.getPropertyStringArray("filter");
    if (filterProperty != null && filterProperty.length != 0) {
      filter = filterProperty[0];
    }
    // The constructor argument order matches the schema order: mediaItemId, mediaItemUri, filter.
    final SetMediaItemFilterParams _appSearch_data = new SetMediaItemFilterParams(namespace, id, mediaItemId, mediaItemUri, filter);
    return _appSearch_data;
  }

  /**
   * Converts a {@link SetMediaItemFilterParams Java class} to a {@link SheetEditTextListener}.
   */
  public SheetEditTextListener toGenericDocument(
      SetMediaItemFilterParams _appSearch_dataClass) {
    // The third argument is the schema type and must equal the string in getSchemaName.
    SheetEditTextListener.Builder builder = new SheetEditTextListener.Builder(_appSearch_dataClass.getNamespace(), _appSearch_dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.photos.SetMediaItemFilterParams");
    String mediaItemId = _appSearch_dataClass.getMediaItemId();
    if (mediaItemId != null) {
      builder.setPropertyString("mediaItemId", mediaItemId);
    }
    Uri mediaItemUri = _appSearch_dataClass.getMediaItemUri();
    if (mediaItemUri != null) {
      // The Uri is stored as a nested generic document, not as a string, which matches its
      // DocumentPropertyConfig in getSchema.
      builder.setPropertyDocument("mediaItemUri", SheetEditTextListener.fromDocumentClass(mediaItemUri));
    }
    String filter = _appSearch_dataClass.getFilter();
    if (filter != null) {
      // A null filter is left out here too, so the built document holds no value for this
      // cardinality-3 property.
      builder.setPropertyString("filter", filter);
    }
    return builder.build();
  }
}
