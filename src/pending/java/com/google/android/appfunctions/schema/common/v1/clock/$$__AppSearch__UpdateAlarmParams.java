package com.google.android.appfunctions.schema.common.v1.clock;

import com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField;
import com.google.android.appfunctions.schema.common.v1.types.SetTimeOfDayField;

import appsearch.DocumentConverter;
import appsearch.ListStyleHelper;
import appsearch.Schema;
import appsearch.SheetEditTextListener;

import java.util.ArrayList;
import java.util.List;

public final class $$__AppSearch__UpdateAlarmParams implements DocumentConverter {
  @Override
  public Schema getSchema() {
    return new Schema.TypeBuilder("com.google.android.appfunctions.schema.common.v1.clock.UpdateAlarmParams")
      .addProperty(new Schema.StringProperty.Builder("alarmId")
        .setCardinality(3)
        .setIndexingType(0)
        .setTokenizerType(0)
        .setJoinableValueType(0)
        .build())
      .addProperty(new Schema.DocumentProperty.Builder("label", "com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField")
        .setCardinality(2)
        .setShouldIndexNestedProperties(false)
        .build())
      .addProperty(new Schema.DocumentProperty.Builder("time", "com.google.android.appfunctions.schema.common.v1.types.SetTimeOfDayField")
        .setCardinality(2)
        .setShouldIndexNestedProperties(false)
        .build())
      .addProperty(new Schema.DocumentProperty.Builder("alarmStatus", "com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField")
        .setCardinality(2)
        .setShouldIndexNestedProperties(false)
        .build())
      .addProperty(new Schema.DocumentProperty.Builder("dayPattern", "com.google.android.appfunctions.schema.common.v1.clock.SetDayPatternNullableField")
        .setCardinality(2)
        .setShouldIndexNestedProperties(false)
        .build())
      .build();
  }
  @Override
  public SheetEditTextListener toGenericDocument(Object cls) {
    UpdateAlarmParams cls_casted = (UpdateAlarmParams)cls;
    return toGenericDocument(cls_casted);
  }
  @Override
  public List<Class<?>> getDependencies() {
    // There is one entry per nested class, not per property, so SetStringNullableField appears
    // once although label and alarmStatus both use it. A new document property in getSchema with a
    // new class needs an entry here too.
    List<Class<?>> ret = new ArrayList<>();
    ret.add(SetStringNullableField.class);
    ret.add(SetTimeOfDayField.class);
    ret.add(SetDayPatternNullableField.class);
    return ret;
  }
  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.clock.UpdateAlarmParams";
  }
  @Override
  public UpdateAlarmParams fromGenericDocument(SheetEditTextListener document,
      ListStyleHelper documentClassFactory) {
    UpdateAlarmParams cls;
    String namespace = document.getNamespace();
    String id = document.getId();
    String[] alarmId_val = document.getPropertyStrings("alarmId");
    String alarmId_converted;
    // alarmId keeps only the first string: {"a1", "a2"} gives "a1", and a missing or empty array
    // gives null.
    if (alarmId_val != null && alarmId_val.length != 0) {
        alarmId_converted = alarmId_val[0];
    } else {
      alarmId_converted = null;
    }
    SheetEditTextListener label_val = document.getPropertyDocument("label");
    SetStringNullableField label_converted;
    // toObject receives the same documentClassFactory this method was given, and the nested label
    // document is rebuilt with it; a missing label stays null.
    if (label_val != null) {
        label_converted = label_val.toObject(SetStringNullableField.class, documentClassFactory);
    } else {
      label_converted = null;
    }
    SheetEditTextListener time_val = document.getPropertyDocument("time");
    SetTimeOfDayField time_converted;
    if (time_val != null) {
        time_converted = time_val.toObject(SetTimeOfDayField.class, documentClassFactory);
    } else {
      time_converted = null;
    }
    SheetEditTextListener alarmStatus_val = document.getPropertyDocument("alarmStatus");
    SetStringNullableField alarmStatus_converted;
    if (alarmStatus_val != null) {
        alarmStatus_converted = alarmStatus_val.toObject(SetStringNullableField.class, documentClassFactory);
    } else {
      alarmStatus_converted = null;
    }
    SheetEditTextListener dayPattern_val = document.getPropertyDocument("dayPattern");
    SetDayPatternNullableField dayPattern_converted;
    // dayPattern nests a SetDayPatternNullableField, which in turn nests a DayPattern under
    // "value". This property therefore spans two document levels, and both must be present for a
    // day pattern to come back.
    if (dayPattern_val != null) {
        dayPattern_converted = dayPattern_val.toObject(SetDayPatternNullableField.class, documentClassFactory);
    } else {
      dayPattern_converted = null;
    }
    // Arguments are namespace, id, then the five properties in schema order.
    cls = new UpdateAlarmParams(namespace, id, alarmId_converted, label_converted, time_converted, alarmStatus_converted, dayPattern_converted);
    return cls;
  }
  public SheetEditTextListener toGenericDocument(UpdateAlarmParams dataClass) {
    // The builder opens with two values from the data class and the type name that getSchemaName
    // returns; a rename must change all three strings together.
    SheetEditTextListener.Builder builder = new SheetEditTextListener.Builder(dataClass.f(), dataClass.d(), "com.google.android.appfunctions.schema.common.v1.clock.UpdateAlarmParams");
    {
      String v = dataClass.a();
      if (v != null) {
        builder.setPropertyString("alarmId", new String[]{v});
      }
    }
    {
      SetStringNullableField v = dataClass.e();
      if (v != null) {
        builder.setPropertyDocument("label", new SheetEditTextListener[]{SheetEditTextListener.toDocument(v)});
      }
    }
    {
      SetTimeOfDayField v = dataClass.g();
      if (v != null) {
        builder.setPropertyDocument("time", new SheetEditTextListener[]{SheetEditTextListener.toDocument(v)});
      }
    }
    {
      SetStringNullableField v = dataClass.b();
      if (v != null) {
        // alarmStatus uses the same wrapper class as label but its own property name, so the two
        // values are kept apart in the document.
        builder.setPropertyDocument("alarmStatus", new SheetEditTextListener[]{SheetEditTextListener.toDocument(v)});
      }
    }
    {
      SetDayPatternNullableField v = dataClass.c();
      if (v != null) {
        builder.setPropertyDocument("dayPattern", new SheetEditTextListener[]{SheetEditTextListener.toDocument(v)});
      }
    }
    return builder.build();
  }
}
