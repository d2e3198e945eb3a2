/*
 * Maps CreateBookmarkParams, a name string plus a nested Uri document, onto a GenericDocument and
 * back using the schema declared in getSchema. The class holds no state, so each method builds its
 * result from its arguments alone. toGenericDocument stores name and url only when they are
 * non-null, nesting the Uri through GenericDocument.fromDocumentClass. fromGenericDocument
 * restores namespace and id, takes the first name value, and rebuilds the Uri through the supplied
 * mapping context.
 */
package com.google.android.appfunctions.schema.common.v1.browser;

import com.google.android.appfunctions.schema.common.v1.types.Uri;

import i.AppSearchSchema;
import i.DocumentClassFactory;
import i.DocumentClassMappingContext;
import i.GenericDocument;

import java.util.ArrayList;
import java.util.List;

/** Converts {@link CreateBookmarkParams} objects to and from AppSearch documents. */
public final class $$__AppSearch__CreateBookmarkParams implements DocumentClassFactory {
  /**
   * The type string here, in getSchemaName and in the document builder must be the same, or
   * documents built by this class will not match the schema it declares.
   */
  @Override
  public AppSearchSchema getSchema() {
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.browser.CreateBookmarkParams")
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

  /**
   * Entry point for callers holding an untyped object; anything other than a CreateBookmarkParams
   * fails the cast with a ClassCastException.
   */
  @Override
  public GenericDocument toGenericDocument(Object obj) {
    return toGenericDocument((CreateBookmarkParams) obj);
  }

  @Override
  public List<Class<?>> getDependencyDocumentClasses() {
    List<Class<?>> dependencyList = new ArrayList<>();
    dependencyList.add(Uri.class);
    return dependencyList;
  }

  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.browser.CreateBookmarkParams";
  }

  @Override
  public CreateBookmarkParams fromGenericDocument(GenericDocument genericDocument, DocumentClassMappingContext helper) {
    String namespace = genericDocument.getNamespace();
    String id = genericDocument.getId();

    String nameValue;
    // A missing or empty name array becomes null, and when there are several values only index 0
    // is kept.
    String[] nameValues = genericDocument.getPropertyStringArray("name");
    if(nameValues == null || nameValues.length == 0) {
      nameValue = null;
    } else {
      nameValue = nameValues[0];
    }

    Uri urlValue;
    GenericDocument urlDocumentValue = genericDocument.getPropertyDocument("url");
    if(urlDocumentValue != null) {
      urlValue = urlDocumentValue.toDocumentClass(Uri.class, helper);
    } else {
      urlValue = null;
    }

    CreateBookmarkParams createBookmarkParams = new CreateBookmarkParams(
          namespace,
          id,
          nameValue,
          urlValue);
    return createBookmarkParams;
  }

  /**
   * Namespace and id come straight from the params object and become the document's identity, so a
   * round trip preserves them.
   */
  public GenericDocument toGenericDocument(CreateBookmarkParams createBookmarkParams) {
    GenericDocument.Builder builder = new GenericDocument.Builder(
      createBookmarkParams.getNamespace(),
      createBookmarkParams.getId(),
      "com.google.android.appfunctions.schema.common.v1.browser.CreateBookmarkParams");

    String nameValue = createBookmarkParams.getName();
    if(nameValue != null) {
      builder.setPropertyString("name", nameValue);
    }
    Uri urlValue = createBookmarkParams.getUrl();
    // The Uri is converted into its own nested GenericDocument before being attached under the url
    // key.
    if(urlValue != null) {
      builder.setPropertyDocument("url", GenericDocument.fromDocumentClass(urlValue));
    }

    return builder.build();
  }
}
