/*
 * Converts AcceptCallParams objects to and from GenericDocuments that hold three optional boolean
 * properties: shouldRecord, isSpeakerOn and isVideoCall. The same type name string appears in
 * getSchema, getSchemaName and the document builder, and all three copies must match. On write, a
 * null Boolean is left out of the document. On read, an absent property comes back as null, so
 * true, false and null each survive a round trip unchanged.
 */
package com.google.android.appfunctions.schema.common.v1.phone;

import i.AppSearchSchema;
import i.DocumentClassFactory;
import i.DocumentClassMappingContext;
import i.GenericDocument;

import java.util.Collections;

public final class $$__AppSearch__AcceptCallParams implements DocumentClassFactory {
 /**
  * The schema has three optional booleans and no nested document property, which is why the
  * dependency list below is empty.
  */
 @Override
 public  AppSearchSchema getSchema() {
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.phone.AcceptCallParams")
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
    // The cast throws ClassCastException for any object that is not an AcceptCallParams. On
    // success the call resolves to the typed overload at the end of the class.
    AcceptCallParams cls = (AcceptCallParams) dataClass;
    return toGenericDocument(cls);
 }
 @Override
 public  java.util.List getDependencyDocumentClasses() {
    // No property holds a nested document, so there are no dependent classes to report.
    return Collections.emptyList();
 }
 @Override
 public  String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.phone.AcceptCallParams";
 }
 @Override
 public  AcceptCallParams fromGenericDocument( GenericDocument doc,  DocumentClassMappingContext documentClassFactoryRegistry) {
    String id = doc.i();
    String namespace = doc.h();
    boolean[] shouldRecordArray = doc.getPropertyBooleanArray("shouldRecord");
    Boolean shouldRecord;
    // A null or empty array yields null rather than false. When several values are stored, only
    // index 0 is kept, so {true, false} reads as true.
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
    // The values read from doc.i() and doc.h() go in as the first two arguments, followed by the
    // three flags in schema order.
    AcceptCallParams acceptCallParams = new AcceptCallParams(
    	id,
    	namespace,
    	shouldRecord,
    	isSpeakerOn,
    	isVideoCall
    );
    return acceptCallParams;
 }
  public GenericDocument toGenericDocument(AcceptCallParams dataClass) {
     GenericDocument.Builder builder =  new GenericDocument.Builder(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.phone.AcceptCallParams");
    // shouldRecord is read directly as a field, while the other two flags use accessor methods. In
    // each case a null value is skipped, so that property stays absent.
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
