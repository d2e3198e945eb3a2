/*
 * Maps ShowSiteParams, a nested Uri document and a shouldShowInNewTab flag, to a GenericDocument
 * and back. getSchema declares a document property pointing at the Uri schema and a boolean
 * property, and getDependencyDocumentClasses reports Uri for the nested one. toGenericDocument
 * omits a null url but always writes the flag. fromGenericDocument returns a null url when the
 * property is absent and reads the flag as a primitive boolean.
 */
package com.google.android.appfunctions.schema.common.v1.browser;

import com.google.android.appfunctions.schema.common.v1.types.Uri;

import i.AppSearchSchema;
import i.DocumentClassFactory;
import i.DocumentClassMappingContext;
import i.GenericDocument;

import java.util.ArrayList;
import java.util.List;

/** Converts {@link ShowSiteParams} objects to and from AppSearch documents. */
public final class $$__AppSearch__ShowSiteParams implements DocumentClassFactory {
  @Override
  public AppSearchSchema getSchema() {
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.browser.ShowSiteParams")
          .addProperty(
            new AppSearchSchema.DocumentPropertyConfig.Builder(
              "url",
              "com.google.android.appfunctions.schema.common.v1.types.Uri")
                  .setCardinality(3)
                  .setShouldIndexNestedProperties(false)
                  .build()
                )
          .addProperty(new AppSearchSchema.BooleanPropertyConfig.Builder("shouldShowInNewTab")
                .setCardinality(3)
                .build()
              )
        .build();
  }

  /**
   * Delegates to the typed overload, so other argument types throw ClassCastException.
   */
  @Override
  public GenericDocument toGenericDocument(Object obj) {
    return toGenericDocument((ShowSiteParams) obj);
  }

  @Override
  public List<Class<?>> getDependencyDocumentClasses() {
    List<Class<?>> dependencyList = new ArrayList<>();
    dependencyList.add(Uri.class);
    return dependencyList;
  }

  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.browser.ShowSiteParams";
  }

  @Override
  public ShowSiteParams fromGenericDocument(GenericDocument genericDocument, DocumentClassMappingContext helper) {
    String namespace = genericDocument.getNamespace();
    String id = genericDocument.getId();

    Uri urlValue;
    GenericDocument urlDocumentValue = genericDocument.getPropertyDocument("url");
    if(urlDocumentValue != null) {
      urlValue = urlDocumentValue.toDocumentClass(Uri.class, helper);
    } else {
      urlValue = null;
    }

    // The flag is read into a primitive, so it can never be null at this point.
    boolean shouldShowInNewTabValue = genericDocument.getPropertyBoolean("shouldShowInNewTab");
    ShowSiteParams showSiteParams = new ShowSiteParams(
          namespace,
          id,
          urlValue,
          shouldShowInNewTabValue);
    return showSiteParams;
  }

  /**
   * Namespace and id are taken from the params object and become the document's identity.
   */
  public GenericDocument toGenericDocument(ShowSiteParams showSiteParams) {
    GenericDocument.Builder builder = new GenericDocument.Builder(
      showSiteParams.getNamespace(),
      showSiteParams.getId(),
      "com.google.android.appfunctions.schema.common.v1.browser.ShowSiteParams");

    Uri urlValue = showSiteParams.getUrl();
    if(urlValue != null) {
      builder.setPropertyDocument("url", GenericDocument.fromDocumentClass(urlValue));
    }
    // The flag is read from the shouldShowInNewTab field directly, not through a getter, so
    // renaming or hiding that field breaks this line. It is written on every call with no null
    // check.
    builder.setPropertyBoolean("shouldShowInNewTab", showSiteParams.shouldShowInNewTab);

    return builder.build();
  }
}
