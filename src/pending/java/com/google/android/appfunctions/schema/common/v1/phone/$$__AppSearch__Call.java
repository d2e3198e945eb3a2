/*
 * Converts Call objects to and from GenericDocuments with a required string contactId and an
 * optional boolean isVideoCall. fromGenericDocument reduces each property array to its first
 * value, or null. toGenericDocument writes only non-null values, so an absent isVideoCall stays
 * distinct from false. The type name string is repeated in three places and must stay identical.
 */
package com.google.android.appfunctions.schema.common.v1.phone;

import i.AppSearchSchema;
import i.DocumentClassFactory;
import i.DocumentClassMappingContext;
import i.GenericDocument;

import java.util.Collections;

public final class $$__AppSearch__Call implements DocumentClassFactory {
 @Override
 public  AppSearchSchema getSchema() {
    // contactId uses the NONE constants for indexing, joining and tokenizing, and there is no
    // nested document, so no dependencies exist.
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.phone.Call")
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("contactId")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_REQUIRED)
        .e(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE)
        .c(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE)
        .d(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE)
        .build())
      .addProperty(new AppSearchSchema.BooleanPropertyConfig.Builder("isVideoCall")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
        .build())
      .build();
 }
 @Override
 public  GenericDocument toGenericDocument( Object dataClass) {
    // Any object other than a Call throws ClassCastException. Otherwise the call goes to the typed
    // overload.
    Call cls = (Call) dataClass;
    return toGenericDocument(cls);
 }
 @Override
 public  java.util.List getDependencyDocumentClasses() {
    return Collections.emptyList();
 }
 @Override
 public  String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.phone.Call";
 }
 @Override
 public  Call fromGenericDocument( GenericDocument doc,  DocumentClassMappingContext documentClassFactoryRegistry) {
    String id = doc.i();
    String namespace = doc.h();
    String[] contactIdArray = doc.getPropertyStringArray("contactId");
    String contactId;
    // A null or empty array maps to null. For {"a", "b"}, only "a" reaches the Call.
    if (contactIdArray == null || contactIdArray.length == 0) {
      contactId = null;
    }
    else {
      contactId = contactIdArray[0];
    }
    boolean[] isVideoCallArray = doc.getPropertyBooleanArray("isVideoCall");
    Boolean isVideoCall;
    if (isVideoCallArray == null || isVideoCallArray.length == 0) {
      isVideoCall = null;
    }
    else {
      isVideoCall = isVideoCallArray[0];
    }
    // Arguments are the id and namespace values, then contactId and isVideoCall in schema order.
    Call call = new Call(
    	id,
    	namespace,
    	contactId,
    	isVideoCall
    );
    return call;
 }
  public GenericDocument toGenericDocument(Call dataClass) {
     GenericDocument.Builder builder =  new GenericDocument.Builder(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.phone.Call");
    String contactId = dataClass.getContactId();
    // Null values are omitted from the document instead of being written as defaults.
    if ((contactId != null)) {
      builder.setPropertyString("contactId",contactId);
    }
    Boolean isVideoCall = dataClass.isVideoCall();
    if ((isVideoCall != null)) {
      builder.setPropertyBoolean("isVideoCall",isVideoCall);
    }
    GenericDocument genericDocument = builder.build();
    return genericDocument;
  }
}
