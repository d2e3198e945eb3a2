/*
 * Converts SetStringListField objects to and from documents whose repeated string property "value"
 * holds the list. Reading wraps the stored string array as a list, and writing copies the list
 * into a String array. The same schema name string appears in getSchema, toGenericDocument and
 * getSchemaName and must stay in sync.
 */
package com.google.android.appfunctions.schema.common.v1.types;

import appsearch.DocumentSerializer;
import appsearch.ListStyleHelper;
import appsearch.SchemaType;
import appsearch.SheetEditTextListener;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class $$__AppSearch__SetStringListField implements DocumentSerializer {
  @Override
  public SetStringListField fromDocument(SheetEditTextListener document, ListStyleHelper serNs) {
    String namespace = document.getNamespace();
    String id = document.getId();
    String[] values = document.getPropertyStringArray("value");
    // With no array, the object gets the immutable Collections.emptyList(). Otherwise
    // Arrays.asList gives a fixed-size list backed by that array, so add and remove throw
    // UnsupportedOperationException.
    List value = Collections.emptyList();
    if (values != null) {
      value = Arrays.asList(values);
    }
    return new SetStringListField(namespace, id, value);
  }

  @Override
  public SchemaType getSchema() {
    return new SchemaType.Builder("com.google.android.appfunctions.schema.common.v1.types.SetStringListField")
        .addProperty(new SchemaType.StringProperty.Builder("value")
            .setCardinality(1) // repeated
            .setJoinableValueType(0)
            .setTokenizerType(0)
            .setIndexingType(0).build())
        .build();
  }

  @Override
  public SheetEditTextListener toDocument(Object data) {
    return toGenericDocument((SetStringListField) data);
  }

  public SheetEditTextListener toGenericDocument(SetStringListField document) {
    SheetEditTextListener.Builder builder = new SheetEditTextListener.Builder(document.b(), document.a(), "com.google.android.appfunctions.schema.common.v1.types.SetStringListField");
    List valueList = document.c();
    // A null list leaves the property unset. toArray with a zero-length String array returns a new
    // array of the list's size, and a non-String element throws ArrayStoreException.
    if (valueList != null) {
      builder.setPropertyString("value", (String[]) valueList.toArray(new String[0]));
    }
    return builder.build();
  }

  @Override
  public List getDependencies() {
    return Collections.emptyList();
  }

  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.types.SetStringListField";
  }
}
