package com.google.android.appfunctions.schema.common.v1.types;

import appsearch.DocumentSerializer;
import appsearch.ListStyleHelper;
import appsearch.SchemaType;
import appsearch.SheetEditTextListener;

import java.util.ArrayList;
import java.util.List;

public final class $$__AppSearch__SetUriField implements DocumentSerializer {
  @Override
  public SetUriField fromDocument(SheetEditTextListener document, ListStyleHelper serNs) {
    String namespace = document.getNamespace();
    String id = document.getId();
    SheetEditTextListener value_gd = document.getPropertyDocument("value");
    Uri value = null;
    // A missing nested document yields null. Otherwise it becomes a Uri, with serNs passed
    // through.
    if (value_gd != null) {
      value = (Uri) value_gd.toDocumentClass(Uri.class, serNs);
    }
    return new SetUriField(namespace, id, value);
  }

  @Override
  public SchemaType getSchema() {
    return new SchemaType.Builder("com.google.android.appfunctions.schema.common.v1.types.SetUriField")
        .addProperty(new SchemaType.DocumentProperty.Builder("value", "com.google.android.appfunctions.schema.common.v1.types.Uri")
            .setCardinality(3) // required
            .setIndexNestedProperties(false).build())
        .build();
  }

  @Override
  public SheetEditTextListener toDocument(Object data) {
    return toGenericDocument((SetUriField) data);
  }

  public SheetEditTextListener toGenericDocument(SetUriField document) {
    SheetEditTextListener.Builder builder = new SheetEditTextListener.Builder(document.b(), document.a(), "com.google.android.appfunctions.schema.common.v1.types.SetUriField");
    Uri value_sd = document.c();
    // A null Uri leaves the property unset, and fromDocument reads that back as null.
    if (value_sd != null) {
      builder.setPropertyDocument("value", SheetEditTextListener.fromDocumentClass(value_sd));
    }
    return builder.build();
  }

  @Override
  public List getDependencies() {
    // Returns a new mutable list on each call.
    List dependencies = new ArrayList();
    dependencies.add(Uri.class);
    return dependencies;
  }

  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.types.SetUriField";
  }
}
