/*
 * Converts SetLongListField objects to and from documents whose repeated long property "value"
 * holds a list of Long. Reading boxes each stored long into a new ArrayList. Writing unboxes the
 * list back into a long array. The schema name string must match across getSchema,
 * toGenericDocument and getSchemaName.
 */
package com.google.android.appfunctions.schema.common.v1.types;

import appsearch.DocumentSerializer;
import appsearch.ListStyleHelper;
import appsearch.SchemaType;
import appsearch.SheetEditTextListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class $$__AppSearch__SetLongListField implements DocumentSerializer {
  @Override
  public SetLongListField fromDocument(SheetEditTextListener document, ListStyleHelper serNs) {
    String namespace = document.getNamespace();
    String id = document.getId();
    long[] longs = document.getPropertyLongArray("value");
    // With no stored array, the object gets the immutable Collections.emptyList(), so callers
    // cannot add to it. Otherwise it gets a fresh ArrayList sized to the array, for example [3, 5]
    // becomes a two-element list.
    List value = Collections.emptyList();
    if (longs != null) {
      value = new ArrayList(longs.length);
      for (int i = 0; i < longs.length; i++) {
        value.add(Long.valueOf(longs[i]));
      }
    }
    return new SetLongListField(namespace, id, value);
  }

  @Override
  public SchemaType getSchema() {
    return new SchemaType.Builder("com.google.android.appfunctions.schema.common.v1.types.SetLongListField")
        .addProperty(new SchemaType.LongProperty.Builder("value")
            .setCardinality(1) // repeated
            .setIndexingType(0).build())
        .build();
  }

  @Override
  public SheetEditTextListener toDocument(Object data) {
    return toGenericDocument((SetLongListField) data);
  }

  public SheetEditTextListener toGenericDocument(SetLongListField document) {
    SheetEditTextListener.Builder builder = new SheetEditTextListener.Builder(document.b(), document.a(), "com.google.android.appfunctions.schema.common.v1.types.SetLongListField");
    // A null list leaves the property unset, while an empty list writes a zero-length array.
    List valueList = document.c();
    if (valueList != null) {
      // The array is sized from size() before iterating, so the list must not change meanwhile. A
      // null element throws NullPointerException on unboxing.
      long[] value = new long[valueList.size()];
      Iterator it = valueList.iterator();
      int i = 0;
      while (it.hasNext()) {
        value[i] = ((Long) it.next()).longValue();
        i++;
      }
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
    return "com.google.android.appfunctions.schema.common.v1.types.SetLongListField";
  }
}
