package com.google.android.appfunctions.schema.common.v1.clock;

import com.google.android.appfunctions.schema.common.v1.types.SetLongField;
import com.google.android.appfunctions.schema.common.v1.types.SetStringField;
import com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField;

import appsearch.DocumentConverter;
import appsearch.ListStyleHelper;
import appsearch.Schema;
import appsearch.SheetEditTextListener;

import java.util.ArrayList;
import java.util.List;

public final class $$__AppSearch__UpdateTimerParams implements DocumentConverter {
  @Override
  public Schema getSchema() {
    return new Schema.TypeBuilder("com.google.android.appfunctions.schema.common.v1.clock.UpdateTimerParams")
      .addProperty(new Schema.StringProperty.Builder("timerId")
        .setCardinality(3)
        .setIndexingType(0)
        .setTokenizerType(0)
        .setJoinableValueType(0)
        .build())
      .addProperty(new Schema.DocumentProperty.Builder("label", "com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField")
        .setCardinality(2)
        .setShouldIndexNestedProperties(false)
        .build())
      .addProperty(new Schema.DocumentProperty.Builder("durationMs", "com.google.android.appfunctions.schema.common.v1.types.SetLongField")
        .setCardinality(2)
        .setShouldIndexNestedProperties(false)
        .build())
      .addProperty(new Schema.DocumentProperty.Builder("timerState", "com.google.android.appfunctions.schema.common.v1.types.SetStringField")
        .setCardinality(2)
        .setShouldIndexNestedProperties(false)
        .build())
      .build();
  }
  @Override
  public SheetEditTextListener toGenericDocument(Object cls) {
    UpdateTimerParams cls_casted = (UpdateTimerParams)cls;
    return toGenericDocument(cls_casted);
  }
  @Override
  public List<Class<?>> getDependencies() {
    List<Class<?>> ret = new ArrayList<>();
    ret.add(SetStringNullableField.class);
    ret.add(SetLongField.class);
    ret.add(SetStringField.class);
    return ret;
  }
  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.clock.UpdateTimerParams";
  }
  @Override
  public UpdateTimerParams fromGenericDocument(SheetEditTextListener document,
      ListStyleHelper documentClassFactory) {
    UpdateTimerParams cls;
    String namespace = document.getNamespace();
    String id = document.getId();
    String[] timerId_val = document.getPropertyStrings("timerId");
    String timerId_converted;
    // Only the first stored string is used; a missing or empty array gives a null timerId.
    if (timerId_val != null && timerId_val.length != 0) {
        timerId_converted = timerId_val[0];
    } else {
      timerId_converted = null;
    }
    SheetEditTextListener label_val = document.getPropertyDocument("label");
    SetStringNullableField label_converted;
    if (label_val != null) {
        label_converted = label_val.toObject(SetStringNullableField.class, documentClassFactory);
    } else {
      label_converted = null;
    }
    // durationMs is a nested SetLongField document, not a plain long like Timer's durationMillis.
    // Reading it therefore needs documentClassFactory, and a missing one gives null rather than
    // zero.
    SheetEditTextListener durationMs_val = document.getPropertyDocument("durationMs");
    SetLongField durationMs_converted;
    if (durationMs_val != null) {
        durationMs_converted = durationMs_val.toObject(SetLongField.class, documentClassFactory);
    } else {
      durationMs_converted = null;
    }
    // timerState nests SetStringField here, while the Timer schema stores timerState as a plain
    // string. The two schemas share the property name but not its type.
    SheetEditTextListener timerState_val = document.getPropertyDocument("timerState");
    SetStringField timerState_converted;
    if (timerState_val != null) {
        timerState_converted = timerState_val.toObject(SetStringField.class, documentClassFactory);
    } else {
      timerState_converted = null;
    }
    // Arguments are namespace, id, then the four properties in schema order.
    cls = new UpdateTimerParams(namespace, id, timerId_converted, label_converted, durationMs_converted, timerState_converted);
    return cls;
  }
  public SheetEditTextListener toGenericDocument(UpdateTimerParams dataClass) {
    // The builder opens with two values from the data class plus the type name used by getSchema
    // and getSchemaName.
    SheetEditTextListener.Builder builder = new SheetEditTextListener.Builder(dataClass.d(), dataClass.b(), "com.google.android.appfunctions.schema.common.v1.clock.UpdateTimerParams");
    {
      String v = dataClass.e();
      if (v != null) {
        // A null timerId leaves the property out, and the read side's length check turns that back
        // into null.
        builder.setPropertyString("timerId", new String[]{v});
      }
    }
    {
      SetStringNullableField v = dataClass.c();
      if (v != null) {
        builder.setPropertyDocument("label", new SheetEditTextListener[]{SheetEditTextListener.toDocument(v)});
      }
    }
    {
      SetLongField v = dataClass.a();
      if (v != null) {
        builder.setPropertyDocument("durationMs", new SheetEditTextListener[]{SheetEditTextListener.toDocument(v)});
      }
    }
    {
      SetStringField v = dataClass.f();
      if (v != null) {
        builder.setPropertyDocument("timerState", new SheetEditTextListener[]{SheetEditTextListener.toDocument(v)});
      }
    }
    return builder.build();
  }
}
