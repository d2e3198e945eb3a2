/*
 * Converts SetLongNullableField objects to and from documents with an optional long property
 * "value", where a null Long means the property is absent. Reading fetches the long array and
 * keeps only its first element. Writing sets the property only for a non-null Long. The schema
 * name string is shared by getSchema, toGenericDocument and getSchemaName and must stay identical.
 */
package com.google.android.appfunctions.schema.common.v1.types;

import appsearch.DocumentSerializer;
import appsearch.ListStyleHelper;
import appsearch.SchemaType;
import appsearch.SheetEditTextListener;

import java.util.Collections;
import java.util.List;

public final class $$__AppSearch__SetLongNullableField implements DocumentSerializer {
  @Override
  public SetLongNullableField fromDocument(SheetEditTextListener document, ListStyleHelper serNs) {
    String namespace = document.getNamespace();
    String id = document.getId();
    long[] longs = document.getPropertyLongArray("value");
    Long value = null;
    // A null or empty array yields null. Any values after index 0 are dropped, so a stored [7, 9]
    // gives 7.
    if (longs != null && longs.length != 0) {
      value = Long.valueOf(longs[0]);
    }
    return new SetLongNullableField(namespace, id, value);
  }

  @Override
  public SchemaType getSchema() {
    return new SchemaType.Builder("com.google.android.appfunctions.schema.common.v1.types.SetLongNullableField")
        .addProperty(new SchemaType.LongProperty.Builder("value")
            .setCardinality(2) // optional
            .setIndexingType(0).build())
        .build();
  }

  @Override
  public SheetEditTextListener toDocument(Object data) {
    return toGenericDocument((SetLongNullableField) data);
  }

  public SheetEditTextListener toGenericDocument(SetLongNullableField document) {
    SheetEditTextListener.Builder builder = new SheetEditTextListener.Builder(document.b(), document.a(), "com.google.android.appfunctions.schema.common.v1.types.SetLongNullableField");
    Long value = document.c();
    // Skipping null leaves the document without "value", which fromDocument reads back as null.
    if (value != null) {
      builder.setPropertyLong("value", value);
    }
    return builder.build();
  }

  @Override
  public List getDependencies() {
    return Collections.emptyList();
  }

  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.types.SetLongNullableField";
  }
}
