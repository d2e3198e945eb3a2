/*
 * Converts SetDayPatternNullableField objects to and from SheetEditTextListener documents whose
 * one property, "value", nests a DayPattern document. getSchema and getSchemaName use the same
 * type name. getDependencies names DayPattern because the "value" property refers to that class's
 * type name. fromGenericDocument rebuilds the nested DayPattern through documentClassFactory.
 * toGenericDocument writes the property only when the object holds a DayPattern, so a null value
 * leaves "value" out of the document.
 */
package com.google.android.appfunctions.schema.common.v1.clock;

import appsearch.DocumentConverter;
import appsearch.ListStyleHelper;
import appsearch.Schema;
import appsearch.SheetEditTextListener;

import java.util.ArrayList;
import java.util.List;

public final class $$__AppSearch__SetDayPatternNullableField implements DocumentConverter {
  @Override
  public Schema getSchema() {
    return new Schema.TypeBuilder("com.google.android.appfunctions.schema.common.v1.clock.SetDayPatternNullableField")
      .addProperty(new Schema.DocumentProperty.Builder("value", "com.google.android.appfunctions.schema.common.v1.clock.DayPattern")
        .setCardinality(2)
        .setShouldIndexNestedProperties(false)
        .build())
      .build();
  }

  @Override
  public SheetEditTextListener toGenericDocument(Object cls) {
    // An argument of any other class fails here with ClassCastException, before any document work
    // starts.
    SetDayPatternNullableField cls_casted = (SetDayPatternNullableField)cls;
    return toGenericDocument(cls_casted);
  }

  @Override
  public List<Class<?>> getDependencies() {
    List<Class<?>> ret = new ArrayList<>();
    ret.add(DayPattern.class);
    return ret;
  }

  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.clock.SetDayPatternNullableField";
  }

  @Override
  public SetDayPatternNullableField fromGenericDocument(SheetEditTextListener document,
      ListStyleHelper documentClassFactory) {
    SetDayPatternNullableField cls;
    String namespace = document.getNamespace();
    String id = document.getId();
    // A missing "value" becomes a null DayPattern rather than an error, which mirrors the null
    // check on the write side.
    SheetEditTextListener value_val = document.getPropertyDocument("value");
    DayPattern value_converted;
    if (value_val != null) {
        value_converted = value_val.toObject(DayPattern.class, documentClassFactory);
    } else {
      value_converted = null;
    }
    cls = new SetDayPatternNullableField(namespace, id, value_converted);
    return cls;
  }

  public SheetEditTextListener toGenericDocument(
      SetDayPatternNullableField dataClass) {
    // The builder opens with two values read from the data class and the same type name string
    // that getSchema declares.
    SheetEditTextListener.Builder builder = new SheetEditTextListener.Builder(dataClass.b(), dataClass.a(), "com.google.android.appfunctions.schema.common.v1.clock.SetDayPatternNullableField");
    {
      DayPattern v = dataClass.c();
      if (v != null) {
        builder.setPropertyDocument("value", new SheetEditTextListener[]{SheetEditTextListener.toDocument(v)});
      }
    }
    return builder.build();
  }
}
