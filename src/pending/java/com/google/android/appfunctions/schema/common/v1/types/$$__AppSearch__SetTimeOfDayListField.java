package com.google.android.appfunctions.schema.common.v1.types;

import appsearch.DocumentSerializer;
import appsearch.ListStyleHelper;
import appsearch.SchemaType;
import appsearch.SheetEditTextListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class $$__AppSearch__SetTimeOfDayListField implements DocumentSerializer {
  @Override
  public SetTimeOfDayListField fromDocument(SheetEditTextListener document, ListStyleHelper serNs) {
    String namespace = document.getNamespace();
    String id = document.getId();
    SheetEditTextListener[] values_gd = document.getPropertyDocumentArray("value");
    // With no array, the object gets the immutable Collections.emptyList(). Otherwise it gets a
    // mutable list in stored order, so two nested documents give a two-element list.
    List value = Collections.emptyList();
    if (values_gd != null) {
      value = new ArrayList(values_gd.length);
      for (int i = 0; i < values_gd.length; i++) {
        // Every array element is dereferenced, so a null entry throws NullPointerException. serNs
        // is passed unchanged to each conversion.
        value.add((TimeOfDay) values_gd[i].toDocumentClass(TimeOfDay.class, serNs));
      }
    }
    return new SetTimeOfDayListField(namespace, id, value);
  }

  @Override
  public SchemaType getSchema() {
    return new SchemaType.Builder("com.google.android.appfunctions.schema.common.v1.types.SetTimeOfDayListField")
        .addProperty(new SchemaType.DocumentProperty.Builder("value", "com.google.android.appfunctions.schema.common.v1.types.TimeOfDay")
            .setCardinality(1) // repeated
            .setIndexNestedProperties(false).build())
        .build();
  }

  @Override
  public SheetEditTextListener toDocument(Object data) {
    return toGenericDocument((SetTimeOfDayListField) data);
  }

  public SheetEditTextListener toGenericDocument(SetTimeOfDayListField document) {
    SheetEditTextListener.Builder builder = new SheetEditTextListener.Builder(document.b(), document.a(), "com.google.android.appfunctions.schema.common.v1.types.SetTimeOfDayListField");
    List value_sdList = document.c();
    // A null list leaves the property unset, while an empty list writes a zero-length array.
    if (value_sdList != null) {
      // The array is sized from size() before iterating, so the list must not change meanwhile.
      // Each element is cast to TimeOfDay, and any other type throws ClassCastException.
      SheetEditTextListener[] value_sd = new SheetEditTextListener[value_sdList.size()];
      Iterator it = value_sdList.iterator();
      int i = 0;
      while (it.hasNext()) {
        value_sd[i] = SheetEditTextListener.fromDocumentClass((TimeOfDay) it.next());
        i++;
      }
      builder.setPropertyDocument("value", value_sd);
    }
    return builder.build();
  }

  @Override
  public List getDependencies() {
    // Returns a new mutable list on each call.
    List dependencies = new ArrayList();
    dependencies.add(TimeOfDay.class);
    return dependencies;
  }

  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.types.SetTimeOfDayListField";
  }
}
