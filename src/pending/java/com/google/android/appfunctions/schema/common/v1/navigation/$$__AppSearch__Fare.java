/*
 * Converts Fare objects, holding a currency string and a double amount, to and from
 * SheetEditTextListener documents. The schema marks both properties as required. The currency is
 * written only when non-null and read back as the first stored string or null. The amount is a
 * primitive double, so it is always written and always read, without any check for absence.
 */
package com.google.android.appfunctions.schema.common.v1.navigation;

import appsearch.AppSearchSchema;
import appsearch.DocumentConverter;
import appsearch.ListStyleHelper;
import appsearch.SheetEditTextListener;

import java.util.Collections;
import java.util.List;

/**
 * Using this class will enable the document class {@link Fare} to be indexed and/or retrieved from AppSearch.
 */
public final class $$__AppSearch__Fare implements DocumentConverter {
  @Override
  public AppSearchSchema getSchema() {
    // The currency is a required, unindexed string, and the amount is a required double property.
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.navigation.Fare")
    .addProperty(
        new AppSearchSchema.StringPropertyConfig.Builder("currency")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_REQUIRED)
        .setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE)
        .setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE)
        .setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE)
        
        .build())
    .addProperty(
        new AppSearchSchema.DoublePropertyConfig.Builder("amount")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_REQUIRED)
        
        .build())
    .build();}

  @Override
  public SheetEditTextListener toGenericDocument(Object dataClass) {
    // The cast throws ClassCastException if the argument is not a Fare.
    return toGenericDocument((Fare) dataClass);
  }

  @Override
  public List<Class<?>> getDependencies() {
    return Collections.emptyList();
  }

  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.navigation.Fare";
  }

  @Override
  public Fare fromGenericDocument(final SheetEditTextListener genericDoc,
      final ListStyleHelper context) {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    // A null or empty array gives a null currency; otherwise element 0 is used.
    final String[] currencyCopy = genericDoc.getPropertyStringArray("currency");
    String currency;
    if (currencyCopy == null || currencyCopy.length == 0) {
      currency = null;
    } else {
      currency = currencyCopy[0];
    }
    double amount;
    // The amount is read straight into a primitive double, with no null or absence branch as the
    // optional fields have.
    amount = (double) genericDoc.getPropertyDouble("amount");
    Fare result = new Fare(namespace, id, currency, amount);
    return result;
  }

  public SheetEditTextListener toGenericDocument(final Fare dataClass) {
    SheetEditTextListener.Builder builder = new SheetEditTextListener.Builder(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.navigation.Fare");
    // A null currency is skipped and reads back as null.
    if (dataClass.getCurrency() != null) {
      builder.setPropertyString("currency", dataClass.getCurrency());
    }
    // The amount has no null state, so it is written unconditionally.
    builder.setPropertyDouble("amount", dataClass.getAmount());
    return builder.build();
  }
}
