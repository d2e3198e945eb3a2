/*
 * Converts Distance objects to and from SheetEditTextListener documents. The schema holds an
 * optional long, distanceMeters, and an optional string, distanceDisplayString. The long is read
 * into a boxed Long so that a missing value comes back as null rather than 0. Each field is
 * written only when it is non-null.
 */
package com.google.android.appfunctions.schema.common.v1.navigation;

import appsearch.AppSearchSchema;
import appsearch.DocumentConverter;
import appsearch.ListStyleHelper;
import appsearch.SheetEditTextListener;

import java.util.Collections;
import java.util.List;

/**
 * Using this class will enable the document class {@link Distance} to be indexed and/or retrieved from AppSearch.
 */
public final class $$__AppSearch__Distance implements DocumentConverter {
  @Override
  public AppSearchSchema getSchema() {
    // Both properties are optional and neither is indexed.
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.navigation.Distance")
    .addProperty(
        new AppSearchSchema.LongPropertyConfig.Builder("distanceMeters")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
        .setIndexingType(AppSearchSchema.LongPropertyConfig.INDEXING_TYPE_NONE)
        
        .build())
    .addProperty(
        new AppSearchSchema.StringPropertyConfig.Builder("distanceDisplayString")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
        .setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE)
        .setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE)
        .setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE)
        
        .build())
    .build();}

  @Override
  public SheetEditTextListener toGenericDocument(Object dataClass) {
    // The cast throws ClassCastException if the argument is not a Distance.
    return toGenericDocument((Distance) dataClass);
  }

  @Override
  public List<Class<?>> getDependencies() {
    // There are no nested documents here, so the dependency list is empty.
    return Collections.emptyList();
  }

  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.navigation.Distance";
  }

  @Override
  public Distance fromGenericDocument(final SheetEditTextListener genericDoc,
      final ListStyleHelper context) {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    // An empty or null array gives null, and otherwise element 0 is boxed. For example, {1200}
    // gives 1200L meters.
    final long[] distanceMetersCopy = genericDoc.getPropertyLongArray("distanceMeters");
    Long distanceMeters;
    if (distanceMetersCopy == null || distanceMetersCopy.length == 0) {
      distanceMeters = null;
    } else {
      distanceMeters = distanceMetersCopy[0];
    }
    // Only the first stored string is kept; a missing one gives null.
    final String[] distanceDisplayStringCopy = genericDoc.getPropertyStringArray("distanceDisplayString");
    String distanceDisplayString;
    if (distanceDisplayStringCopy == null || distanceDisplayStringCopy.length == 0) {
      distanceDisplayString = null;
    } else {
      distanceDisplayString = distanceDisplayStringCopy[0];
    }
    // The arguments are positional: meters before the display string.
    Distance result = new Distance(namespace, id, distanceMeters, distanceDisplayString);
    return result;
  }

  public SheetEditTextListener toGenericDocument(final Distance dataClass) {
    SheetEditTextListener.Builder builder = new SheetEditTextListener.Builder(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.navigation.Distance");
    // The value is unboxed only after the null check, because unboxing a null Long would throw
    // NullPointerException.
    if (dataClass.getDistanceMeters() != null) {
      builder.setPropertyLong("distanceMeters", dataClass.getDistanceMeters());
    }
    // A null display string leaves the property absent, and it reads back as null.
    if (dataClass.getDistanceDisplayString() != null) {
      builder.setPropertyString("distanceDisplayString", dataClass.getDistanceDisplayString());
    }
    return builder.build();
  }
}
