/*
 * Converts Transcript objects to and from GenericDocuments that hold three properties: an optional
 * nested Uri under content, an optional string text, and a repeated list of nested TimedText
 * documents under timedText. The nested values are converted through their own classes' mappings,
 * so both Uri and TimedText appear in getDependencyDocumentClasses. On read, the timedText
 * documents become a list in their stored order. On write, the list is copied element by element
 * into an array of equal size. A missing content or text comes back as null, while a missing
 * timedText becomes an empty list.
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
import java.util.Collections;
import java.util.List;

public final class $$__AppSearch__Transcript implements DocumentClassFactory
{
  @Override
  public @NonNull AppSearchSchema getSchema() {
    // The nested properties of content and timedText are not indexed through this schema.
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.video.Transcript")
      .addProperty(
        new AppSearchSchema.DocumentPropertyConfig.Builder("content", "com.google.android.appfunctions.schema.common.v1.types.Uri")
          .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
          .setShouldIndexNestedProperties(
            false).build())
      .addProperty(
        new AppSearchSchema.StringPropertyConfig.Builder("text")
          .b(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
            .e(
              AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE)
            .c(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE)
            .d(
              AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE)
                .build())
      .addProperty(
        new AppSearchSchema.DocumentPropertyConfig.Builder("timedText", "com.google.android.appfunctions.schema.common.v1.video.TimedText")
          .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_REPEATED)
          .setShouldIndexNestedProperties(
            false).build())
            .build();
  }
  @Override
  public GenericDocument toGenericDocument(@NonNull Object dataClass) throws AppSearchException {
    // Casts and delegates to the typed overload; any other type throws ClassCastException.
    return toGenericDocument((Transcript) dataClass);
  }
  @Override
  public @NonNull List getDependencyDocumentClasses() {
    List dependencies = new ArrayList<>();
    dependencies.add(Uri.class);
    dependencies.add(TimedText.class);
    return dependencies;
  }
  @Override
  public @NonNull String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.video.Transcript";
  }
  @Override
  @SuppressWarnings("deprecation")
  public @NonNull Transcript fromGenericDocument(@NonNull final GenericDocument document,
      @NonNull final DocumentClassMappingContext documentClassMap) throws AppSearchException {
    String namespace = document.i();
    String id = document.h();
    @Nullable Uri myContent = null;
    GenericDocument mySubDocumentcontent = document.getPropertyDocument("content");
    if (mySubDocumentcontent != null) {
      // The same documentClassMap is passed down, so the nested Uri is built with the mapping
      // context of the enclosing document.
      myContent = mySubDocumentcontent.toDocumentClass(Uri.class, documentClassMap);
    }
    String[] myString2 = document.getPropertyStringArray("text");
    String myText;
    if (myString2 != null && myString2.length != 0) {
      myText = myString2[0];
    } else {
        myText = null;
    }
    GenericDocument[] mySubDocumenttimedText = document.getPropertyDocumentArray("timedText");
    // The default is an immutable empty list, so a Transcript read with no timedText cannot have
    // items added to that list. When documents are present, a growable ArrayList sized to the
    // array is used instead.
    List myTimedText = Collections.emptyList();
    if (mySubDocumenttimedText != null) {
       myTimedText = new ArrayList<>(mySubDocumenttimedText.length);
       for (int i = 0; i < mySubDocumenttimedText.length; i++) {
           // Elements are converted in index order, so three stored documents yield a
           // three-element list in the same order. A failing conversion throws AppSearchException
           // out of this method.
           myTimedText.add(mySubDocumenttimedText[i].toDocumentClass(TimedText.class, documentClassMap));
       }
    }
    Transcript dataClass = new Transcript(namespace, id, myContent, myText, myTimedText);
    return dataClass;
  }
  public @NonNull GenericDocument toGenericDocument(@NonNull final Transcript dataClass) throws AppSearchException {
    String namespace = dataClass.c();
    String id = dataClass.b();
    GenericDocument.Builder builder = new GenericDocument.Builder(namespace, id, "com.google.android.appfunctions.schema.common.v1.video.Transcript");
    Uri mySubDocumentcontent = dataClass.a();
    if (mySubDocumentcontent != null) {
      GenericDocument mySubGenericDocumentcontent = GenericDocument.fromDocumentClass(mySubDocumentcontent);
      builder.setPropertyDocument("content", mySubGenericDocumentcontent);
    }
    String myText = dataClass.d();
    if (myText != null) {
      builder.setPropertyString("text", myText);
    }
    List<TimedText> mySubDocumentListtimedText = dataClass.e();
    // A null list leaves timedText unset, and a later read gives an empty list, not null.
    if (mySubDocumentListtimedText != null) {
      // The array is sized from the list and i advances once per element, so a list of two
      // TimedText values fills indexes 0 and 1.
      GenericDocument[] mySubGenericDocumentListtimedText = new GenericDocument[mySubDocumentListtimedText.size()];
      int i = 0;
      for (TimedText my: mySubDocumentListtimedText) {
        mySubGenericDocumentListtimedText[i++] = GenericDocument.fromDocumentClass(my);
      }
      builder.setPropertyDocument("timedText", mySubGenericDocumentListtimedText);
    }
    return builder.build();
  }
}
