/*
 * Maps CallRecord objects to and from GenericDocuments with seven properties: contactId, callType
 * and startTime are required, while isVideoCall, durationMillis, sipAddress and phoneNumber are
 * optional. startTime is a nested DateTime document, so getDependencyDocumentClasses reports
 * DateTime. In both directions that value goes through DateTime's own conversion: via the mapping
 * context on read and via GenericDocument.fromDocumentClass on write. Scalar properties are read
 * as their first stored value or null, and are written only when non-null. The boxed Boolean and
 * Long fields keep an absent value separate from false or zero.
 */
package com.google.android.appfunctions.schema.common.v1.phone;

import com.google.android.appfunctions.schema.common.v1.types.DateTime;

import i.AppSearchSchema;
import i.DocumentClassFactory;
import i.DocumentClassMappingContext;
import i.GenericDocument;

import java.util.ArrayList;

public final class $$__AppSearch__CallRecord implements DocumentClassFactory {
 @Override
 public  AppSearchSchema getSchema() {
    // startTime turns off nested-property indexing and durationMillis uses the NONE long indexing
    // type, matching the NONE settings on every string property.
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.phone.CallRecord")
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("contactId")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_REQUIRED)
        .e(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE)
        .c(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE)
        .d(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE)
        .build())
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("callType")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_REQUIRED)
        .e(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE)
        .c(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE)
        .d(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE)
        .build())
      .addProperty(new AppSearchSchema.BooleanPropertyConfig.Builder("isVideoCall")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
        .build())
      .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("startTime", "com.google.android.appfunctions.schema.common.v1.types.DateTime")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_REQUIRED)
        .setShouldIndexNestedProperties(false)
        .build())
      .addProperty(new AppSearchSchema.LongPropertyConfig.Builder("durationMillis")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
        .setIndexingType(AppSearchSchema.LongPropertyConfig.INDEXING_TYPE_NONE)
        .build())
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("sipAddress")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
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
      .build();
 }
 @Override
 public  GenericDocument toGenericDocument( Object dataClass) {
    // Objects that are not CallRecord throw ClassCastException. Matching ones go to the typed
    // overload.
    CallRecord cls = (CallRecord) dataClass;
    return toGenericDocument(cls);
 }
 @Override
 public  java.util.List getDependencyDocumentClasses() {
    // A new mutable list is built on each call. It holds only DateTime, because startTime is the
    // only nested document property.
    java.util.List<java.lang.Class<?>> dependencies = 
    		new ArrayList<>();
    dependencies.add(DateTime.class);
    return dependencies;
 }
 @Override
 public  String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.phone.CallRecord";
 }
 @Override
 public  CallRecord fromGenericDocument( GenericDocument doc,  DocumentClassMappingContext documentClassFactoryRegistry) {
    String id = doc.i();
    String namespace = doc.h();
    String[] contactIdArray = doc.getPropertyStringArray("contactId");
    String contactId;
    if (contactIdArray == null || contactIdArray.length == 0) {
      contactId = null;
    }
    else {
      contactId = contactIdArray[0];
    }
    String[] callTypeArray = doc.getPropertyStringArray("callType");
    String callType;
    if (callTypeArray == null || callTypeArray.length == 0) {
      callType = null;
    }
    else {
      callType = callTypeArray[0];
    }
    boolean[] isVideoCallArray = doc.getPropertyBooleanArray("isVideoCall");
    Boolean isVideoCall;
    if (isVideoCallArray == null || isVideoCallArray.length == 0) {
      isVideoCall = null;
    }
    else {
      isVideoCall = isVideoCallArray[0];
    }
    // Unlike the scalar properties, a nested document comes back as a single GenericDocument. A
    // null here leaves startTime null, even though the schema marks it required.
    GenericDocument startTimeDoc = doc.getPropertyDocument("startTime");
    DateTime startTime;
    if (startTimeDoc != null) {
      // The mapping context received by this method is forwarded to the nested DateTime
      // conversion.
      startTime = startTimeDoc.toDocumentClass(DateTime.class, documentClassFactoryRegistry);
    }
    else {
      startTime = null;
    }
    long[] durationMillisArray = doc.getPropertyLongArray("durationMillis");
    Long durationMillis;
    // A missing or empty array gives null, not 0, so a record with no duration stays distinct from
    // a zero-length call. With {1500, 900} the value is 1500.
    if (durationMillisArray == null || durationMillisArray.length == 0) {
      durationMillis = null;
    }
    else {
      durationMillis = durationMillisArray[0];
    }
    String[] sipAddressArray = doc.getPropertyStringArray("sipAddress");
    String sipAddress;
    if (sipAddressArray == null || sipAddressArray.length == 0) {
      sipAddress = null;
    }
    else {
      sipAddress = sipAddressArray[0];
    }
    String[] phoneNumberArray = doc.getPropertyStringArray("phoneNumber");
    String phoneNumber;
    if (phoneNumberArray == null || phoneNumberArray.length == 0) {
      phoneNumber = null;
    }
    else {
      phoneNumber = phoneNumberArray[0];
    }
    // The id and namespace values come first, then the seven properties in schema order.
    // contactId, callType, sipAddress and phoneNumber are all Strings, so swapping any two of them
    // compiles without complaint.
    CallRecord callRecord = new CallRecord(
    	id,
    	namespace,
    	contactId,
    	callType,
    	isVideoCall,
    	startTime,
    	durationMillis,
    	sipAddress,
    	phoneNumber
    );
    return callRecord;
 }
  public GenericDocument toGenericDocument(CallRecord dataClass) {
     GenericDocument.Builder builder =  new GenericDocument.Builder(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.phone.CallRecord");
    String contactId = dataClass.getContactId();
    if ((contactId != null)) {
      builder.setPropertyString("contactId",contactId);
    }
    String callType = dataClass.getCallType();
    if ((callType != null)) {
      builder.setPropertyString("callType",callType);
    }
    Boolean isVideoCall = dataClass.isVideoCall();
    if ((isVideoCall != null)) {
      builder.setPropertyBoolean("isVideoCall",isVideoCall);
    }
    DateTime startTime = dataClass.getStartTime();
    if ((startTime != null)) {
      // startTime is first converted to its own GenericDocument and then nested under the
      // startTime key. A null startTime writes no property at all.
      builder.setPropertyDocument("startTime",GenericDocument.fromDocumentClass(startTime));
    }
    Long durationMillis = dataClass.getDurationMillis();
    // Zero is written like any other value; only null is omitted.
    if ((durationMillis != null)) {
      builder.setPropertyLong("durationMillis",durationMillis);
    }
    String sipAddress = dataClass.getSipAddress();
    if ((sipAddress != null)) {
      builder.setPropertyString("sipAddress",sipAddress);
    }
    String phoneNumber = dataClass.getPhoneNumber();
    if ((phoneNumber != null)) {
      builder.setPropertyString("phoneNumber",phoneNumber);
    }
    GenericDocument genericDocument = builder.build();
    return genericDocument;
  }
}
