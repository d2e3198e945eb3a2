/*
 * Converts FindNearbyDevicesParams to and from a GenericDocument with five properties: optional
 * query and deviceType strings, an optional isMyDevice boolean, an optional maxSearchTimeMillis
 * number and a required maxCount number. Optional values travel as nullable objects, so an unset
 * property and a stored false or 0 stay distinct. toGenericDocument writes only non-null optionals
 * plus maxCount. fromGenericDocument takes the first element of each property array, and its
 * mappingContext parameter is typed j_2.
 */
package com.google.android.appfunctions.schema.common.v1.nearbysharing;

import i.AppSearchSchema;
import i.DocumentClassFactory;
import i.GenericDocument;
import i.j_2;

import java.util.Collections;
import java.util.List;

public final class $$__AppSearch__FindNearbyDevicesParams implements DocumentClassFactory<FindNearbyDevicesParams> {

  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.nearbysharing.FindNearbyDevicesParams";
  }

  @Override
  public AppSearchSchema getSchema() {
    // isMyDevice uses a BooleanPropertyConfig with only a cardinality. The two number properties
    // are LONG with INDEXING_TYPE_NONE, and the strings are neither indexed nor tokenized.
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.nearbysharing.FindNearbyDevicesParams")
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("query")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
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
      .addProperty(new AppSearchSchema.LongPropertyConfig.Builder("maxSearchTimeMillis")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
        .setIndexingType(AppSearchSchema.LongPropertyConfig.INDEXING_TYPE_NONE)
        .build())
      .addProperty(new AppSearchSchema.LongPropertyConfig.Builder("maxCount")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_REQUIRED)
        .setIndexingType(AppSearchSchema.LongPropertyConfig.INDEXING_TYPE_NONE)
        .build())
      .build();
  }

  @Override
  public List<Class<?>> getDependencies() {
    // No property refers to another document type, so the dependency list is empty.
    // Collections.emptyList() is immutable.
    return Collections.emptyList();
  }

  @Override
  public GenericDocument toGenericDocument(
      FindNearbyDevicesParams dataClass) {
    GenericDocument.Builder builder = new GenericDocument.Builder(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.nearbysharing.FindNearbyDevicesParams");
    String query = dataClass.getQuery();
    if (query != null) {
      builder.setPropertyString("query", query);
    }
    String deviceType = dataClass.getDeviceType();
    if (deviceType != null) {
      builder.setPropertyString("deviceType", deviceType);
    }
    // isMyDevice and maxSearchTimeMillis are boxed so that null can mean "not given". They are
    // unboxed only after the null check, which keeps a NullPointerException from being thrown when
    // they are absent.
    Boolean isMyDevice = dataClass.isMyDevice();
    if (isMyDevice != null) {
      builder.setPropertyBoolean("isMyDevice", isMyDevice);
    }
    Long maxSearchTimeMillis = dataClass.getMaxSearchTimeMillis();
    if (maxSearchTimeMillis != null) {
      builder.setPropertyLong("maxSearchTimeMillis", maxSearchTimeMillis);
    }
    // maxCount is written on every call, with no null check, after a cast to long.
    builder.setPropertyLong("maxCount", (long) dataClass.getMaxCount());
    return builder.build();
  }

  @Override
  public FindNearbyDevicesParams fromGenericDocument(
      GenericDocument genericDoc, j_2 mappingContext) {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    String[] query_ = genericDoc.getPropertyStringArray("query");
    String query = null;
    if (query_ != null && query_.length != 0) {
      query = query_[0];
    }
    String[] deviceType_ = genericDoc.getPropertyStringArray("deviceType");
    String deviceType = null;
    if (deviceType_ != null && deviceType_.length != 0) {
      deviceType = deviceType_[0];
    }
    // Booleans come back as a primitive array. Boxing the first element keeps true, false and
    // absent (null) apart.
    boolean[] isMyDevice_ = genericDoc.getPropertyBooleanArray("isMyDevice");
    Boolean isMyDevice = null;
    if (isMyDevice_ != null && isMyDevice_.length != 0) {
      isMyDevice = isMyDevice_[0];
    }
    // A missing or empty array leaves maxSearchTimeMillis null instead of 0, so a caller can tell
    // "no limit given" from a zero limit.
    long[] maxSearchTimeMillis_ = genericDoc.getPropertyLongArray("maxSearchTimeMillis");
    Long maxSearchTimeMillis = null;
    if (maxSearchTimeMillis_ != null && maxSearchTimeMillis_.length != 0) {
      maxSearchTimeMillis = maxSearchTimeMillis_[0];
    }
    // The cast to int keeps only the low 32 bits, so a stored maxCount above 2147483647 wraps to a
    // negative number.
    int maxCount = (int) genericDoc.getPropertyLong("maxCount");
    // Constructor order is namespace, id, query, deviceType, isMyDevice, maxSearchTimeMillis,
    // maxCount.
    FindNearbyDevicesParams finalResult = new FindNearbyDevicesParams(
        namespace,
        id,
        query,
        deviceType,
        isMyDevice,
        maxSearchTimeMillis,
        maxCount);
    return finalResult;
  }
}
