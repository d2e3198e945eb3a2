/*
 * Maps UpdateBookmarkParams to a GenericDocument and back: a bookmarkId string plus name and url
 * fields held as nested SetStringField and SetUriField documents. getSchema declares the three
 * properties, getDependencyDocumentClasses lists both nested classes, and the two conversion
 * methods walk the same three keys in the same order. Any null field is left out when writing, and
 * any absent or empty property becomes null when reading, so a round trip keeps track of which
 * fields were supplied.
 */
package com.google.android.appfunctions.schema.common.v1.browser;

import com.google.android.appfunctions.schema.common.v1.types.SetStringField;
import com.google.android.appfunctions.schema.common.v1.types.SetUriField;

import i.AppSearchSchema;
import i.DocumentClassFactory;
import i.DocumentClassMappingContext;
import i.GenericDocument;

import java.util.ArrayList;
import java.util.List;

/** Converts {@link UpdateBookmarkParams} objects to and from AppSearch documents. */
public final class $$__AppSearch__UpdateBookmarkParams implements DocumentClassFactory {
  /**
   * Unlike the bookmark schema, name and url here are document properties of the SetStringField
   * and SetUriField types rather than a plain string and a Uri, while bookmarkId is the only plain
   * string.
   */
  @Override
  public AppSearchSchema getSchema() {
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.browser.UpdateBookmarkParams")
          .addProperty(
            new AppSearchSchema.StringPropertyConfig.Builder("bookmarkId")
                  .setCardinality(3)
                  .setTokenizerType(0)
                  .setIndexingType(0)
                  .setJoinableValueType(0)
                  .build()
                )
          .addProperty(
            new AppSearchSchema.DocumentPropertyConfig.Builder(
              "name",
              "com.google.android.appfunctions.schema.common.v1.types.SetStringField")
                  .setCardinality(2)
                  .setShouldIndexNestedProperties(false)
                  .build()
                )
          .addProperty(
            new AppSearchSchema.DocumentPropertyConfig.Builder(
              "url",
              "com.google.android.appfunctions.schema.common.v1.types.SetUriField")
                  .setCardinality(2)
                  .setShouldIndexNestedProperties(false)
                  .build()
                )
        .build();
  }

  @Override
  public GenericDocument toGenericDocument(Object obj) {
    return toGenericDocument((UpdateBookmarkParams) obj);
  }

  /**
   * Both nested classes are listed because each backs one document property, name and url
   * respectively.
   */
  @Override
  public List<Class<?>> getDependencyDocumentClasses() {
    List<Class<?>> dependencyList = new ArrayList<>();
    dependencyList.add(SetStringField.class);
    dependencyList.add(SetUriField.class);
    return dependencyList;
  }

  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.browser.UpdateBookmarkParams";
  }

  @Override
  public UpdateBookmarkParams fromGenericDocument(GenericDocument genericDocument, DocumentClassMappingContext helper) {
    String namespace = genericDocument.getNamespace();
    String id = genericDocument.getId();

    String bookmarkIdValue;
    // A missing or empty bookmarkId array maps to null, and only the first value is used.
    String[] bookmarkIdValues = genericDocument.getPropertyStringArray("bookmarkId");
    if(bookmarkIdValues == null || bookmarkIdValues.length == 0) {
      bookmarkIdValue = null;
    } else {
      bookmarkIdValue = bookmarkIdValues[0];
    }

    SetStringField nameValue;
    // name is decoded as a SetStringField document rather than a plain string, and an absent
    // property leaves it null.
    GenericDocument nameDocumentValue = genericDocument.getPropertyDocument("name");
    if(nameDocumentValue != null) {
      nameValue = nameDocumentValue.toDocumentClass(SetStringField.class, helper);
    } else {
      nameValue = null;
    }

    SetUriField urlValue;
    GenericDocument urlDocumentValue = genericDocument.getPropertyDocument("url");
    if(urlDocumentValue != null) {
      // url is decoded as a SetUriField document, using the caller's mapping context.
      urlValue = urlDocumentValue.toDocumentClass(SetUriField.class, helper);
    } else {
      urlValue = null;
    }

    // Arguments go in the order namespace, id, bookmarkId, name, url; name and url have different
    // types, so a swap would not compile.
    UpdateBookmarkParams updateBookmaarkParams = new UpdateBookmarkParams(
          namespace,
          id,
          bookmarkIdValue,
          nameValue,
          urlValue);
    return updateBookmaarkParams;
  }

  /**
   * Builds under the params' namespace and id, adding each of the three fields only when it is
   * non-null.
   */
  public GenericDocument toGenericDocument(UpdateBookmarkParams updateBookmaarkParams) {
    GenericDocument.Builder builder = new GenericDocument.Builder(
      updateBookmaarkParams.getNamespace(),
      updateBookmaarkParams.getId(),
      "com.google.android.appfunctions.schema.common.v1.browser.UpdateBookmarkParams");

    String bookmarkIdValue = updateBookmaarkParams.getBookmarkId();
    if(bookmarkIdValue != null) {
      builder.setPropertyString("bookmarkId", bookmarkIdValue);
    }
    SetStringField nameValue = updateBookmaarkParams.getName();
    if(nameValue != null) {
      // The SetStringField is stored as its own nested document under the name key, not as a
      // string property.
      builder.setPropertyDocument("name", GenericDocument.fromDocumentClass(nameValue));
    }
    SetUriField urlValue = updateBookmaarkParams.getUrl();
    if(urlValue != null) {
      builder.setPropertyDocument("url", GenericDocument.fromDocumentClass(urlValue));
    }

    return builder.build();
  }
}
