/*
 * Maps DayPattern objects to and from AppSearch GenericDocuments with an optional nested Date
 * document and an optional recurrencePattern string. toGenericDocument converts a non-null Date
 * into a child document, and fromGenericDocument converts it back through the caller's registry.
 * Date therefore needs its own factory, as getDependencyDocumentClasses lists. DayPattern itself
 * appears as a nested document in the Alarm, CreateAlarmParams, FindAlarmsParams,
 * SetDayPatternField and SetDayPatternListField schemas of this package.
 */
package com.google.android.appfunctions.schema.common.v1.clock;

import com.google.android.appfunctions.schema.common.v1.types.Date;

import appsearch.AppSearchSchema;
import appsearch.DocumentClassFactory;
import appsearch.DocumentClassFactoryRegistry;
import appsearch.GenericDocument;

import java.util.ArrayList;
import java.util.List;

public final class $$__AppSearch__DayPattern implements DocumentClassFactory {
  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.clock.DayPattern";
  }

  @Override
  public AppSearchSchema getSchema() {
    AppSearchSchema.Builder schemaBuilder = new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.clock.DayPattern");
    // Both properties are optional, so a DayPattern document may carry a date, a
    // recurrencePattern, both, or neither.
    schemaBuilder.addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("date", "com.google.android.appfunctions.schema.common.v1.types.Date")
    .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
    .setShouldIndexNestedProperties(false)
    .build());
    // recurrencePattern is stored unindexed and untokenized, so it is kept as an opaque string.
    schemaBuilder.addProperty(new AppSearchSchema.StringPropertyConfig.Builder("recurrencePattern")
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
    return toGenericDocument((DayPattern) dataClass);
  }

  public GenericDocument toGenericDocument(DayPattern dataClass) {
    GenericDocument.Builder<?> builder = new GenericDocument.Builder<>(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.clock.DayPattern");
    Date date = dataClass.getDate();
    if (date != null) {
      // The Date becomes a child GenericDocument; a null date leaves the property out.
      GenericDocument dateDoc = GenericDocument.fromDocumentClass(date);
      builder.setPropertyDocument("date", dateDoc);
    }
    String recurrencePattern = dataClass.getRecurrencePattern();
    if (recurrencePattern != null) {
      builder.setPropertyString("recurrencePattern", recurrencePattern);
    }
    return builder.build();
  }

  @Override
  public DayPattern fromGenericDocument(
      GenericDocument genericDoc,
      DocumentClassFactoryRegistry registry) {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    GenericDocument dateGenericDoc = genericDoc.getPropertyDocument("date");
    Date date;
    if (dateGenericDoc != null) {
      // Converted back with the same registry that handles the outer document.
      date = dateGenericDoc.toDocumentClass(Date.class, registry);
    } else {
      date = null;
    }
    String[] recurrencePatternCopy = genericDoc.getPropertyStringArray("recurrencePattern");
    String recurrencePattern;
    // Null or empty arrays give null; only the first string is kept.
    if (recurrencePatternCopy != null && recurrencePatternCopy.length != 0) {
      recurrencePattern = recurrencePatternCopy[0];
    } else {
      recurrencePattern = null;
    }
    // Constructor order: namespace, id, date, recurrencePattern.
    return new DayPattern(
      namespace,
      id,
      date,
      recurrencePattern);
  }

  @Override
  public List<Class<?>> getDependencyDocumentClasses() {
    List<Class<?>> dependencyList = new ArrayList<>();
    // Needed because date is a document property of type Date in getSchema.
    dependencyList.add(Date.class);
    return dependencyList;
  }
}
