/*
 * Converts Duration objects to and from SheetEditTextListener documents. The schema holds an
 * optional long, durationSeconds, and an optional string, durationDisplayString. The seconds value
 * is read into a boxed Long so that an absent value is null instead of 0. Both fields are written
 * only when non-null, and reading takes the first stored value of each property.
 */
package com.google.android.appfunctions.schema.common.v1.navigation;

import appsearch.AppSearchSchema;
import appsearch.DocumentConverter;
import appsearch.ListStyleHelper;
import appsearch.SheetEditTextListener;

import java.util.Collections;
import java.util.List;

/**
 * Using this class will enable the document class {@link Duration} to be indexed and/or retrieved from AppSearch.
 */
public final class $$__AppSearch__Duration implements DocumentConverter {
  @Override
  public AppSearchSchema getSchema() {
    // Both properties are optional and unindexed, so they are stored for retrieval only.
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.navigation.Duration")
    .addProperty(
        new AppSearchSchema.LongPropertyConfig.Builder("durationSeconds")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
        .setIndexingType(AppSearchSchema.LongPropertyConfig.INDEXING_TYPE_NONE)
        
        .build())
    .addProperty(
        new AppSearchSchema.StringPropertyConfig.Builder("durationDisplayString")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
        .setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE)
        .setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE)
        .setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE)
        
        .build())
    .build();}

  @Override
  public SheetEditTextListener toGenericDocument(Object dataClass) {
    // The cast throws ClassCastException for any non-Duration argument.
    return toGenericDocument((Duration) dataClass);
  }

  @Override
  public List<Class<?>> getDependencies() {
    // No nested document properties exist, so there are no dependencies.
    return Collections.emptyList();
  }

  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.navigation.Duration";
  }

  @Override
  public Duration fromGenericDocument(final SheetEditTextListener genericDoc,
      final ListStyleHelper context) {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    // A null or empty array gives null, while {90} gives 90L seconds.
    final long[] durationSecondsCopy = genericDoc.getPropertyLongArray("durationSeconds");
    Long durationSeconds;
    if (durationSecondsCopy == null || durationSecondsCopy.length == 0) {
      durationSeconds = null;
    } else {
      durationSeconds = durationSecondsCopy[0];
    }
    // The display string keeps only element 0, or becomes null when missing.
    final String[] durationDisplayStringCopy = genericDoc.getPropertyStringArray("durationDisplayString");
    String durationDisplayString;
    if (durationDisplayStringCopy == null || durationDisplayStringCopy.length == 0) {
      durationDisplayString = null;
    } else {
      durationDisplayString = durationDisplayStringCopy[0];
    }
    // The arguments are positional: seconds, then the display string.
    Duration result = new Duration(namespace, id, durationSeconds, durationDisplayString);
    return result;
  }

  public SheetEditTextListener toGenericDocument(final Duration dataClass) {
    SheetEditTextListener.Builder builder = new SheetEditTextListener.Builder(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.navigation.Duration");
    // The Long is unboxed only after the null check, since unboxing null would throw
    // NullPointerException.
    if (dataClass.getDurationSeconds() != null) {
      builder.setPropertyLong("durationSeconds", dataClass.getDurationSeconds());
    }
    // A null display string is skipped, so the property stays absent.
    if (dataClass.getDurationDisplayString() != null) {
      builder.setPropertyString("durationDisplayString", dataClass.getDurationDisplayString());
    }
    return builder.build();
  }
}
