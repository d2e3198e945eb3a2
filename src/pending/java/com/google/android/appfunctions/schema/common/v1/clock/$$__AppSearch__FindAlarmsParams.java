/*
 * Converts FindAlarmsParams to and from AppSearch GenericDocuments. The schema has two optional
 * DateTime documents (startTime, endTime), optional label, alarmStatus and sortingOrder strings,
 * an optional nested DayPattern, and a required maxCount number. Nested values become child
 * documents on write and are rebuilt through the caller's registry on read, which is why DateTime
 * and DayPattern are listed as dependencies. Optional fields are written only when non-null and
 * read back as null when missing, while maxCount is always written and always read. The int
 * maxCount is stored as a long and narrowed back to int on read.
 */
package com.google.android.appfunctions.schema.common.v1.clock;

import com.google.android.appfunctions.schema.common.v1.types.DateTime;

import appsearch.AppSearchSchema;
import appsearch.DocumentClassFactory;
import appsearch.DocumentClassFactoryRegistry;
import appsearch.GenericDocument;

import java.util.ArrayList;
import java.util.List;

public final class $$__AppSearch__FindAlarmsParams implements DocumentClassFactory {
  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.clock.FindAlarmsParams";
  }

  @Override
  public AppSearchSchema getSchema() {
    AppSearchSchema.Builder schemaBuilder = new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.clock.FindAlarmsParams");
    // startTime and endTime share the DateTime type, so a single dependency entry covers both.
    schemaBuilder.addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("startTime", "com.google.android.appfunctions.schema.common.v1.types.DateTime")
    .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
    .setShouldIndexNestedProperties(false)
    .build());
    schemaBuilder.addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("endTime", "com.google.android.appfunctions.schema.common.v1.types.DateTime")
    .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
    .setShouldIndexNestedProperties(false)
    .build());
    // label and alarmStatus are unindexed, untokenized strings, stored as data only.
    schemaBuilder.addProperty(new AppSearchSchema.StringPropertyConfig.Builder("label")
    .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
    .setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE)
    .setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE)
    .setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE)
    .build());
    schemaBuilder.addProperty(new AppSearchSchema.StringPropertyConfig.Builder("alarmStatus")
    .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
    .setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE)
    .setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE)
    .setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE)
    .build());
    schemaBuilder.addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("dayPattern", "com.google.android.appfunctions.schema.common.v1.clock.DayPattern")
    .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
    .setShouldIndexNestedProperties(false)
    .build());
    // maxCount is the only REQUIRED property in this schema.
    schemaBuilder.addProperty(new AppSearchSchema.LongPropertyConfig.Builder("maxCount")
    .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_REQUIRED)
    .setIndexingType(AppSearchSchema.LongPropertyConfig.INDEXING_TYPE_NONE)
    .build());
    // sortingOrder is stored as a free string without indexing; this class does not check its
    // value.
    schemaBuilder.addProperty(new AppSearchSchema.StringPropertyConfig.Builder("sortingOrder")
    .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
    .setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE)
    .setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE)
    .setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE)
    .build());
    return schemaBuilder.build();
  }

  @Override
  public GenericDocument toGenericDocument(
      Object dataClass) {
    // Casts, then delegates; passing any other type throws ClassCastException.
    return toGenericDocument((FindAlarmsParams) dataClass);
  }

  public GenericDocument toGenericDocument(FindAlarmsParams dataClass) {
    // The namespace and id come from the data class and are restored on read.
    GenericDocument.Builder<?> builder = new GenericDocument.Builder<>(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.clock.FindAlarmsParams");
    DateTime startTime = dataClass.getStartTime();
    if (startTime != null) {
      // startTime and endTime are handled independently, so either bound may be present without
      // the other.
      GenericDocument startTimeDoc = GenericDocument.fromDocumentClass(startTime);
      builder.setPropertyDocument("startTime", startTimeDoc);
    }
    DateTime endTime = dataClass.getEndTime();
    if (endTime != null) {
      GenericDocument endTimeDoc = GenericDocument.fromDocumentClass(endTime);
      builder.setPropertyDocument("endTime", endTimeDoc);
    }
    String label = dataClass.getLabel();
    if (label != null) {
      builder.setPropertyString("label", label);
    }
    String alarmStatus = dataClass.getAlarmStatus();
    if (alarmStatus != null) {
      builder.setPropertyString("alarmStatus", alarmStatus);
    }
    DayPattern dayPattern = dataClass.getDayPattern();
    if (dayPattern != null) {
      GenericDocument dayPatternDoc = GenericDocument.fromDocumentClass(dayPattern);
      builder.setPropertyDocument("dayPattern", dayPatternDoc);
    }
    // The int from getMaxCount widens to long, so 10 is stored as 10L.
    builder.setPropertyLong("maxCount", dataClass.getMaxCount());
    String sortingOrder = dataClass.getSortingOrder();
    if (sortingOrder != null) {
      builder.setPropertyString("sortingOrder", sortingOrder);
    }
    return builder.build();
  }

  @Override
  public FindAlarmsParams fromGenericDocument(
      GenericDocument genericDoc,
      DocumentClassFactoryRegistry registry) {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    GenericDocument startTimeGenericDoc = genericDoc.getPropertyDocument("startTime");
    DateTime startTime;
    if (startTimeGenericDoc != null) {
      // Child documents are rebuilt with the same registry, which must be able to handle DateTime.
      startTime = startTimeGenericDoc.toDocumentClass(DateTime.class, registry);
    } else {
      startTime = null;
    }
    GenericDocument endTimeGenericDoc = genericDoc.getPropertyDocument("endTime");
    DateTime endTime;
    if (endTimeGenericDoc != null) {
      endTime = endTimeGenericDoc.toDocumentClass(DateTime.class, registry);
    } else {
      endTime = null;
    }
    String[] labelCopy = genericDoc.getPropertyStringArray("label");
    String label;
    if (labelCopy != null && labelCopy.length != 0) {
      // Null or empty arrays map to null; values after the first are dropped.
      label = labelCopy[0];
    } else {
      label = null;
    }
    String[] alarmStatusCopy = genericDoc.getPropertyStringArray("alarmStatus");
    String alarmStatus;
    if (alarmStatusCopy != null && alarmStatusCopy.length != 0) {
      alarmStatus = alarmStatusCopy[0];
    } else {
      alarmStatus = null;
    }
    GenericDocument dayPatternGenericDoc = genericDoc.getPropertyDocument("dayPattern");
    DayPattern dayPattern;
    if (dayPatternGenericDoc != null) {
      // DayPattern conversion goes into the DayPattern factory, which in turn converts its own
      // nested Date.
      dayPattern = dayPatternGenericDoc.toDocumentClass(DayPattern.class, registry);
    } else {
      dayPattern = null;
    }
    // Narrowing keeps the low 32 bits: a stored 10 returns 10, but 4294967306 (2^32 + 10) also
    // returns 10.
    int maxCount = (int) genericDoc.getPropertyLong("maxCount");
    String[] sortingOrderCopy = genericDoc.getPropertyStringArray("sortingOrder");
    String sortingOrder;
    if (sortingOrderCopy != null && sortingOrderCopy.length != 0) {
      sortingOrder = sortingOrderCopy[0];
    } else {
      sortingOrder = null;
    }
    // Argument order must match the constructor: namespace, id, startTime, endTime, label,
    // alarmStatus, dayPattern, maxCount, sortingOrder.
    return new FindAlarmsParams(
      namespace,
      id,
      startTime,
      endTime,
      label,
      alarmStatus,
      dayPattern,
      maxCount,
      sortingOrder);
  }

  @Override
  public List<Class<?>> getDependencyDocumentClasses() {
    List<Class<?>> dependencyList = new ArrayList<>();
    // There is one entry per nested document type in getSchema, not one per property.
    dependencyList.add(DateTime.class);
    dependencyList.add(DayPattern.class);
    return dependencyList;
  }
}
