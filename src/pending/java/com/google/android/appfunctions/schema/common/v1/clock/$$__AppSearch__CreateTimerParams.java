/*
 * Converts CreateTimerParams to and from AppSearch GenericDocuments holding three optional strings
 * (label, timerState, externalId) and a required long, originalDurationMillis. Strings are written
 * only when non-null and are read back from the first array element, or as null. The duration is
 * always written from the data class and read back as a single long. No nested documents are
 * involved, so the dependency list is empty.
 */
package com.google.android.appfunctions.schema.common.v1.clock;

import appsearch.AppSearchSchema;
import appsearch.DocumentClassFactory;
import appsearch.DocumentClassFactoryRegistry;
import appsearch.GenericDocument;

import java.util.Collections;
import java.util.List;

public final class $$__AppSearch__CreateTimerParams implements DocumentClassFactory {
  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.clock.CreateTimerParams";
  }

  @Override
  public AppSearchSchema getSchema() {
    AppSearchSchema.Builder schemaBuilder = new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.clock.CreateTimerParams");
    // INDEXING_TYPE_NONE and TOKENIZER_TYPE_NONE make each string property stored only, not
    // searchable.
    schemaBuilder.addProperty(new AppSearchSchema.StringPropertyConfig.Builder("label")
    .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
    .setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE)
    .setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE)
    .setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE)
    .build());
    // This property is REQUIRED, and toGenericDocument sets it unconditionally, so every document
    // built here carries a duration.
    schemaBuilder.addProperty(new AppSearchSchema.LongPropertyConfig.Builder("originalDurationMillis")
    .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_REQUIRED)
    .setIndexingType(AppSearchSchema.LongPropertyConfig.INDEXING_TYPE_NONE)
    .build());
    schemaBuilder.addProperty(new AppSearchSchema.StringPropertyConfig.Builder("timerState")
    .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
    .setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE)
    .setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE)
    .setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE)
    .build());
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
    return toGenericDocument((CreateTimerParams) dataClass);
  }

  public GenericDocument toGenericDocument(CreateTimerParams dataClass) {
    // The namespace and id come from the data class and are restored by fromGenericDocument, so
    // identity survives a round trip.
    GenericDocument.Builder<?> builder = new GenericDocument.Builder<>(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.clock.CreateTimerParams");
    String label = dataClass.getLabel();
    if (label != null) {
      builder.setPropertyString("label", label);
    }
    // getOriginalDurationMillis is passed straight in: a value such as 90000 (one and a half
    // minutes) is stored as-is, with no unit conversion.
    builder.setPropertyLong("originalDurationMillis", dataClass.getOriginalDurationMillis());
    String timerState = dataClass.getTimerState();
    if (timerState != null) {
      builder.setPropertyString("timerState", timerState);
    }
    String externalId = dataClass.getExternalId();
    if (externalId != null) {
      builder.setPropertyString("externalId", externalId);
    }
    return builder.build();
  }

  @Override
  public CreateTimerParams fromGenericDocument(
      GenericDocument genericDoc,
      DocumentClassFactoryRegistry registry) {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    String[] labelCopy = genericDoc.getPropertyStringArray("label");
    String label;
    // A missing or empty label array maps to null; only the first value is used.
    if (labelCopy != null && labelCopy.length != 0) {
      label = labelCopy[0];
    } else {
      label = null;
    }
    // Read as a single long rather than an array, since documents built by toGenericDocument hold
    // exactly one value here.
    long originalDurationMillis = genericDoc.getPropertyLong("originalDurationMillis");
    String[] timerStateCopy = genericDoc.getPropertyStringArray("timerState");
    String timerState;
    // The same first-value-or-null rule applies to timerState and externalId.
    if (timerStateCopy != null && timerStateCopy.length != 0) {
      timerState = timerStateCopy[0];
    } else {
      timerState = null;
    }
    String[] externalIdCopy = genericDoc.getPropertyStringArray("externalId");
    String externalId;
    if (externalIdCopy != null && externalIdCopy.length != 0) {
      externalId = externalIdCopy[0];
    } else {
      externalId = null;
    }
    // Constructor order: namespace, id, label, originalDurationMillis, timerState, externalId.
    return new CreateTimerParams(
      namespace,
      id,
      label,
      originalDurationMillis,
      timerState,
      externalId);
  }

  @Override
  public List<Class<?>> getDependencyDocumentClasses() {
    // Empty since no property references another document type.
    return Collections.emptyList();
  }
}
