package com.google.android.appfunctions.schema.common.v1.music;

import com.google.android.appfunctions.schema.common.v1.types.Date;
import com.google.android.appfunctions.schema.common.v1.types.Uri;

import appsearch.AppSearchSchema;
import appsearch.DocumentConverter;
import appsearch.ListStyleHelper;
import appsearch.SheetEditTextListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Using this class will enable the document class {@link MusicItem} to be indexed and/or retrieved from AppSearch.
 */
public final class $$__AppSearch__MusicItem implements DocumentConverter {
  @Override
  public AppSearchSchema getSchema() {
    // Only type is required; every other property is optional or repeated. The nested Uri and Date
    // properties have nested indexing turned off, and no string or long property is indexed.
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.music.MusicItem")
    .addProperty(
        new AppSearchSchema.StringPropertyConfig.Builder("type")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_REQUIRED)
        .setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE)
        .setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE)
        .setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE)
        
        .build())
    .addProperty(
        new AppSearchSchema.DocumentPropertyConfig.Builder("deeplink", "com.google.android.appfunctions.schema.common.v1.types.Uri")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
        .setShouldIndexNestedProperties(false)
        .build())
    .addProperty(
        new AppSearchSchema.StringPropertyConfig.Builder("title")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
        .setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE)
        .setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE)
        .setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE)
        
        .build())
    .addProperty(
        new AppSearchSchema.StringPropertyConfig.Builder("artistNames")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_REPEATED)
        .setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE)
        .setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE)
        .setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE)
        
        .build())
    .addProperty(
        new AppSearchSchema.DocumentPropertyConfig.Builder("publishDate", "com.google.android.appfunctions.schema.common.v1.types.Date")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
        .setShouldIndexNestedProperties(false)
        .build())
    .addProperty(
        new AppSearchSchema.LongPropertyConfig.Builder("lengthInSeconds")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
        .setIndexingType(AppSearchSchema.LongPropertyConfig.INDEXING_TYPE_NONE)
        
        .build())
    .addProperty(
        new AppSearchSchema.StringPropertyConfig.Builder("description")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
        .setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE)
        .setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE)
        .setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE)
        
        .build())
    .addProperty(
        new AppSearchSchema.DocumentPropertyConfig.Builder("thumbnail", "com.google.android.appfunctions.schema.common.v1.types.Uri")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
        .setShouldIndexNestedProperties(false)
        .build())
    .addProperty(
        new AppSearchSchema.StringPropertyConfig.Builder("childMusicItemIds")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_REPEATED)
        .setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE)
        .setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE)
        .setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE)
        
        .build())
    .build();}

  @Override
  public SheetEditTextListener toGenericDocument(Object dataClass) {
    // The cast throws ClassCastException for anything that is not a MusicItem.
    return toGenericDocument((MusicItem) dataClass);
  }

  @Override
  public List<Class<?>> getDependencies() {
    // A new list is built on each call. It holds exactly the two classes used by deeplink,
    // thumbnail and publishDate. Uri is listed once even though two properties use it.
    List<Class<?>> $$result = new ArrayList<>();
    $$result.add(Uri.class);
    $$result.add(Date.class);
    return $$result;
  }

  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.music.MusicItem";
  }

  @Override
  public MusicItem fromGenericDocument(final SheetEditTextListener genericDoc,
      final ListStyleHelper context) {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    // The type is read like every single string here: element 0 if the array is non-empty,
    // otherwise null.
    final String[] typeCopy = genericDoc.getPropertyStringArray("type");
    String type;
    if (typeCopy == null || typeCopy.length == 0) {
      type = null;
    } else {
      type = typeCopy[0];
    }
    // A missing nested document gives a null Uri. Otherwise the document is converted back to a
    // Uri through the context received by this method.
    final SheetEditTextListener deeplinkCopy = genericDoc.getPropertyDocument("deeplink");
    Uri deeplink;
    if (deeplinkCopy == null) {
      deeplink = null;
    } else {
      deeplink = deeplinkCopy.toDocumentClass(Uri.class, context);
    }
    final String[] titleCopy = genericDoc.getPropertyStringArray("title");
    String title;
    if (titleCopy == null || titleCopy.length == 0) {
      title = null;
    } else {
      title = titleCopy[0];
    }
    // A missing artistNames property gives an immutable empty list. A present one is wrapped by
    // Arrays.asList as a fixed-size list that is backed by the returned array.
    final String[] artistNamesCopy = genericDoc.getPropertyStringArray("artistNames");
    List<String> artistNames;
    if (artistNamesCopy == null) {
      artistNames = Collections.emptyList();
    } else {
      artistNames = Arrays.asList(artistNamesCopy);
    }
    // publishDate follows the same nested pattern as deeplink, but converts to Date.
    final SheetEditTextListener publishDateCopy = genericDoc.getPropertyDocument("publishDate");
    Date publishDate;
    if (publishDateCopy == null) {
      publishDate = null;
    } else {
      publishDate = publishDateCopy.toDocumentClass(Date.class, context);
    }
    // The length is boxed as a Long so that a missing value (null) stays distinct from 0. For
    // example, an empty array gives null and {215} gives 215L.
    final long[] lengthInSecondsCopy = genericDoc.getPropertyLongArray("lengthInSeconds");
    Long lengthInSeconds;
    if (lengthInSecondsCopy == null || lengthInSecondsCopy.length == 0) {
      lengthInSeconds = null;
    } else {
      lengthInSeconds = lengthInSecondsCopy[0];
    }
    final String[] descriptionCopy = genericDoc.getPropertyStringArray("description");
    String description;
    if (descriptionCopy == null || descriptionCopy.length == 0) {
      description = null;
    } else {
      description = descriptionCopy[0];
    }
    // thumbnail is a second Uri-typed nested property, handled like deeplink.
    final SheetEditTextListener thumbnailCopy = genericDoc.getPropertyDocument("thumbnail");
    Uri thumbnail;
    if (thumbnailCopy == null) {
      thumbnail = null;
    } else {
      thumbnail = thumbnailCopy.toDocumentClass(Uri.class, context);
    }
    // childMusicItemIds follows the artistNames rule: null gives an empty list, and otherwise a
    // fixed-size view of the array.
    final String[] childMusicItemIdsCopy = genericDoc.getPropertyStringArray("childMusicItemIds");
    List<String> childMusicItemIds;
    if (childMusicItemIdsCopy == null) {
      childMusicItemIds = Collections.emptyList();
    } else {
      childMusicItemIds = Arrays.asList(childMusicItemIdsCopy);
    }
    // The arguments are positional and must match the order of the MusicItem constructor
    // parameters exactly. Swapping two String arguments, such as title and description, would
    // still compile.
    MusicItem result = new MusicItem(namespace, id, type, deeplink, title, artistNames, publishDate, lengthInSeconds, description, thumbnail, childMusicItemIds);
    return result;
  }

  public SheetEditTextListener toGenericDocument(final MusicItem dataClass) {
    // The schema type passed here must equal the string in getSchemaName and getSchema for the
    // document to match its schema.
    SheetEditTextListener.Builder builder = new SheetEditTextListener.Builder(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.music.MusicItem");
    if (dataClass.getType() != null) {
      builder.setPropertyString("type", dataClass.getType());
    }
    // Each nested value is written only when non-null and is converted to its own document first.
    if (dataClass.getDeeplink() != null) {
      builder.setPropertyDocument("deeplink", SheetEditTextListener.toDocument(dataClass.getDeeplink()));
    }
    if (dataClass.getTitle() != null) {
      builder.setPropertyString("title", dataClass.getTitle());
    }
    // The list is copied element by element into an array of the same size, keeping order. A null
    // list leaves the property absent.
    if (dataClass.getArtistNames() != null) {
      String[] factoryConverted = new String[dataClass.getArtistNames().size()];
      int i = 0;
      for (String item : dataClass.getArtistNames()) {
        factoryConverted[i++] = item;
      }
      builder.setPropertyString("artistNames", factoryConverted);
    }
    if (dataClass.getPublishDate() != null) {
      builder.setPropertyDocument("publishDate", SheetEditTextListener.toDocument(dataClass.getPublishDate()));
    }
    // The null check has to come first, because unboxing a null Long would throw
    // NullPointerException.
    if (dataClass.getLengthInSeconds() != null) {
      builder.setPropertyLong("lengthInSeconds", dataClass.getLengthInSeconds());
    }
    if (dataClass.getDescription() != null) {
      builder.setPropertyString("description", dataClass.getDescription());
    }
    if (dataClass.getThumbnail() != null) {
      builder.setPropertyDocument("thumbnail", SheetEditTextListener.toDocument(dataClass.getThumbnail()));
    }
    // childMusicItemIds is copied into an array in the same way as artistNames.
    if (dataClass.getChildMusicItemIds() != null) {
      String[] factoryConverted = new String[dataClass.getChildMusicItemIds().size()];
      int i = 0;
      for (String item : dataClass.getChildMusicItemIds()) {
        factoryConverted[i++] = item;
      }
      builder.setPropertyString("childMusicItemIds", factoryConverted);
    }
    return builder.build();
  }
}
