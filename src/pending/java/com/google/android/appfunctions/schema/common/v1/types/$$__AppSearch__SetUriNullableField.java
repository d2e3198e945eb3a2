package com.google.android.appfunctions.schema.common.v1.types;

import appsearch.DocumentSerializer;
import appsearch.ListStyleHelper;
import appsearch.SchemaType;
import appsearch.SheetEditTextListener;

import java.util.ArrayList;
import java.util.List;

public final class $$__AppSearch__SetUriNullableField implements DocumentSerializer {
  @Override
  public SetUriNullableField fromDocument(SheetEditTextListener document, ListStyleHelper serNs) {
    String namespace = document.getNamespace();
    String id = document.getId();
    SheetEditTextListener value_gd = document.getPropertyDocument("value");
    Uri value = null;
    // A missing nested document yields null. Otherwise it is converted to Uri with the same serNs.
    if (value_gd != null) {
      value = (Uri) value_gd.toDocumentClass(Uri.class, serNs);
    }
    return new SetUriNullableField(namespace, id, value);
  }

  @Override
  public SchemaType getSchema() {
    return new SchemaType.Builder("com.google.android.appfunctions.schema.common.v1.types.SetUriNullableField")
        .addProperty(new SchemaType.DocumentProperty.Builder("value", "com.google.android.appfunctions.schema.common.v1.types.Uri")
            .setCardinality(2) // optional
            .setIndexNestedProperties(false).build())
        .build();
  }

  /**
   * Throws ClassCastException when data is not a SetUriNullableField.
   */
  @Override
  public SheetEditTextListener toDocument(Object data) {
    return toGenericDocument((SetUriNullableField) data);
  }

  public SheetEditTextListener toGenericDocument(SetUriNullableField document) {
    SheetEditTextListener.Builder builder = new SheetEditTextListener.Builder(document.b(), document.a(), "com.google.android.appfunctions.schema.common.v1.types.SetUriNullableField");
    Uri value_sd = document.c();
    // Skipping null keeps the property absent, and fromDocument reads it back as null.
    if (value_sd != null) {
      builder.setPropertyDocument("value", SheetEditTextListener.fromDocumentClass(value_sd));
    }
    return builder.build();
  }

  @Override
  public List getDependencies() {
    // Builds a new mutable list on each call.
    List dependencies = new ArrayList();
    dependencies.add(Uri.class);
    return dependencies;
  }

  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.types.SetUriNullableField";
  }
}
