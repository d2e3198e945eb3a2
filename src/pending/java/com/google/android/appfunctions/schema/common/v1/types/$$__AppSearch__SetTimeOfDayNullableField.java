package com.google.android.appfunctions.schema.common.v1.types;

import appsearch.DocumentSerializer;
import appsearch.ListStyleHelper;
import appsearch.SchemaType;
import appsearch.SheetEditTextListener;

import java.util.ArrayList;
import java.util.List;

public final class $$__AppSearch__SetTimeOfDayNullableField implements DocumentSerializer {
  @Override
  public SetTimeOfDayNullableField fromDocument(SheetEditTextListener document, ListStyleHelper serNs) {
    String namespace = document.getNamespace();
    String id = document.getId();
    SheetEditTextListener value_gd = document.getPropertyDocument("value");
    TimeOfDay value = null;
    // A missing nested document yields null. Otherwise it is converted to TimeOfDay with the same
    // serNs.
    if (value_gd != null) {
      value = (TimeOfDay) value_gd.toDocumentClass(TimeOfDay.class, serNs);
    }
    return new SetTimeOfDayNullableField(namespace, id, value);
  }

  @Override
  public SchemaType getSchema() {
    return new SchemaType.Builder("com.google.android.appfunctions.schema.common.v1.types.SetTimeOfDayNullableField")
        .addProperty(new SchemaType.DocumentProperty.Builder("value", "com.google.android.appfunctions.schema.common.v1.types.TimeOfDay")
            .setCardinality(2) // optional
            .setIndexNestedProperties(false).build())
        .build();
  }

  /**
   * Throws ClassCastException when data is not a SetTimeOfDayNullableField.
   */
  @Override
  public SheetEditTextListener toDocument(Object data) {
    return toGenericDocument((SetTimeOfDayNullableField) data);
  }

  public SheetEditTextListener toGenericDocument(SetTimeOfDayNullableField document) {
    SheetEditTextListener.Builder builder = new SheetEditTextListener.Builder(document.b(), document.a(), "com.google.android.appfunctions.schema.common.v1.types.SetTimeOfDayNullableField");
    TimeOfDay value_sd = document.c();
    // Skipping null keeps the property absent, and fromDocument reads that back as null.
    if (value_sd != null) {
      builder.setPropertyDocument("value", SheetEditTextListener.fromDocumentClass(value_sd));
    }
    return builder.build();
  }

  @Override
  public List getDependencies() {
    // Builds a new mutable list on each call.
    List dependencies = new ArrayList();
    dependencies.add(TimeOfDay.class);
    return dependencies;
  }

  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.types.SetTimeOfDayNullableField";
  }
}
