/*
 * Converts FindCallRecordsParams objects to and from GenericDocuments. These carry optional query,
 * contactId and callType strings, optional startTime and endTime DateTime documents, and a
 * required long maxCount. Both time bounds are nested documents, so DateTime is listed as a
 * dependency and each bound uses DateTime's own conversion in both directions. maxCount is handled
 * unlike every other property: it is read with the single-value long getter, narrowed to int, and
 * written on every document. The other properties are read as first value or null and written only
 * when non-null.
 */
package com.google.android.appfunctions.schema.common.v1.phone;

import com.google.android.appfunctions.schema.common.v1.types.DateTime;

import i.AppSearchSchema;
import i.DocumentClassFactory;
import i.DocumentClassMappingContext;
import i.GenericDocument;

import java.util.ArrayList;

public final class $$__AppSearch__FindCallRecordsParams implements DocumentClassFactory {
 @Override
 public  AppSearchSchema getSchema() {
    // Both DateTime properties turn off nested-property indexing, and maxCount is the only
    // required property, stored with the NONE long indexing type.
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.phone.FindCallRecordsParams")
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("query")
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
      .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("startTime", "com.google.android.appfunctions.schema.common.v1.types.DateTime")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
        .setShouldIndexNestedProperties(false)
        .build())
      .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("endTime", "com.google.android.appfunctions.schema.common.v1.types.DateTime")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
        .setShouldIndexNestedProperties(false)
        .build())
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("callType")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
        .e(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE)
        .c(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE)
        .d(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE)
        .build())
      .addProperty(new AppSearchSchema.LongPropertyConfig.Builder("maxCount")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_REQUIRED)
        .setIndexingType(AppSearchSchema.LongPropertyConfig.INDEXING_TYPE_NONE)
        .build())
      .build();
 }
 @Override
 public  GenericDocument toGenericDocument( Object dataClass) {
    // Any object other than FindCallRecordsParams throws ClassCastException. Otherwise the call
    // reaches the typed overload.
    FindCallRecordsParams cls = (FindCallRecordsParams) dataClass;
    return toGenericDocument(cls);
 }
 @Override
 public  java.util.List getDependencyDocumentClasses() {
    // A fresh list is built per call with a single DateTime entry, which covers both startTime and
    // endTime.
    java.util.List<java.lang.Class<?>> dependencies = 
    		new ArrayList<>();
    dependencies.add(DateTime.class);
    return dependencies;
 }
 @Override
 public  String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.phone.FindCallRecordsParams";
 }
 @Override
 public  FindCallRecordsParams fromGenericDocument( GenericDocument doc,  DocumentClassMappingContext documentClassFactoryRegistry) {
    String id = doc.i();
    String namespace = doc.h();
    String[] queryArray = doc.getPropertyStringArray("query");
    String query;
    // A null or empty array gives null, and for several stored values only index 0 is used. The
    // same rule applies to contactId and callType.
    if (queryArray == null || queryArray.length == 0) {
      query = null;
    }
    else {
      query = queryArray[0];
    }
    String[] contactIdArray = doc.getPropertyStringArray("contactId");
    String contactId;
    if (contactIdArray == null || contactIdArray.length == 0) {
      contactId = null;
    }
    else {
      contactId = contactIdArray[0];
    }
    // startTime and endTime are decoded independently, each to null when its nested document is
    // absent, so a query may give either bound, both or neither.
    GenericDocument startTimeDoc = doc.getPropertyDocument("startTime");
    DateTime startTime;
    if (startTimeDoc != null) {
      // The mapping context passed to this method is forwarded to the nested DateTime conversion.
      // The same is done for endTime.
      startTime = startTimeDoc.toDocumentClass(DateTime.class, documentClassFactoryRegistry);
    }
    else {
      startTime = null;
    }
    GenericDocument endTimeDoc = doc.getPropertyDocument("endTime");
    DateTime endTime;
    if (endTimeDoc != null) {
      endTime = endTimeDoc.toDocumentClass(DateTime.class, documentClassFactoryRegistry);
    }
    else {
      endTime = null;
    }
    String[] callTypeArray = doc.getPropertyStringArray("callType");
    String callType;
    if (callTypeArray == null || callTypeArray.length == 0) {
      callType = null;
    }
    else {
      callType = callTypeArray[0];
    }
    // The plain long-to-int cast keeps only the low 32 bits, so 4294967297 becomes 1 and
    // 2147483648 becomes -2147483648.
    int maxCount = (int)( doc.getPropertyLong("maxCount"));
    // Arguments are the id and namespace values, then query, contactId, startTime, endTime,
    // callType and maxCount in schema order.
    FindCallRecordsParams findCallRecordsParams = new FindCallRecordsParams(
    	id,
    	namespace,
    	query,
    	contactId,
    	startTime,
    	endTime,
    	callType,
    	maxCount
    );
    return findCallRecordsParams;
 }
  public GenericDocument toGenericDocument(FindCallRecordsParams dataClass) {
     GenericDocument.Builder builder =  new GenericDocument.Builder(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.phone.FindCallRecordsParams");
    String query = dataClass.getQuery();
    if ((query != null)) {
      builder.setPropertyString("query",query);
    }
    String contactId = dataClass.getContactId();
    if ((contactId != null)) {
      builder.setPropertyString("contactId",contactId);
    }
    DateTime startTime = dataClass.getStartTime();
    if ((startTime != null)) {
      // Each bound is converted to its own GenericDocument before being nested under its key. A
      // null bound is left out.
      builder.setPropertyDocument("startTime",GenericDocument.fromDocumentClass(startTime));
    }
    DateTime endTime = dataClass.getEndTime();
    if ((endTime != null)) {
      builder.setPropertyDocument("endTime",GenericDocument.fromDocumentClass(endTime));
    }
    String callType = dataClass.getCallType();
    if ((callType != null)) {
      builder.setPropertyString("callType",callType);
    }
    // maxCount has no null check and is set on every document, so it is present even when its
    // value is 0.
    builder.setPropertyLong("maxCount",dataClass.getMaxCount());
    GenericDocument genericDocument = builder.build();
    return genericDocument;
  }
}
