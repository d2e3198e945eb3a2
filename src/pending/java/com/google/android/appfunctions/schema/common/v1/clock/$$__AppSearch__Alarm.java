package com.google.android.appfunctions.schema.common.v1.clock;

import com.google.android.appfunctions.schema.common.v1.types.TimeOfDay;

import appsearch.AppSearchSchema;
import appsearch.DocumentClassFactory;
import appsearch.DocumentClassFactoryRegistry;
import appsearch.GenericDocument;

import java.util.ArrayList;
import java.util.List;

public final class $$__AppSearch__Alarm implements DocumentClassFactory {
  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.clock.Alarm";
  }

  @Override
  public AppSearchSchema getSchema() {
    // This type string must match getSchemaName and the type passed to the builder in
    // toGenericDocument; otherwise stored documents would not belong to this schema.
    AppSearchSchema.Builder schemaBuilder = new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.clock.Alarm");
    schemaBuilder.addProperty(new AppSearchSchema.StringPropertyConfig.Builder("label")
    .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
    .setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE)
    .setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE)
    .setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE)
    .build());
    // setShouldIndexNestedProperties(false) keeps the TimeOfDay fields out of this schema's index.
    // The referenced type name must equal the TimeOfDay schema name.
    schemaBuilder.addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("time", "com.google.android.appfunctions.schema.common.v1.types.TimeOfDay")
    .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_REQUIRED)
    .setShouldIndexNestedProperties(false)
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
    return schemaBuilder.build();
  }

  @Override
  public GenericDocument toGenericDocument(
      Object dataClass) {
    return toGenericDocument((Alarm) dataClass);
  }

  public GenericDocument toGenericDocument(Alarm dataClass) {
    GenericDocument.Builder<?> builder = new GenericDocument.Builder<>(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.clock.Alarm");
    String label = dataClass.getLabel();
    if (label != null) {
      builder.setPropertyString("label", label);
    }
    TimeOfDay time = dataClass.getTime();
    if (time != null) {
      // Each nested object becomes its own GenericDocument before it is attached as a document
      // property; a null time leaves the property unset.
      GenericDocument timeDoc = GenericDocument.fromDocumentClass(time);
      builder.setPropertyDocument("time", timeDoc);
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
    return builder.build();
  }

  @Override
  public Alarm fromGenericDocument(
      GenericDocument genericDoc,
      DocumentClassFactoryRegistry registry) {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    String[] labelCopy = genericDoc.getPropertyStringArray("label");
    String label;
    // An absent (null) array and an empty array both yield null. Only the first value is kept,
    // which fits the optional single-value schema.
    if (labelCopy != null && labelCopy.length != 0) {
      label = labelCopy[0];
    } else {
      label = null;
    }
    GenericDocument timeGenericDoc = genericDoc.getPropertyDocument("time");
    TimeOfDay time;
    if (timeGenericDoc != null) {
      // The registry is passed down so the nested document can be turned back into a TimeOfDay by
      // that type's own factory.
      time = timeGenericDoc.toDocumentClass(TimeOfDay.class, registry);
    } else {
      time = null;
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
      dayPattern = dayPatternGenericDoc.toDocumentClass(DayPattern.class, registry);
    } else {
      dayPattern = null;
    }
    // Arguments must follow the Alarm constructor order: namespace, id, label, time, alarmStatus,
    // dayPattern.
    return new Alarm(
      namespace,
      id,
      label,
      time,
      alarmStatus,
      dayPattern);
  }

  @Override
  public List<Class<?>> getDependencyDocumentClasses() {
    List<Class<?>> dependencyList = new ArrayList<>();
    // Each entry matches a DocumentPropertyConfig type in getSchema; adding a nested property
    // there needs its class added here too.
    dependencyList.add(TimeOfDay.class);
    dependencyList.add(DayPattern.class);
    return dependencyList;
  }
}
