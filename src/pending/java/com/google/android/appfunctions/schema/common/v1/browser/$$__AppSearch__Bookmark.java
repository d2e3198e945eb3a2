/*
 * Maps a Bookmark, holding a name string and a nested Uri document, to and from a GenericDocument
 * under one fixed schema name. getSchema declares the two properties, and
 * getDependencyDocumentClasses reports Uri because the url property nests it. The two conversion
 * directions mirror each other: toGenericDocument writes only the non-null fields, and
 * fromGenericDocument reads absent ones back as null. The schema type string appears in getSchema,
 * getSchemaName and the document builder, and all three must stay identical.
 */
package com.google.android.appfunctions.schema.common.v1.browser;

import com.google.android.appfunctions.schema.common.v1.types.Uri;

import i.AppSearchSchema;
import i.DocumentClassFactory;
import i.DocumentClassMappingContext;
import i.GenericDocument;

import java.util.ArrayList;
import java.util.List;

/** Converts {@link Bookmark} objects to and from AppSearch documents. */
public final class $$__AppSearch__Bookmark implements DocumentClassFactory {
  /**
   * The url property refers to the Uri schema by its full type name, so that string must match the
   * name the Uri type is declared under.
   */
  @Override
  public AppSearchSchema getSchema() {
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.browser.Bookmark")
          .addProperty(
            new AppSearchSchema.StringPropertyConfig.Builder("name")
                  .setCardinality(3)
                  .setTokenizerType(0)
                  .setIndexingType(0)
                  .setJoinableValueType(0)
                  .build()
                )
          .addProperty(
            new AppSearchSchema.DocumentPropertyConfig.Builder(
              "url",
              "com.google.android.appfunctions.schema.common.v1.types.Uri")
                  .setCardinality(3)
                  .setShouldIndexNestedProperties(false)
                  .build()
                )
        .build();
  }

  @Override
  public GenericDocument toGenericDocument(Object obj) {
    return toGenericDocument((Bookmark) obj);
  }

  /**
   * A new list is built on each call, with Uri listed because the url property nests a Uri
   * document.
   */
  @Override
  public List<Class<?>> getDependencyDocumentClasses() {
    List<Class<?>> dependencyList = new ArrayList<>();
    dependencyList.add(Uri.class);
    return dependencyList;
  }

  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.browser.Bookmark";
  }

  @Override
  public Bookmark fromGenericDocument(GenericDocument genericDocument, DocumentClassMappingContext helper) {
    String namespace = genericDocument.getNamespace();
    String id = genericDocument.getId();

    String nameValue;
    // Only the first stored name is used, and a missing or empty array passes a null name to the
    // constructor.
    String[] nameValues = genericDocument.getPropertyStringArray("name");
    if(nameValues == null || nameValues.length == 0) {
      nameValue = null;
    } else {
      nameValue = nameValues[0];
    }

    Uri urlValue;
    GenericDocument urlDocumentValue = genericDocument.getPropertyDocument("url");
    if(urlDocumentValue != null) {
      // The nested document is rebuilt as a Uri with the same mapping context passed along, so
      // nested conversion shares the caller's context.
      urlValue = urlDocumentValue.toDocumentClass(Uri.class, helper);
    } else {
      urlValue = null;
    }

    Bookmark bookmark = new Bookmark(
          namespace,
          id,
          nameValue,
          urlValue);
    return bookmark;
  }

  /**
   * Null fields are skipped rather than stored, which is what lets fromGenericDocument map their
   * absence back to null.
   */
  public GenericDocument toGenericDocument(Bookmark bookmark) {
    GenericDocument.Builder builder = new GenericDocument.Builder(
      bookmark.getNamespace(),
      bookmark.getId(),
      "com.google.android.appfunctions.schema.common.v1.browser.Bookmark");

    String nameValue = bookmark.getName();
    if(nameValue != null) {
      builder.setPropertyString("name", nameValue);
    }
    Uri urlValue = bookmark.getUrl();
    if(urlValue != null) {
      builder.setPropertyDocument("url", GenericDocument.fromDocumentClass(urlValue));
    }

    return builder.build();
  }
}
