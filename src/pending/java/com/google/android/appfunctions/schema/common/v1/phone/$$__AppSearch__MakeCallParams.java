/*
 * Maps MakeCallParams objects to and from GenericDocuments with a required type string, optional
 * phoneNumber and contactId strings, and optional shouldRecord, isSpeakerOn and isVideoCall
 * booleans. fromGenericDocument reduces each property array to its first element, or to null when
 * the array is null or empty. It then passes the results, along with the id and namespace values,
 * to the constructor. toGenericDocument reverses this and writes only non-null values, so absent
 * flags stay absent instead of becoming false. No property is a nested document, so the dependency
 * list is empty.
 */
package com.google.android.appfunctions.schema.common.v1.phone;

import i.AppSearchSchema;
import i.DocumentClassFactory;
import i.DocumentClassMappingContext;
import i.GenericDocument;

import java.util.Collections;

public final class $$__AppSearch__MakeCallParams implements DocumentClassFactory {
 @Override
 public  AppSearchSchema getSchema() {
    // String properties take the NONE constants for indexing, joining and tokenizer type. Only
    // type is required.
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.phone.MakeCallParams")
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
      .addProperty(new AppSearchSchema.BooleanPropertyConfig.Builder("shouldRecord")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
        .build())
      .addProperty(new AppSearchSchema.BooleanPropertyConfig.Builder("isSpeakerOn")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
        .build())
      .addProperty(new AppSearchSchema.BooleanPropertyConfig.Builder("isVideoCall")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
        .build())
      .build();
 }
 @Override
 public  GenericDocument toGenericDocument( Object dataClass) {
    // Objects that are not MakeCallParams throw ClassCastException here. Matching ones go to the
    // typed overload.
    MakeCallParams cls = (MakeCallParams) dataClass;
    return toGenericDocument(cls);
 }
 @Override
 public  java.util.List getDependencyDocumentClasses() {
    // Collections.emptyList returns an unmodifiable list, so callers cannot add entries to it.
    return Collections.emptyList();
 }
 @Override
 public  String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.phone.MakeCallParams";
 }
 @Override
 public  MakeCallParams fromGenericDocument( GenericDocument doc,  DocumentClassMappingContext documentClassFactoryRegistry) {
    String id = doc.i();
    String namespace = doc.h();
    String[] typeArray = doc.getPropertyStringArray("type");
    String type;
    // The same null-or-empty-to-null rule applies to all six properties, and multi-valued arrays
    // keep only index 0.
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
    boolean[] shouldRecordArray = doc.getPropertyBooleanArray("shouldRecord");
    Boolean shouldRecord;
    // Each flag becomes a boxed Boolean, so a missing flag stays null and remains distinct from an
    // explicit false.
    if (shouldRecordArray == null || shouldRecordArray.length == 0) {
      shouldRecord = null;
    }
    else {
      shouldRecord = shouldRecordArray[0];
    }
    boolean[] isSpeakerOnArray = doc.getPropertyBooleanArray("isSpeakerOn");
    Boolean isSpeakerOn;
    if (isSpeakerOnArray == null || isSpeakerOnArray.length == 0) {
      isSpeakerOn = null;
    }
    else {
      isSpeakerOn = isSpeakerOnArray[0];
    }
    boolean[] isVideoCallArray = doc.getPropertyBooleanArray("isVideoCall");
    Boolean isVideoCall;
    if (isVideoCallArray == null || isVideoCallArray.length == 0) {
      isVideoCall = null;
    }
    else {
      isVideoCall = isVideoCallArray[0];
    }
    // The order is id, namespace, type, phoneNumber, contactId, shouldRecord, isSpeakerOn,
    // isVideoCall. The first five are Strings and the last three are Booleans, so a swap within
    // either group still compiles.
    MakeCallParams makeCallParams = new MakeCallParams(
    	id,
    	namespace,
    	type,
    	phoneNumber,
    	contactId,
    	shouldRecord,
    	isSpeakerOn,
    	isVideoCall
    );
    return makeCallParams;
 }
  public GenericDocument toGenericDocument(MakeCallParams dataClass) {
     GenericDocument.Builder builder =  new GenericDocument.Builder(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.phone.MakeCallParams");
    String type = dataClass.getType();
    // type is skipped when null, like the optional strings, so in that case the document gets no
    // type property.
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
    // shouldRecord is read directly from the field, while the two later flags go through
    // accessors. A null value in either form leaves that property out of the document.
    Boolean shouldRecord = dataClass.shouldRecord;
    if ((shouldRecord != null)) {
      builder.setPropertyBoolean("shouldRecord",shouldRecord);
    }
    Boolean isSpeakerOn = dataClass.isSpeakerOn();
    if ((isSpeakerOn != null)) {
      builder.setPropertyBoolean("isSpeakerOn",isSpeakerOn);
    }
    Boolean isVideoCall = dataClass.isVideoCall();
    if ((isVideoCall != null)) {
      builder.setPropertyBoolean("isVideoCall",isVideoCall);
    }
    GenericDocument genericDocument = builder.build();
    return genericDocument;
  }
}
