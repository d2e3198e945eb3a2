/*
 * Maps SendEmailParams to and from a SheetEditTextListener document that holds one string
 * property, emailId, and supplies the matching single-property AppSearchSchema. No nested
 * documents are used, so getDependencies returns an empty list and fromGenericDocument never uses
 * its registry argument.
 */
package com.google.android.appfunctions.schema.common.v1.email;

import i.AppSearchSchema;
import i.DocumentFactory;
import i.ListStyleHelper;
import i.SheetEditTextListener;

import java.util.Collections;
import java.util.List;

public final class $$__AppSearch__SendEmailParams implements DocumentFactory {
  @Override
  public  AppSearchSchema getSchema() {
    // Cardinality: 3 = required; 0 leaves indexing, tokenizing and joining off
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.email.SendEmailParams")
        .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("emailId")
      .setCardinality(3)
        .setTokenizerType(0)
        .setIndexingType(0)
        .setJoinableValueType(0)
        .build())
    .build();
  }

  /**
   * The cast makes the call bind to the typed overload below instead of recursing into this
   * method. Any object that is not a SendEmailParams throws ClassCastException.
   */
  @Override
  public  SheetEditTextListener toGenericDocument(java.lang.Object instance) {
    SendEmailParams document = (SendEmailParams) instance;
    return toGenericDocument(document);
  }

  @Override
  public  List<java.lang.Class<?>> getDependencies() {
    return Collections.emptyList();
  }

  @Override
  public  String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.email.SendEmailParams";
  }

  @Override
  public  SendEmailParams fromGenericDocument(SheetEditTextListener genericDoc,
      ListStyleHelper documentClassFactoryRegistry) {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    String propertyHelper_emailId_stringValue = null;
    String[] propertyHelper_emailId_value = genericDoc.getPropertyStrings("emailId");
    // Takes the first value if there is one. A missing or empty property yields a null emailId;
    // this method does not enforce the required cardinality itself.
    if (propertyHelper_emailId_value != null && propertyHelper_emailId_value.length != 0) {
      propertyHelper_emailId_stringValue = propertyHelper_emailId_value[0];
    }
    String stringParam_emailId = propertyHelper_emailId_stringValue;
    return new SendEmailParams(namespace, id, stringParam_emailId);
  }

  public  SheetEditTextListener toGenericDocument(SendEmailParams instance) {
    SheetEditTextListener.Builder builder = new SheetEditTextListener.Builder(instance.getNamespace(), instance.getId(), "com.google.android.appfunctions.schema.common.v1.email.SendEmailParams");
    java.lang.String field_emailId = instance.getEmailId();
    // A null emailId is skipped, so the document is built without that property, and reading it
    // back gives null again.
    if (field_emailId != null) {
      builder.setPropertyStrings("emailId", field_emailId);
    }
    return builder.build();
  }
}
