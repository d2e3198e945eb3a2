/*
 * Maps a Tab, made of a title string and a nested Uri document, to a GenericDocument and back. It
 * has the same shape as the bookmark mapping but uses the key title where that one uses name.
 * getSchema declares both properties, getDependencyDocumentClasses reports Uri for the nested url,
 * and the schema type string is repeated in getSchema, getSchemaName and toGenericDocument. Null
 * fields are left out when writing and come back as null when reading.
 */
package com.google.android.appfunctions.schema.common.v1.browser;

import com.google.android.appfunctions.schema.common.v1.types.Uri;

import i.AppSearchSchema;
import i.DocumentClassFactory;
import i.DocumentClassMappingContext;
import i.GenericDocument;

import java.util.ArrayList;
import java.util.List;

/** Converts {@link Tab} objects to and from AppSearch documents. */
public final class $$__AppSearch__Tab implements DocumentClassFactory {
  /**
   * The property keys title and url here are the same literals the conversion methods read and
   * write, so renaming one means changing every occurrence.
   */
  @Override
  public AppSearchSchema getSchema() {
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.browser.Tab")
          .addProperty(
            new AppSearchSchema.StringPropertyConfig.Builder("title")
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
    return toGenericDocument((Tab) obj);
  }

  /**
   * Uri appears in the list because the url property nests a Uri document.
   */
  @Override
  public List<Class<?>> getDependencyDocumentClasses() {
    List<Class<?>> dependencyList = new ArrayList<>();
    dependencyList.add(Uri.class);
    return dependencyList;
  }

  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.browser.Tab";
  }

  @Override
  public Tab fromGenericDocument(GenericDocument genericDocument, DocumentClassMappingContext helper) {
    String namespace = genericDocument.getNamespace();
    String id = genericDocument.getId();

    String titleValue;
    // Only the first title is kept, and a null or empty array gives a null title.
    String[] titleValues = genericDocument.getPropertyStringArray("title");
    if(titleValues == null || titleValues.length == 0) {
      titleValue = null;
    } else {
      titleValue = titleValues[0];
    }

    Uri urlValue;
    GenericDocument urlDocumentValue = genericDocument.getPropertyDocument("url");
    if(urlDocumentValue != null) {
      // Nested Uri documents are decoded with the caller's mapping context.
      urlValue = urlDocumentValue.toDocumentClass(Uri.class, helper);
    } else {
      urlValue = null;
    }

    Tab tab = new Tab(
          namespace,
          id,
          titleValue,
          urlValue);
    return tab;
  }

  /**
   * Builds under the tab's own namespace and id, storing title and url only when they are
   * non-null.
   */
  public GenericDocument toGenericDocument(Tab tab) {
    GenericDocument.Builder builder = new GenericDocument.Builder(
      tab.getNamespace(),
      tab.getId(),
      "com.google.android.appfunctions.schema.common.v1.browser.Tab");

    String titleValue = tab.getTitle();
    if(titleValue != null) {
      builder.setPropertyString("title", titleValue);
    }
    Uri urlValue = tab.getUrl();
    if(urlValue != null) {
      builder.setPropertyDocument("url", GenericDocument.fromDocumentClass(urlValue));
    }

    return builder.build();
  }
}
