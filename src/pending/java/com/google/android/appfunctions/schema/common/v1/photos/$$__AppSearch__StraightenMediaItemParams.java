/*
 * Converts StraightenMediaItemParams objects to and from generic documents and declares their
 * schema. The schema has a mediaItemId string, a mediaItemUri nested Uri document, an
 * autoStraighten boolean and a straightenDegrees double. All four properties use cardinality 2,
 * and each is null-checked on both paths, so any subset can be present. Uri is the one nested type
 * and the one entry in getDependencies.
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
 * AppSearch document factory for {@link StraightenMediaItemParams}.
 */
public final class $$__AppSearch__StraightenMediaItemParams implements AppSearchDocumentFactory {
  /**
   * AppSearch schema for {@link StraightenMediaItemParams Java class}.
   */
  @Override
  public AppSearchSchema getSchema() {
    // straightenDegrees is a plain double with no range or unit check here, so any value the
    // object holds is stored as given.
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.photos.StraightenMediaItemParams")
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("mediaItemId").setCardinality(2).setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE).setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE).setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE).build())
      .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("mediaItemUri", "com.google.android.appfunctions.schema.common.v1.types.Uri").setCardinality(2).setShouldIndexNestedProperties(false).build())
      .addProperty(new AppSearchSchema.BooleanPropertyConfig.Builder("autoStraighten").setCardinality(2).build())
      .addProperty(new AppSearchSchema.DoublePropertyConfig.Builder("straightenDegrees").setCardinality(2).build()).build();
  }

  /**
   * Converts a {@link StraightenMediaItemParams Java class} to a {@link SheetEditTextListener}.
   */
  @Override
  public SheetEditTextListener toGenericDocument(Object dataClass) {
    // A non-StraightenMediaItemParams argument throws ClassCastException. A null argument fails in
    // the typed overload.
    return toGenericDocument((StraightenMediaItemParams) dataClass);
  }

  /**
   * AppSearch schema dependencies for {@link StraightenMediaItemParams Java class}.
   */
  @Override
  public List<Class<?>> getDependencies() {
    // Only Uri is listed, because the boolean and double properties need no nested schema.
    List<Class<?>> dependencies = new ArrayList<>();
    dependencies.add(com.google.android.appfunctions.schema.common.v1.types.Uri.class);
    return dependencies;
  }

  /**
   * Returns the AppSearch schema name of {@link StraightenMediaItemParams Java class}.
   */
  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.photos.StraightenMediaItemParams";
  }

  /**
   * Converts a {@link SheetEditTextListener} to a {@link StraightenMediaItemParams Java class}.
   */
  @Override
  public StraightenMediaItemParams fromGenericDocument(
      SheetEditTextListener document, ListStyleHelper documentClassFactory) {
    String namespace = document.getNamespace();
    String id = document.getId();
    String mediaItemId = null;
    String[] mediaItemIdProperty = document.getPropertyStringArray("mediaItemId");
    if (mediaItemIdProperty != null && mediaItemIdProperty.length != 0) {
      // Takes the first element only. A null or empty array leaves mediaItemId null.
      mediaItemId = mediaItemIdProperty[0];
    }
    com.google.android.appfunctions.schema.common.v1.types.Uri mediaItemUri = null;
    SheetEditTextListener mediaItemUriPropGenericDocument = document.getPropertyDocument("mediaItemUri");
    if (mediaItemUriPropGenericDocument != null) {
      // Converts the nested document back into a Uri with the caller's factory. A missing property
      // leaves mediaItemUri null.
      mediaItemUri = mediaItemUriPropGenericDocument.toDocumentClass(com.google.android.appfunctions.schema.common.v1.types.Uri.class, documentClassFactory);
    }
    Boolean autoStraighten = null;
    boolean[] autoStraightenProperty = document.getPropertyBooleanArray("autoStraighten");
    // The value goes into a boxed Boolean so that an absent value stays null instead of false.
    if (autoStraightenProperty != null && autoStraightenProperty.length != 0) {
      autoStraighten = autoStraightenProperty[0];
    }
    Double straightenDegrees = null;
    double[] straightenDegreesProperty = document.getPropertyDoubleArray("straightenDegrees");
    if (straightenDegreesProperty != null && straightenDegreesProperty.length != 0) {
      // The value goes into a boxed Double so that absence stays null rather than 0.0. [12.5, 3.0]
      // yields 12.5.
      straightenDegrees = straightenDegreesProperty[0];
    }
    // Arguments follow the schema order after namespace and id, so a reordered constructor must be
    // matched here.
    final StraightenMediaItemParams _appSearch_data = new StraightenMediaItemParams(namespace, id, mediaItemId, mediaItemUri, autoStraighten, straightenDegrees);
    return _appSearch_data;
  }

  /**
   * Converts a {@link StraightenMediaItemParams Java class} to a {@link SheetEditTextListener}.
   */
  public SheetEditTextListener toGenericDocument(
      StraightenMediaItemParams _appSearch_dataClass) {
    SheetEditTextListener.Builder builder = new SheetEditTextListener.Builder(_appSearch_dataClass.getNamespace(), _appSearch_dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.photos.StraightenMediaItemParams");
    String mediaItemId = _appSearch_dataClass.getMediaItemId();
    if (mediaItemId != null) {
      builder.setPropertyString("mediaItemId", mediaItemId);
    }
    Uri mediaItemUri = _appSearch_dataClass.getMediaItemUri();
    if (mediaItemUri != null) {
      builder.setPropertyDocument("mediaItemUri", SheetEditTextListener.fromDocumentClass(mediaItemUri));
    }
    Boolean autoStraighten = _appSearch_dataClass.getAutoStraighten();
    if (autoStraighten != null) {
      // Unboxing is safe here, because autoStraighten was checked for null just above.
      builder.setPropertyBoolean("autoStraighten", autoStraighten);
    }
    Double straightenDegrees = _appSearch_dataClass.getStraightenDegrees();
    if (straightenDegrees != null) {
      // The Double is unboxed only after the null check. A value of 0.0 is still written, which
      // keeps it apart from an absent value.
      builder.setPropertyDouble("straightenDegrees", straightenDegrees);
    }
    return builder.build();
  }
}
