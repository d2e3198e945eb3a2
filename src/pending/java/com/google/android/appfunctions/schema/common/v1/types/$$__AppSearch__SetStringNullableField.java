/*
 * Converts SetStringNullableField objects to and from documents with an optional string property
 * "value", where a null string means the property is absent. Reading keeps only the first entry of
 * the stored array, and writing sets the property only for a non-null string. The schema name
 * string repeated in getSchema, toGenericDocument and getSchemaName must stay identical.
 */
package com.google.android.appfunctions.schema.common.v1.types;

import appsearch.DocumentSerializer;
import appsearch.ListStyleHelper;
import appsearch.SchemaType;
import appsearch.SheetEditTextListener;

import java.util.Collections;
import java.util.List;

public final class $$__AppSearch__SetStringNullableField implements DocumentSerializer {
  @Override
  public SetStringNullableField fromDocument(SheetEditTextListener document, ListStyleHelper serNs) {
    String namespace = document.getNamespace();
    String id = document.getId();
    String[] values = document.getPropertyStringArray("value");
    String value = null;
    // A null or empty array yields null. Entries after index 0 are ignored, so ["x", "y"] gives
    // "x".
    if (values != null && values.length != 0) {
      value = values[0];
    }
    return new SetStringNullableField(namespace, id, value);
  }

  @Override
  public SchemaType getSchema() {
    return new SchemaType.Builder("com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField")
        .addProperty(new SchemaType.StringProperty.Builder("value")
            .setCardinality(2) // optional
            .setJoinableValueType(0)
            .setTokenizerType(0)
            .setIndexingType(0).build())
        .build();
  }

  /**
   * Throws ClassCastException when data is not a SetStringNullableField.
   */
  @Override
  public SheetEditTextListener toDocument(Object data) {
    return toGenericDocument((SetStringNullableField) data);
  }

  public SheetEditTextListener toGenericDocument(SetStringNullableField document) {
    SheetEditTextListener.Builder builder = new SheetEditTextListener.Builder(document.b(), document.a(), "com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField");
    String value = document.c();
    // Writing nothing for null keeps the round trip exact, because fromDocument maps a missing
    // property back to null.
    if (value != null) {
      builder.setPropertyString("value", value);
    }
    return builder.build();
  }

  @Override
  public List getDependencies() {
    return Collections.emptyList();
  }

  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField";
  }
}
