/*
 * Converts NearbyDevice objects to and from a GenericDocument. The schema has required
 * nearbyDeviceId and deviceName strings, an optional deviceType string and an optional isMyDevice
 * boolean. toGenericDocument stores each non-null field as a single-valued property.
 * fromGenericDocument reads each property array, keeps its first element and uses null for
 * anything absent. No nested document types are involved, so the dependency list is empty and
 * mappingContext (typed j_2) does not take part in the conversion.
 */
package com.google.android.appfunctions.schema.common.v1.nearbysharing;

import i.AppSearchSchema;
import i.DocumentClassFactory;
import i.GenericDocument;
import i.j_2;

import java.util.Collections;
import java.util.List;

public final class $$__AppSearch__NearbyDevice implements DocumentClassFactory<NearbyDevice> {

  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.nearbysharing.NearbyDevice";
  }

  @Override
  public AppSearchSchema getSchema() {
    // nearbyDeviceId and deviceName are REQUIRED, and deviceType and isMyDevice are OPTIONAL. No
    // string property is indexed or tokenized.
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.nearbysharing.NearbyDevice")
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("nearbyDeviceId")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_REQUIRED)
        .setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE)
        .setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE)
        .setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE)
        .build())
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("deviceName")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_REQUIRED)
        .setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE)
        .setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE)
        .setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE)
        .build())
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("deviceType")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
        .setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE)
        .setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE)
        .setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE)
        .build())
      .addProperty(new AppSearchSchema.BooleanPropertyConfig.Builder("isMyDevice")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
        .build())
      .build();
  }

  @Override
  public List<Class<?>> getDependencies() {
    // The list is empty because every property here is a plain string or boolean.
    return Collections.emptyList();
  }

  @Override
  public GenericDocument toGenericDocument(
      NearbyDevice dataClass) {
    // The document identity is the NearbyDevice's namespace and id, which are separate from the
    // nearbyDeviceId property written below.
    GenericDocument.Builder builder = new GenericDocument.Builder(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.nearbysharing.NearbyDevice");
    String nearbyDeviceId = dataClass.getNearbyDeviceId();
    if (nearbyDeviceId != null) {
      // A null nearbyDeviceId is skipped in the same way as the optional fields, so the REQUIRED
      // cardinality is not enforced here.
      builder.setPropertyString("nearbyDeviceId", nearbyDeviceId);
    }
    String deviceName = dataClass.getDeviceName();
    if (deviceName != null) {
      builder.setPropertyString("deviceName", deviceName);
    }
    String deviceType = dataClass.getDeviceType();
    if (deviceType != null) {
      builder.setPropertyString("deviceType", deviceType);
    }
    Boolean isMyDevice = dataClass.isMyDevice();
    if (isMyDevice != null) {
      // isMyDevice is unboxed only after the null check, which keeps a NullPointerException from
      // being thrown when the value is unset.
      builder.setPropertyBoolean("isMyDevice", isMyDevice);
    }
    return builder.build();
  }

  @Override
  public NearbyDevice fromGenericDocument(
      GenericDocument genericDoc, j_2 mappingContext) {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    // Each string array may be null or empty when the property is missing, and both cases leave
    // the field null.
    String[] nearbyDeviceId_ = genericDoc.getPropertyStringArray("nearbyDeviceId");
    String nearbyDeviceId = null;
    if (nearbyDeviceId_ != null && nearbyDeviceId_.length != 0) {
      nearbyDeviceId = nearbyDeviceId_[0];
    }
    String[] deviceName_ = genericDoc.getPropertyStringArray("deviceName");
    String deviceName = null;
    if (deviceName_ != null && deviceName_.length != 0) {
      deviceName = deviceName_[0];
    }
    String[] deviceType_ = genericDoc.getPropertyStringArray("deviceType");
    String deviceType = null;
    if (deviceType_ != null && deviceType_.length != 0) {
      deviceType = deviceType_[0];
    }
    // Reading the first boolean into a Boolean keeps three states: true, false, or null when
    // absent.
    boolean[] isMyDevice_ = genericDoc.getPropertyBooleanArray("isMyDevice");
    Boolean isMyDevice = null;
    if (isMyDevice_ != null && isMyDevice_.length != 0) {
      isMyDevice = isMyDevice_[0];
    }
    // Constructor order is namespace, id, nearbyDeviceId, deviceName, deviceType, isMyDevice.
    NearbyDevice finalResult = new NearbyDevice(
        namespace,
        id,
        nearbyDeviceId,
        deviceName,
        deviceType,
        isMyDevice);
    return finalResult;
  }
}
