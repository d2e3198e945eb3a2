/*
 * Converts AdditionalInfo objects, which carry one key string and one value string, to and from
 * SheetEditTextListener documents. The schema marks both strings as required and unindexed.
 * toGenericDocument writes each string only when it is non-null. fromGenericDocument takes the
 * first stored value of each property, or null if there is none.
 */
package com.google.android.appfunctions.schema.common.v1.navigation;

import appsearch.AppSearchSchema;
import appsearch.DocumentConverter;
import appsearch.ListStyleHelper;
import appsearch.SheetEditTextListener;

import java.util.Collections;
import java.util.List;

/**
 * Using this class will enable the document class {@link AdditionalInfo} to be indexed and/or retrieved from AppSearch.
 */
public final class $$__AppSearch__AdditionalInfo implements DocumentConverter {
  @Override
  public AppSearchSchema getSchema() {
    // Neither property is indexed or tokenized, so the pair is stored for retrieval only.
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.navigation.AdditionalInfo")
    .addProperty(
        new AppSearchSchema.StringPropertyConfig.Builder("key")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_REQUIRED)
        .setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE)
        .setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE)
        .setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE)
        
        .build())
    .addProperty(
        new AppSearchSchema.StringPropertyConfig.Builder("value")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_REQUIRED)
        .setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE)
        .setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE)
        .setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE)
        
        .build())
    .build();}

  @Override
  public SheetEditTextListener toGenericDocument(Object dataClass) {
    // The cast throws ClassCastException if the argument is not an AdditionalInfo.
    return toGenericDocument((AdditionalInfo) dataClass);
  }

  @Override
  public List<Class<?>> getDependencies() {
    // No nested document properties exist, so there are no dependencies.
    return Collections.emptyList();
  }

  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.navigation.AdditionalInfo";
  }

  @Override
  public AdditionalInfo fromGenericDocument(final SheetEditTextListener genericDoc,
      final ListStyleHelper context) {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    // For example, a stored key array {"toll"} gives "toll", and a null or empty array gives null.
    final String[] keyCopy = genericDoc.getPropertyStringArray("key");
    String key;
    if (keyCopy == null || keyCopy.length == 0) {
      key = null;
    } else {
      key = keyCopy[0];
    }
    // The value is resolved the same way as the key, using only element 0.
    final String[] valueCopy = genericDoc.getPropertyStringArray("value");
    String value;
    if (valueCopy == null || valueCopy.length == 0) {
      value = null;
    } else {
      value = valueCopy[0];
    }
    // Namespace and id come from the document itself, not from the property values.
    AdditionalInfo result = new AdditionalInfo(namespace, id, key, value);
    return result;
  }

  public SheetEditTextListener toGenericDocument(final AdditionalInfo dataClass) {
    SheetEditTextListener.Builder builder = new SheetEditTextListener.Builder(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.navigation.AdditionalInfo");
    // A null key or value is skipped and reads back as null.
    if (dataClass.getKey() != null) {
      builder.setPropertyString("key", dataClass.getKey());
    }
    if (dataClass.getValue() != null) {
      builder.setPropertyString("value", dataClass.getValue());
    }
    return builder.build();
  }
}
