/*
 * Converts CreatePersonalPlaylistParams objects to and from SheetEditTextListener documents under
 * one schema type. The schema has a required title string and a repeated itemIds string list, and
 * neither is indexed or tokenized. toGenericDocument writes the namespace, the id and each
 * non-null field onto a builder. fromGenericDocument reads the same property names back and passes
 * them to the constructor. The property names in getSchema and in both conversion methods, and the
 * type name in getSchemaName and in the builder, must stay identical, or written values will not
 * be found when read back.
 */
package com.google.android.appfunctions.schema.common.v1.music;

import appsearch.AppSearchSchema;
import appsearch.DocumentConverter;
import appsearch.ListStyleHelper;
import appsearch.SheetEditTextListener;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Using this class will enable the document class {@link CreatePersonalPlaylistParams} to be indexed and/or retrieved from AppSearch.
 */
public final class $$__AppSearch__CreatePersonalPlaylistParams implements DocumentConverter {
  @Override
  public AppSearchSchema getSchema() {
    // Every property uses the NONE indexing, tokenizer and joinable settings, so values are stored
    // for round-tripping only and no property is searchable or joinable.
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.music.CreatePersonalPlaylistParams")
    .addProperty(
        new AppSearchSchema.StringPropertyConfig.Builder("title")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_REQUIRED)
        .setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE)
        .setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE)
        .setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE)
        
        .build())
    .addProperty(
        new AppSearchSchema.StringPropertyConfig.Builder("itemIds")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_REPEATED)
        .setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE)
        .setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE)
        .setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE)
        
        .build())
    .build();}

  @Override
  public SheetEditTextListener toGenericDocument(Object dataClass) {
    // The cast throws ClassCastException for any argument that is not a
    // CreatePersonalPlaylistParams.
    return toGenericDocument((CreatePersonalPlaylistParams) dataClass);
  }

  @Override
  public List<Class<?>> getDependencies() {
    // There are no nested document properties here, so no other converter classes are needed.
    return Collections.emptyList();
  }

  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.music.CreatePersonalPlaylistParams";
  }

  @Override
  public CreatePersonalPlaylistParams fromGenericDocument(final SheetEditTextListener genericDoc,
      final ListStyleHelper context) {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    // Only the first element is kept. For example, {"Road Trip"} gives "Road Trip", while a null
    // or empty array gives a null title.
    final String[] titleCopy = genericDoc.getPropertyStringArray("title");
    String title;
    if (titleCopy == null || titleCopy.length == 0) {
      title = null;
    } else {
      title = titleCopy[0];
    }
    // A missing property becomes an immutable empty list rather than null. Otherwise Arrays.asList
    // wraps the array as a fixed-size list, so callers cannot add or remove entries.
    final String[] itemIdsCopy = genericDoc.getPropertyStringArray("itemIds");
    List<String> itemIds;
    if (itemIdsCopy == null) {
      itemIds = Collections.emptyList();
    } else {
      itemIds = Arrays.asList(itemIdsCopy);
    }
    CreatePersonalPlaylistParams result = new CreatePersonalPlaylistParams(namespace, id, title, itemIds);
    return result;
  }

  public SheetEditTextListener toGenericDocument(final CreatePersonalPlaylistParams dataClass) {
    SheetEditTextListener.Builder builder = new SheetEditTextListener.Builder(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.music.CreatePersonalPlaylistParams");
    // A null title is skipped, so the property is left absent and reading it back yields null.
    if (dataClass.getTitle() != null) {
      builder.setPropertyString("title", dataClass.getTitle());
    }
    // The list is copied into an array in iteration order, so ["a","b"] becomes {"a","b"}. A null
    // list leaves the property absent, and reading it back yields an empty list rather than null.
    if (dataClass.getItemIds() != null) {
      String[] factoryConverted = new String[dataClass.getItemIds().size()];
      int i = 0;
      for (String item : dataClass.getItemIds()) {
        factoryConverted[i++] = item;
      }
      builder.setPropertyString("itemIds", factoryConverted);
    }
    return builder.build();
  }
}
