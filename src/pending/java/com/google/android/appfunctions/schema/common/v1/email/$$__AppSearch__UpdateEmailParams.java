/*
 * Converts UpdateEmailParams objects to and from SheetEditTextListener documents and supplies
 * their AppSearchSchema. Apart from the required emailId string, every property is an optional
 * nested document: subject and message use SetStringNullableField, the three recipient lists use
 * SetStringListField, and isRead uses SetBooleanField. toGenericDocument wraps each non-null field
 * with wrapDocument. fromGenericDocument turns each nested document that is present back into its
 * class through the registry it is given, and leaves absent ones null. The property names and the
 * schema type string appear in the schema, in both conversion methods and in getSchemaName, and
 * must be changed together.
 */
package com.google.android.appfunctions.schema.common.v1.email;

import com.google.android.appfunctions.schema.common.v1.types.SetBooleanField;
import com.google.android.appfunctions.schema.common.v1.types.SetStringListField;
import com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField;

import i.AppSearchSchema;
import i.DocumentFactory;
import i.ListStyleHelper;
import i.SheetEditTextListener;

import java.util.ArrayList;
import java.util.List;

public final class $$__AppSearch__UpdateEmailParams implements DocumentFactory {
  /**
   * Each nested property names its type by the full schema string, and those three types are the
   * classes reported by getDependencies. Nested properties are not indexed, so the fields inside
   * subject, message and the other nested documents stay out of the index.
   */
  @Override
  public  AppSearchSchema getSchema() {
    // Cardinality: 2 = optional, 3 = required; 0 leaves indexing, tokenizing and joining off
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.email.UpdateEmailParams")
        .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("emailId")
      .setCardinality(3)
        .setTokenizerType(0)
        .setIndexingType(0)
        .setJoinableValueType(0)
        .build())
    .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("subject", "com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField")
      .setCardinality(2)
      .setShouldIndexNestedProperties(false)
      .build())
    .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("message", "com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField")
      .setCardinality(2)
      .setShouldIndexNestedProperties(false)
      .build())
    .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("recipientIds", "com.google.android.appfunctions.schema.common.v1.types.SetStringListField")
      .setCardinality(2)
      .setShouldIndexNestedProperties(false)
      .build())
    .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("ccRecipientIds", "com.google.android.appfunctions.schema.common.v1.types.SetStringListField")
      .setCardinality(2)
      .setShouldIndexNestedProperties(false)
      .build())
    .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("bccRecipientIds", "com.google.android.appfunctions.schema.common.v1.types.SetStringListField")
      .setCardinality(2)
      .setShouldIndexNestedProperties(false)
      .build())
    .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("isRead", "com.google.android.appfunctions.schema.common.v1.types.SetBooleanField")
      .setCardinality(2)
      .setShouldIndexNestedProperties(false)
      .build())
    .build();
  }

  /**
   * Untyped entry point. The cast rejects other classes with ClassCastException and makes the call
   * resolve to the UpdateEmailParams overload rather than back to this method.
   */
  @Override
  public  SheetEditTextListener toGenericDocument(java.lang.Object instance) {
    UpdateEmailParams document = (UpdateEmailParams) instance;
    return toGenericDocument(document);
  }

  /**
   * Lists each nested class once, which gives three entries, even though SetStringListField backs
   * three properties and SetStringNullableField backs two. A new ArrayList is built on every call.
   * Keep this list in step with the nested types named in getSchema.
   */
  @Override
  public  List<java.lang.Class<?>> getDependencies() {
    List<java.lang.Class<?>> dependencyList = new ArrayList<>();
    dependencyList.add(SetStringNullableField.class);
    dependencyList.add(SetStringListField.class);
    dependencyList.add(SetBooleanField.class);
    return dependencyList;
  }

  /**
   * Must equal the type string in getSchema and the one passed to the builder in
   * toGenericDocument.
   */
  @Override
  public  String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.email.UpdateEmailParams";
  }

  /**
   * Reads emailId, then six nested documents that are all handled the same way: fetch the document
   * by name, convert it only if present, and otherwise leave the field null. Every nested
   * conversion receives the same registry argument, unchanged.
   */
  @Override
  public  UpdateEmailParams fromGenericDocument(SheetEditTextListener genericDoc,
      ListStyleHelper documentClassFactoryRegistry) {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    String propertyHelper_emailId_stringValue = null;
    String[] propertyHelper_emailId_value = genericDoc.getPropertyStrings("emailId");
    // Only the first stored string is used. A missing or empty property leaves emailId null, and
    // the required cardinality is not checked here.
    if (propertyHelper_emailId_value != null && propertyHelper_emailId_value.length != 0) {
      propertyHelper_emailId_stringValue = propertyHelper_emailId_value[0];
    }
    String stringParam_emailId = propertyHelper_emailId_stringValue;
    SetStringNullableField propertyHelper_subject_value = null;
    SheetEditTextListener propertyHelper_subject_propertyValue = genericDoc.getPropertyDocument("subject");
    // A null here means the subject property was absent. The resulting UpdateEmailParams then
    // holds a null subject, not an empty SetStringNullableField, so "not given" stays distinct
    // from a field object that carries its own value.
    if (propertyHelper_subject_propertyValue != null) {
      propertyHelper_subject_value = propertyHelper_subject_propertyValue.toDocumentClass(SetStringNullableField.class, documentClassFactoryRegistry);
    }
    SetStringNullableField stringParam_subject = propertyHelper_subject_value;
    SetStringNullableField propertyHelper_message_value = null;
    SheetEditTextListener propertyHelper_message_propertyValue = genericDoc.getPropertyDocument("message");
    if (propertyHelper_message_propertyValue != null) {
      propertyHelper_message_value = propertyHelper_message_propertyValue.toDocumentClass(SetStringNullableField.class, documentClassFactoryRegistry);
    }
    SetStringNullableField stringParam_message = propertyHelper_message_value;
    SetStringListField propertyHelper_recipientIds_value = null;
    SheetEditTextListener propertyHelper_recipientIds_propertyValue = genericDoc.getPropertyDocument("recipientIds");
    if (propertyHelper_recipientIds_propertyValue != null) {
      propertyHelper_recipientIds_value = propertyHelper_recipientIds_propertyValue.toDocumentClass(SetStringListField.class, documentClassFactoryRegistry);
    }
    SetStringListField stringParam_recipientIds = propertyHelper_recipientIds_value;
    SetStringListField propertyHelper_ccRecipientIds_value = null;
    SheetEditTextListener propertyHelper_ccRecipientIds_propertyValue = genericDoc.getPropertyDocument("ccRecipientIds");
    if (propertyHelper_ccRecipientIds_propertyValue != null) {
      propertyHelper_ccRecipientIds_value = propertyHelper_ccRecipientIds_propertyValue.toDocumentClass(SetStringListField.class, documentClassFactoryRegistry);
    }
    SetStringListField stringParam_ccRecipientIds = propertyHelper_ccRecipientIds_value;
    SetStringListField propertyHelper_bccRecipientIds_value = null;
    SheetEditTextListener propertyHelper_bccRecipientIds_propertyValue = genericDoc.getPropertyDocument("bccRecipientIds");
    if (propertyHelper_bccRecipientIds_propertyValue != null) {
      propertyHelper_bccRecipientIds_value = propertyHelper_bccRecipientIds_propertyValue.toDocumentClass(SetStringListField.class, documentClassFactoryRegistry);
    }
    SetStringListField stringParam_bccRecipientIds = propertyHelper_bccRecipientIds_value;
    SetBooleanField propertyHelper_isRead_value = null;
    SheetEditTextListener propertyHelper_isRead_propertyValue = genericDoc.getPropertyDocument("isRead");
    if (propertyHelper_isRead_propertyValue != null) {
      propertyHelper_isRead_value = propertyHelper_isRead_propertyValue.toDocumentClass(SetBooleanField.class, documentClassFactoryRegistry);
    }
    SetBooleanField stringParam_isRead = propertyHelper_isRead_value;
    // Nine arguments in constructor order: namespace and id, then emailId and the six nested
    // fields, any of which may be null.
    return new UpdateEmailParams(namespace, id, stringParam_emailId, stringParam_subject, stringParam_message, stringParam_recipientIds, stringParam_ccRecipientIds, stringParam_bccRecipientIds, stringParam_isRead);
  }

  /**
   * Builds the document with the instance's namespace and id and this schema's type string, then
   * adds only the fields that are non-null.
   */
  public  SheetEditTextListener toGenericDocument(UpdateEmailParams instance) {
    SheetEditTextListener.Builder builder = new SheetEditTextListener.Builder(instance.getNamespace(), instance.getId(), "com.google.android.appfunctions.schema.common.v1.email.UpdateEmailParams");
    java.lang.String field_emailId = instance.getEmailId();
    // A null emailId is left out, so the built document lacks the required property, and reading
    // it back gives null.
    if (field_emailId != null) {
      builder.setPropertyStrings("emailId", field_emailId);
    }
    SetStringNullableField field_subject = instance.getSubject();
    // Each nested value is wrapped into its own document and stored under its property name. A
    // null field stores nothing, and fromGenericDocument reads that back as null whenever
    // getPropertyDocument returns null for a missing name.
    if (field_subject != null) {
      SheetEditTextListener property = SheetEditTextListener.wrapDocument(field_subject);
      builder.putPropertyDocument("subject", property);
    }
    SetStringNullableField field_message = instance.getMessage();
    if (field_message != null) {
      SheetEditTextListener property = SheetEditTextListener.wrapDocument(field_message);
      builder.putPropertyDocument("message", property);
    }
    SetStringListField field_recipientIds = instance.getRecipientIds();
    if (field_recipientIds != null) {
      SheetEditTextListener property = SheetEditTextListener.wrapDocument(field_recipientIds);
      builder.putPropertyDocument("recipientIds", property);
    }
    SetStringListField field_ccRecipientIds = instance.getCcRecipientIds();
    if (field_ccRecipientIds != null) {
      SheetEditTextListener property = SheetEditTextListener.wrapDocument(field_ccRecipientIds);
      builder.putPropertyDocument("ccRecipientIds", property);
    }
    SetStringListField field_bccRecipientIds = instance.getBccRecipientIds();
    if (field_bccRecipientIds != null) {
      SheetEditTextListener property = SheetEditTextListener.wrapDocument(field_bccRecipientIds);
      builder.putPropertyDocument("bccRecipientIds", property);
    }
    SetBooleanField field_isRead = instance.getIsRead();
    if (field_isRead != null) {
      SheetEditTextListener property = SheetEditTextListener.wrapDocument(field_isRead);
      builder.putPropertyDocument("isRead", property);
    }
    return builder.build();
  }
}
