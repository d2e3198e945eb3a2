/*
 * Converts SetStringField objects to and from documents carrying a string property "value" that
 * the schema declares required. Reading takes the first entry of the stored string array, or null
 * when there is none. Writing sets the property only for a non-null string. getSchema,
 * toGenericDocument and getSchemaName repeat one schema name string that must stay identical.
 */
package com.google.android.appfunctions.schema.common.v1.types;

import appsearch.DocumentSerializer;
import appsearch.ListStyleHelper;
import appsearch.SchemaType;
import appsearch.SheetEditTextListener;

import java.util.Collections;
import java.util.List;

public final class $$__AppSearch__SetStringField implements DocumentSerializer {
  @Override
  public SetStringField fromDocument(SheetEditTextListener document, ListStyleHelper serNs) {
    String namespace = document.getNamespace();
    String id = document.getId();
    String[] values = document.getPropertyStringArray("value");
    String value = null;
    // A null or empty array gives a null value. Only index 0 is used, so ["a", "b"] gives "a".
    if (values != null && values.length != 0) {
      value = values[0];
    }
    return new SetStringField(namespace, id, value);
  }

  @Override
  public SchemaType getSchema() {
    return new SchemaType.Builder("com.google.android.appfunctions.schema.common.v1.types.SetStringField")
        .addProperty(new SchemaType.StringProperty.Builder("value")
            .setCardinality(3) // required
            .setJoinableValueType(0)
            .setTokenizerType(0)
            .setIndexingType(0).build())
        .build();
  }

  @Override
  public SheetEditTextListener toDocument(Object data) {
    return toGenericDocument((SetStringField) data);
  }

  public SheetEditTextListener toGenericDocument(SetStringField document) {
    SheetEditTextListener.Builder builder = new SheetEditTextListener.Builder(document.b(), document.a(), "com.google.android.appfunctions.schema.common.v1.types.SetStringField");
    String value = document.c();
    // A null string is not written, so the document has no "value" property and fromDocument reads
    // it back as null.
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
    return "com.google.android.appfunctions.schema.common.v1.types.SetStringField";
  }
}
