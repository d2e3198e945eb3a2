/*
 * Converts AddToBlocklistParams objects to and from GenericDocuments that hold three string
 * properties: a required type plus optional phoneNumber and contactId. Every string property is
 * given the NONE constants for indexing type, joinable value type and tokenizer type. Reading
 * keeps the first value of each property, or null when it is absent. Writing sets only the fields
 * that are non-null. The schema type name is repeated in getSchema, getSchemaName and the builder
 * call, and the three must stay identical.
 */
package com.google.android.appfunctions.schema.common.v1.phone;

import i.AppSearchSchema;
import i.DocumentClassFactory;
import i.DocumentClassMappingContext;
import i.GenericDocument;

import java.util.Collections;

public final class $$__AppSearch__AddToBlocklistParams implements DocumentClassFactory {
 @Override
 public  AppSearchSchema getSchema() {
    // Only type is required. phoneNumber and contactId are optional, so a document may carry
    // either of them, both or neither.
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.phone.AddToBlocklistParams")
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("type")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_REQUIRED)
        .e(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE)
        .c(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE)
        .d(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE)
        .build())
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("phoneNumber")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
        .e(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE)
        .c(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE)
        .d(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE)
        .build())
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("contactId")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
        .e(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE)
        .c(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE)
        .d(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE)
        .build())
      .build();
 }
 @Override
 public  GenericDocument toGenericDocument( Object dataClass) {
    // This narrows the untyped entry point to the typed overload below. Any other class throws
    // ClassCastException here.
    AddToBlocklistParams cls = (AddToBlocklistParams) dataClass;
    return toGenericDocument(cls);
 }
 @Override
 public  java.util.List getDependencyDocumentClasses() {
    return Collections.emptyList();
 }
 @Override
 public  String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.phone.AddToBlocklistParams";
 }
 @Override
 public  AddToBlocklistParams fromGenericDocument( GenericDocument doc,  DocumentClassMappingContext documentClassFactoryRegistry) {
    String id = doc.i();
    String namespace = doc.h();
    String[] typeArray = doc.getPropertyStringArray("type");
    String type;
    // The null-or-empty check applies to type even though the schema requires it, so a document
    // lacking type yields a null type. With several stored values, only index 0 is used.
    if (typeArray == null || typeArray.length == 0) {
      type = null;
    }
    else {
      type = typeArray[0];
    }
    String[] phoneNumberArray = doc.getPropertyStringArray("phoneNumber");
    String phoneNumber;
    if (phoneNumberArray == null || phoneNumberArray.length == 0) {
      phoneNumber = null;
    }
    else {
      phoneNumber = phoneNumberArray[0];
    }
    String[] contactIdArray = doc.getPropertyStringArray("contactId");
    String contactId;
    if (contactIdArray == null || contactIdArray.length == 0) {
      contactId = null;
    }
    else {
      contactId = contactIdArray[0];
    }
    // The order is the id and namespace values, then type, phoneNumber and contactId. All five
    // arguments are Strings, so swapping two of them would still compile.
    AddToBlocklistParams addToBlocklistParams = new AddToBlocklistParams(
    	id,
    	namespace,
    	type,
    	phoneNumber,
    	contactId
    );
    return addToBlocklistParams;
 }
  public GenericDocument toGenericDocument(AddToBlocklistParams dataClass) {
     GenericDocument.Builder builder =  new GenericDocument.Builder(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.phone.AddToBlocklistParams");
    String type = dataClass.getType();
    // Null values are skipped here too, including the required type. When getType returns null,
    // the builder receives no type property.
    if ((type != null)) {
      builder.setPropertyString("type",type);
    }
    String phoneNumber = dataClass.getPhoneNumber();
    if ((phoneNumber != null)) {
      builder.setPropertyString("phoneNumber",phoneNumber);
    }
    String contactId = dataClass.getContactId();
    if ((contactId != null)) {
      builder.setPropertyString("contactId",contactId);
    }
    GenericDocument genericDocument = builder.build();
    return genericDocument;
  }
}
