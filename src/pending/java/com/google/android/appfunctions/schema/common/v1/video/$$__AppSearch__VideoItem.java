/*
 * Maps VideoItem objects to and from GenericDocuments with eight properties. These are the
 * required strings title, attributionText and transcriptId; the required long durationInSecond; a
 * required nested Uri under thumbnailUri; the required longs thumbnailWidth and thumbnailHeight;
 * and a repeated string list named categories. The nested Uri is converted through its own
 * mapping, which is why Uri is the only dependency class. Single-valued strings are read from the
 * first array element, and the two thumbnail sizes are narrowed from long to int. References are
 * written only when they are non-null.
 */
package com.google.android.appfunctions.schema.common.v1.video;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;
import androidx.appsearch.exceptions.AppSearchException;

import com.google.android.appfunctions.schema.common.v1.types.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class $$__AppSearch__VideoItem implements DocumentClassFactory
{
  @Override
  public @NonNull AppSearchSchema getSchema() {
    // The property name strings here must match the ones used in fromGenericDocument and
    // toGenericDocument exactly, because both methods look properties up by name.
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.video.VideoItem")
      .addProperty(
        new AppSearchSchema.StringPropertyConfig.Builder("title")
          .b(AppSearchSchema.PropertyConfig.CARDINALITY_REQUIRED)
            .e(
              AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE)
            .c(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE)
            .d(
              AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE)
                .build())
      .addProperty(
        new AppSearchSchema.LongPropertyConfig.Builder("durationInSecond")
          .b(AppSearchSchema.PropertyConfig.CARDINALITY_REQUIRED)
            .c(
              AppSearchSchema.LongPropertyConfig.INDEXING_TYPE_NONE)
            .build())
      .addProperty(
        new AppSearchSchema.DocumentPropertyConfig.Builder("thumbnailUri", "com.google.android.appfunctions.schema.common.v1.types.Uri")
          .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_REQUIRED)
          .setShouldIndexNestedProperties(
            false).build())
      .addProperty(
        new AppSearchSchema.LongPropertyConfig.Builder("thumbnailWidth")
          .b(AppSearchSchema.PropertyConfig.CARDINALITY_REQUIRED)
            .c(
              AppSearchSchema.LongPropertyConfig.INDEXING_TYPE_NONE)
            .build())
      .addProperty(
        new AppSearchSchema.LongPropertyConfig.Builder("thumbnailHeight")
          .b(AppSearchSchema.PropertyConfig.CARDINALITY_REQUIRED)
            .c(
              AppSearchSchema.LongPropertyConfig.INDEXING_TYPE_NONE)
            .build())
      .addProperty(
        new AppSearchSchema.StringPropertyConfig.Builder("categories")
          .b(AppSearchSchema.PropertyConfig.CARDINALITY_REPEATED)
            .e(
              AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE)
            .c(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE)
            .d(
              AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE)
                .build())
      .addProperty(
        new AppSearchSchema.StringPropertyConfig.Builder("attributionText")
          .b(AppSearchSchema.PropertyConfig.CARDINALITY_REQUIRED)
            .e(
              AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE)
            .c(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE)
            .d(
              AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE)
                .build())
      .addProperty(
        new AppSearchSchema.StringPropertyConfig.Builder("transcriptId")
          .b(AppSearchSchema.PropertyConfig.CARDINALITY_REQUIRED)
            .e(
              AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE)
            .c(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE)
            .d(
              AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE)
                .build())
            .build();
  }
  @Override
  public GenericDocument toGenericDocument(@NonNull Object dataClass) throws AppSearchException {
    // Casts and delegates to the typed overload; any other type throws ClassCastException.
    return toGenericDocument((VideoItem) dataClass);
  }
  @Override
  public @NonNull List getDependencyDocumentClasses() {
    List dependencies = new ArrayList<>();
    // Uri is the only nested document type; categories is a plain string list and needs no entry.
    dependencies.add(Uri.class);
    return dependencies;
  }
  @Override
  public @NonNull String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.video.VideoItem";
  }
  @Override
  @SuppressWarnings("deprecation")
  public @NonNull VideoItem fromGenericDocument(@NonNull final GenericDocument document,
      @NonNull final DocumentClassMappingContext documentClassMap) throws AppSearchException {
    String namespace = document.i();
    String id = document.h();
    String[] myString = document.getPropertyStringArray("title");
    String myTitle;
    // Only the first title string is kept; a null or empty array gives a null title.
    if (myString != null && myString.length != 0) {
      myTitle = myString[0];
    } else {
        myTitle = null;
    }
    // This value stays a long on both sides, so nothing is narrowed here, unlike the thumbnail
    // sizes.
    long myDurationInSecond = document.getPropertyLong("durationInSecond");
    @Nullable Uri myThumbnailUri = null;
    GenericDocument mySubDocumentthumbnailUri = document.getPropertyDocument("thumbnailUri");
    // A missing sub-document is accepted here and yields a null thumbnailUri, even though the
    // schema declares the property with the required cardinality.
    if (mySubDocumentthumbnailUri != null) {
      myThumbnailUri = mySubDocumentthumbnailUri.toDocumentClass(Uri.class, documentClassMap);
    }
    // Each cast keeps the low 32 bits, so a stored 4294967297 becomes 1, and an unset value reads
    // as 0.
    int myThumbnailWidth = (int) document.getPropertyLong("thumbnailWidth");
    int myThumbnailHeight = (int) document.getPropertyLong("thumbnailHeight");
    String[] myString25 = document.getPropertyStringArray("categories");
    List myCategories = Collections.emptyList();
    // Arrays.asList wraps the returned array as a fixed-size list, so ["news","sports"] gives a
    // two-element list in that order that cannot grow. With no values, the list is the immutable
    // empty list.
    if (myString25!= null) {
      myCategories = Arrays.asList(myString25);
    }
    String[] myString3 = document.getPropertyStringArray("attributionText");
    String myAttributionText;
    if (myString3 != null && myString3.length != 0) {
      myAttributionText = myString3[0];
    } else {
        myAttributionText = null;
    }
    String[] myString4 = document.getPropertyStringArray("transcriptId");
    String myTranscriptId;
    // transcriptId follows the same first-element rule. It is stored as a plain string, not as a
    // nested Transcript document, so no Transcript dependency is needed.
    if (myString4 != null && myString4.length != 0) {
      myTranscriptId = myString4[0];
    } else {
        myTranscriptId = null;
    }
    // All ten values are passed by position, so swapping thumbnailWidth and thumbnailHeight here
    // would still compile and would quietly transpose them.
    VideoItem dataClass = new VideoItem(namespace, id, myTitle, myDurationInSecond, myThumbnailUri, myThumbnailWidth, myThumbnailHeight, myCategories, myAttributionText, myTranscriptId);
    return dataClass;
  }
  public @NonNull GenericDocument toGenericDocument(@NonNull final VideoItem dataClass) throws AppSearchException {
    String namespace = dataClass.e();
    String id = dataClass.d();
    GenericDocument.Builder builder = new GenericDocument.Builder(namespace, id, "com.google.android.appfunctions.schema.common.v1.video.VideoItem");
    String myTitle = dataClass.i();
    if (myTitle != null) {
      builder.setPropertyString("title", myTitle);
    }
    long myDurationInSecond = dataClass.c();
    // Written every time because the primitive long has no null state.
    builder.setPropertyLong("durationInSecond", myDurationInSecond);
    Uri mySubDocumentthumbnailUri = dataClass.g();
    if (mySubDocumentthumbnailUri != null) {
      GenericDocument mySubGenericDocumentthumbnailUri = GenericDocument.fromDocumentClass(mySubDocumentthumbnailUri);
      builder.setPropertyDocument("thumbnailUri", mySubGenericDocumentthumbnailUri);
    }
    int myThumbnailWidth = dataClass.h();
    // The int widens to long with no loss, so a width of 1920 is stored as 1920 and reads back
    // unchanged.
    builder.setPropertyLong("thumbnailWidth", myThumbnailWidth);
    int myThumbnailHeight = dataClass.f();
    builder.setPropertyLong("thumbnailHeight", myThumbnailHeight);
    List<String> myCategories = dataClass.b();
    if (myCategories != null) {
    // Passing a zero-length array makes toArray allocate a new array of the list's size, so a
    // three-item list yields a three-element array.
    String[] mArray = new String[0];
    String[] myCategoriesArray = myCategories.toArray(mArray);
      // All values are stored in list order under the repeated property. A null list leaves
      // categories unset, and a later read gives an empty list.
      builder.setPropertyString("categories", myCategoriesArray);
    }
    String myAttributionText = dataClass.a();
    if (myAttributionText != null) {
      builder.setPropertyString("attributionText", myAttributionText);
    }
    String myTranscriptId = dataClass.j();
    // A null string is skipped, so that property is absent from the built document and reads back
    // as null.
    if (myTranscriptId != null) {
      builder.setPropertyString("transcriptId", myTranscriptId);
    }
    return builder.build();
  }
}
