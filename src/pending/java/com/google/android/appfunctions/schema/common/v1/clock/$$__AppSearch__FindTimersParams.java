/*
 * Maps FindTimersParams to and from AppSearch GenericDocuments with optional label, timerState and
 * sortingOrder strings and a required maxCount number. toGenericDocument writes each string only
 * when non-null and always writes maxCount, widened from int to long. fromGenericDocument reads
 * the strings back from the first array element, or as null, and narrows maxCount to int. No
 * property refers to another document type, so the dependency list is empty.
 */
package com.google.android.appfunctions.schema.common.v1.clock;

import appsearch.AppSearchSchema;
import appsearch.DocumentClassFactory;
import appsearch.DocumentClassFactoryRegistry;
import appsearch.GenericDocument;

import java.util.Collections;
import java.util.List;

public final class $$__AppSearch__FindTimersParams implements DocumentClassFactory {
  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.clock.FindTimersParams";
  }

  @Override
  public AppSearchSchema getSchema() {
    AppSearchSchema.Builder schemaBuilder = new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.clock.FindTimersParams");
    // All three string properties are stored without indexing, tokenizing or joining, so they
    // serve as data only.
    schemaBuilder.addProperty(new AppSearchSchema.StringPropertyConfig.Builder("label")
    .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
    .setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE)
    .setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE)
    .setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE)
    .build());
    schemaBuilder.addProperty(new AppSearchSchema.StringPropertyConfig.Builder("timerState")
    .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
    .setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE)
    .setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE)
    .setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE)
    .build());
    // REQUIRED matches toGenericDocument, which sets maxCount on every document it builds.
    schemaBuilder.addProperty(new AppSearchSchema.LongPropertyConfig.Builder("maxCount")
    .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_REQUIRED)
    .setIndexingType(AppSearchSchema.LongPropertyConfig.INDEXING_TYPE_NONE)
    .build());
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
    // Casts, then calls the typed overload; other types throw ClassCastException.
    return toGenericDocument((FindTimersParams) dataClass);
  }

  public GenericDocument toGenericDocument(FindTimersParams dataClass) {
    // The namespace and id come from the data class and are passed back to the constructor on
    // read, preserving identity.
    GenericDocument.Builder<?> builder = new GenericDocument.Builder<>(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.clock.FindTimersParams");
    String label = dataClass.getLabel();
    if (label != null) {
      builder.setPropertyString("label", label);
    }
    String timerState = dataClass.getTimerState();
    if (timerState != null) {
      builder.setPropertyString("timerState", timerState);
    }
    // An int such as 25 is widened and stored as 25L.
    builder.setPropertyLong("maxCount", dataClass.getMaxCount());
    String sortingOrder = dataClass.getSortingOrder();
    if (sortingOrder != null) {
      builder.setPropertyString("sortingOrder", sortingOrder);
    }
    return builder.build();
  }

  @Override
  public FindTimersParams fromGenericDocument(
      GenericDocument genericDoc,
      DocumentClassFactoryRegistry registry) {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    String[] labelCopy = genericDoc.getPropertyStringArray("label");
    String label;
    // Absent and empty arrays both give null; only index 0 is read.
    if (labelCopy != null && labelCopy.length != 0) {
      label = labelCopy[0];
    } else {
      label = null;
    }
    String[] timerStateCopy = genericDoc.getPropertyStringArray("timerState");
    String timerState;
    if (timerStateCopy != null && timerStateCopy.length != 0) {
      timerState = timerStateCopy[0];
    } else {
      timerState = null;
    }
    // The long is cast to int, keeping the low 32 bits: 25L gives 25, and 2^32 + 25 would also
    // give 25.
    int maxCount = (int) genericDoc.getPropertyLong("maxCount");
    String[] sortingOrderCopy = genericDoc.getPropertyStringArray("sortingOrder");
    String sortingOrder;
    if (sortingOrderCopy != null && sortingOrderCopy.length != 0) {
      sortingOrder = sortingOrderCopy[0];
    } else {
      sortingOrder = null;
    }
    // Constructor order: namespace, id, label, timerState, maxCount, sortingOrder.
    return new FindTimersParams(
      namespace,
      id,
      label,
      timerState,
      maxCount,
      sortingOrder);
  }

  @Override
  public List<Class<?>> getDependencyDocumentClasses() {
    // Empty because getSchema declares no DocumentPropertyConfig.
    return Collections.emptyList();
  }
}
