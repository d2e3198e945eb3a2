/*
 * Maps CreateAlarmParams to and from AppSearch GenericDocuments. It carries the same label, time,
 * alarmStatus and dayPattern properties as the Alarm schema, plus an optional externalId string.
 * toGenericDocument copies each non-null field into the builder and turns the nested TimeOfDay and
 * DayPattern into child documents. fromGenericDocument reverses this: it reads single values from
 * property arrays and converts child documents through the caller's registry.
 * getDependencyDocumentClasses lists the two nested classes the schema refers to.
 */
package com.google.android.appfunctions.schema.common.v1.clock;

import com.google.android.appfunctions.schema.common.v1.types.TimeOfDay;

import appsearch.AppSearchSchema;
import appsearch.DocumentClassFactory;
import appsearch.DocumentClassFactoryRegistry;
import appsearch.GenericDocument;

import java.util.ArrayList;
import java.util.List;

public final class $$__AppSearch__CreateAlarmParams implements DocumentClassFactory {
  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.clock.CreateAlarmParams";
  }

  @Override
  public AppSearchSchema getSchema() {
    AppSearchSchema.Builder schemaBuilder = new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.clock.CreateAlarmParams");
    // All string properties here are stored without indexing or tokenizing and are not joinable,
    // so they carry data but cannot be matched by a query or a join.
    schemaBuilder.addProperty(new AppSearchSchema.StringPropertyConfig.Builder("label")
    .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
    .setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE)
    .setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE)
    .setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE)
    .build());
    // time is the only REQUIRED property; a document may leave out each of the others.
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
    // externalId is the one property this schema adds beyond the Alarm fields.
    schemaBuilder.addProperty(new AppSearchSchema.StringPropertyConfig.Builder("externalId")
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
    // Casts, then calls the typed overload; a wrong argument type fails with ClassCastException.
    return toGenericDocument((CreateAlarmParams) dataClass);
  }

  public GenericDocument toGenericDocument(CreateAlarmParams dataClass) {
    // The builder takes the data class's own namespace and id, so an object read back keeps the
    // same identity.
    GenericDocument.Builder<?> builder = new GenericDocument.Builder<>(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.clock.CreateAlarmParams");
    String label = dataClass.getLabel();
    if (label != null) {
      builder.setPropertyString("label", label);
    }
    TimeOfDay time = dataClass.getTime();
    if (time != null) {
      // time becomes a child GenericDocument; a null time leaves the property unset.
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
    String externalId = dataClass.getExternalId();
    if (externalId != null) {
      builder.setPropertyString("externalId", externalId);
    }
    return builder.build();
  }

  @Override
  public CreateAlarmParams fromGenericDocument(
      GenericDocument genericDoc,
      DocumentClassFactoryRegistry registry) {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    String[] labelCopy = genericDoc.getPropertyStringArray("label");
    String label;
    // Null or empty arrays map to null, and values after the first are ignored; for example,
    // ["Wake"] gives "Wake" and [] gives null.
    if (labelCopy != null && labelCopy.length != 0) {
      label = labelCopy[0];
    } else {
      label = null;
    }
    GenericDocument timeGenericDoc = genericDoc.getPropertyDocument("time");
    TimeOfDay time;
    if (timeGenericDoc != null) {
      // The child document is converted back with the same registry, which must be able to build a
      // TimeOfDay.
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
    String[] externalIdCopy = genericDoc.getPropertyStringArray("externalId");
    String externalId;
    if (externalIdCopy != null && externalIdCopy.length != 0) {
      // Same first-value-or-null rule as for label.
      externalId = externalIdCopy[0];
    } else {
      externalId = null;
    }
    // Arguments follow the constructor order: namespace, id, label, time, alarmStatus, dayPattern,
    // externalId. Swapping two of the string arguments would still compile but would put values in
    // the wrong fields.
    return new CreateAlarmParams(
      namespace,
      id,
      label,
      time,
      alarmStatus,
      dayPattern,
      externalId);
  }

  @Override
  public List<Class<?>> getDependencyDocumentClasses() {
    List<Class<?>> dependencyList = new ArrayList<>();
    // Only nested document types appear here; externalId and the other strings need no entry.
    dependencyList.add(TimeOfDay.class);
    dependencyList.add(DayPattern.class);
    return dependencyList;
  }
}
