package com.google.android.appfunctions.schema.common.v1.music;

import com.google.android.appfunctions.schema.common.v1.types.SetStringField;
import com.google.android.appfunctions.schema.common.v1.types.SetStringListField;

import appsearch.AppSearchSchema;
import appsearch.DocumentConverter;
import appsearch.ListStyleHelper;
import appsearch.SheetEditTextListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Using this class will enable the document class {@link UpdatePersonalPlaylistParams} to be indexed and/or retrieved from AppSearch.
 */
public final class $$__AppSearch__UpdatePersonalPlaylistParams implements DocumentConverter {
  @Override
  public AppSearchSchema getSchema() {
    // Both nested properties have nested indexing switched off, and playlistId is not indexed.
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.music.UpdatePersonalPlaylistParams")
    .addProperty(
        new AppSearchSchema.StringPropertyConfig.Builder("playlistId")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_REQUIRED)
        .setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE)
        .setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE)
        .setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE)
        
        .build())
    .addProperty(
        new AppSearchSchema.DocumentPropertyConfig.Builder("title", "com.google.android.appfunctions.schema.common.v1.types.SetStringField")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
        .setShouldIndexNestedProperties(false)
        .build())
    .addProperty(
        new AppSearchSchema.DocumentPropertyConfig.Builder("itemIds", "com.google.android.appfunctions.schema.common.v1.types.SetStringListField")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
        .setShouldIndexNestedProperties(false)
        .build())
    .build();}

  @Override
  public SheetEditTextListener toGenericDocument(Object dataClass) {
    // The cast throws ClassCastException for any other type.
    return toGenericDocument((UpdatePersonalPlaylistParams) dataClass);
  }

  @Override
  public List<Class<?>> getDependencies() {
    // A fresh list is built on each call. It names the two classes behind the title and itemIds
    // nested properties.
    List<Class<?>> $$result = new ArrayList<>();
    $$result.add(SetStringField.class);
    $$result.add(SetStringListField.class);
    return $$result;
  }

  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.music.UpdatePersonalPlaylistParams";
  }

  @Override
  public UpdatePersonalPlaylistParams fromGenericDocument(final SheetEditTextListener genericDoc,
      final ListStyleHelper context) {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    // Only the first value counts; a null or empty array gives a null playlistId.
    final String[] playlistIdCopy = genericDoc.getPropertyStringArray("playlistId");
    String playlistId;
    if (playlistIdCopy == null || playlistIdCopy.length == 0) {
      playlistId = null;
    } else {
      playlistId = playlistIdCopy[0];
    }
    // The title is a nested document. Absence gives null, and otherwise it is rebuilt as a
    // SetStringField using the given context.
    final SheetEditTextListener titleCopy = genericDoc.getPropertyDocument("title");
    SetStringField title;
    if (titleCopy == null) {
      title = null;
    } else {
      title = titleCopy.toDocumentClass(SetStringField.class, context);
    }
    // A single document is read here (getPropertyDocument), not a document array, matching the
    // optional cardinality set in the schema.
    final SheetEditTextListener itemIdsCopy = genericDoc.getPropertyDocument("itemIds");
    SetStringListField itemIds;
    if (itemIdsCopy == null) {
      itemIds = null;
    } else {
      itemIds = itemIdsCopy.toDocumentClass(SetStringListField.class, context);
    }
    // The arguments are positional: namespace, id, playlistId, title, itemIds.
    UpdatePersonalPlaylistParams result = new UpdatePersonalPlaylistParams(namespace, id, playlistId, title, itemIds);
    return result;
  }

  public SheetEditTextListener toGenericDocument(final UpdatePersonalPlaylistParams dataClass) {
    SheetEditTextListener.Builder builder = new SheetEditTextListener.Builder(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.music.UpdatePersonalPlaylistParams");
    // Each field is written only when non-null, so a null title or itemIds is left absent and
    // reads back as null.
    if (dataClass.getPlaylistId() != null) {
      builder.setPropertyString("playlistId", dataClass.getPlaylistId());
    }
    if (dataClass.getTitle() != null) {
      builder.setPropertyDocument("title", SheetEditTextListener.toDocument(dataClass.getTitle()));
    }
    if (dataClass.getItemIds() != null) {
      builder.setPropertyDocument("itemIds", SheetEditTextListener.toDocument(dataClass.getItemIds()));
    }
    return builder.build();
  }
}
