package com.google.android.appfunctions.schema.common.v1.types;

import appsearch.DocumentSerializer;
import appsearch.ListStyleHelper;
import appsearch.SchemaType;
import appsearch.SheetEditTextListener;

import java.util.ArrayList;
import java.util.List;

public final class $$__AppSearch__SetTimeOfDayField implements DocumentSerializer {
  @Override
  public SetTimeOfDayField fromDocument(SheetEditTextListener document, ListStyleHelper serNs) {
    String namespace = document.getNamespace();
    String id = document.getId();
    SheetEditTextListener value_gd = document.getPropertyDocument("value");
    TimeOfDay value = null;
    // A missing nested document yields null. Otherwise the nested document becomes a TimeOfDay,
    // with the same serNs passed down.
    if (value_gd != null) {
      value = (TimeOfDay) value_gd.toDocumentClass(TimeOfDay.class, serNs);
    }
    return new SetTimeOfDayField(namespace, id, value);
  }

  @Override
  public SchemaType getSchema() {
    return new SchemaType.Builder("com.google.android.appfunctions.schema.common.v1.types.SetTimeOfDayField")
        .addProperty(new SchemaType.DocumentProperty.Builder("value", "com.google.android.appfunctions.schema.common.v1.types.TimeOfDay")
            .setCardinality(3) // required
            .setIndexNestedProperties(false).build())
        .build();
  }

  @Override
  public SheetEditTextListener toDocument(Object data) {
    return toGenericDocument((SetTimeOfDayField) data);
  }

  public SheetEditTextListener toGenericDocument(SetTimeOfDayField document) {
    SheetEditTextListener.Builder builder = new SheetEditTextListener.Builder(document.b(), document.a(), "com.google.android.appfunctions.schema.common.v1.types.SetTimeOfDayField");
    TimeOfDay value_sd = document.c();
    // A null TimeOfDay leaves the property unset rather than storing a nested document.
    if (value_sd != null) {
      builder.setPropertyDocument("value", SheetEditTextListener.fromDocumentClass(value_sd));
    }
    return builder.build();
  }

  /**
   * Builds a new mutable list on each call, holding the single class the nested property refers
   * to.
   */
  @Override
  public List getDependencies() {
    List dependencies = new ArrayList();
    dependencies.add(TimeOfDay.class);
    return dependencies;
  }

  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.types.SetTimeOfDayField";
  }
}
