package com.google.android.appfunctions.schema.common.v1.types;

import appsearch.DocumentSerializer;
import appsearch.ListStyleHelper;
import appsearch.SchemaType;
import appsearch.SheetEditTextListener;

import java.util.Collections;
import java.util.List;

public final class $$__AppSearch__SetLongField implements DocumentSerializer {
  /**
   * Uses the single-value long getter, so the constructor always receives a primitive long rather
   * than a nullable value.
   */
  @Override
  public SetLongField fromDocument(SheetEditTextListener document, ListStyleHelper serNs) {
    String namespace = document.getNamespace();
    String id = document.getId();
    long value = document.getPropertyLong("value");
    return new SetLongField(namespace, id, value);
  }

  @Override
  public SchemaType getSchema() {
    return new SchemaType.Builder("com.google.android.appfunctions.schema.common.v1.types.SetLongField")
        .addProperty(new SchemaType.LongProperty.Builder("value")
            .setCardinality(3) // required
            .setIndexingType(0).build())
        .build();
  }

  /**
   * Throws ClassCastException when data is not a SetLongField.
   */
  @Override
  public SheetEditTextListener toDocument(Object data) {
    return toGenericDocument((SetLongField) data);
  }

  public SheetEditTextListener toGenericDocument(SetLongField document) {
    SheetEditTextListener.Builder builder = new SheetEditTextListener.Builder(document.b(), document.a(), "com.google.android.appfunctions.schema.common.v1.types.SetLongField");
    builder.setPropertyLong("value", document.c());
    return builder.build();
  }

  @Override
  public List getDependencies() {
    return Collections.emptyList();
  }

  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.types.SetLongField";
  }
}
