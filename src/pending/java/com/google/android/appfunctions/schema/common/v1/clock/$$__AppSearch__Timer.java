package com.google.android.appfunctions.schema.common.v1.clock;

import appsearch.DocumentConverter;
import appsearch.ListStyleHelper;
import appsearch.Schema;
import appsearch.SheetEditTextListener;

import java.util.Collections;
import java.util.List;

public final class $$__AppSearch__Timer implements DocumentConverter {
  @Override
  public Schema getSchema() {
    return new Schema.TypeBuilder("com.google.android.appfunctions.schema.common.v1.clock.Timer")
      .addProperty(new Schema.StringProperty.Builder("label")
        .setCardinality(2)
        .setIndexingType(0)
        .setTokenizerType(0)
        .setJoinableValueType(0)
        .build())
      .addProperty(new Schema.LongProperty.Builder("originalDurationMillis")
        .setCardinality(3)
        .setIndexingType(0)
        .build())
      .addProperty(new Schema.LongProperty.Builder("durationMillis")
        .setCardinality(3)
        .setIndexingType(0)
        .build())
      .addProperty(new Schema.StringProperty.Builder("timerState")
        .setCardinality(3)
        .setIndexingType(0)
        .setTokenizerType(0)
        .setJoinableValueType(0)
        .build())
      .addProperty(new Schema.LongProperty.Builder("remainingDurationMillis")
        .setCardinality(3)
        .setIndexingType(0)
        .build())
      .addProperty(new Schema.LongProperty.Builder("expireTimeEpochMillis")
        .setCardinality(2)
        .setIndexingType(0)
        .build())
      .addProperty(new Schema.BooleanProperty.Builder("isFiring")
        .setCardinality(2)
        .build())
      .build();
  }
  @Override
  public SheetEditTextListener toGenericDocument(Object cls) {
    Timer cls_casted = (Timer)cls;
    return toGenericDocument(cls_casted);
  }
  @Override
  public List<Class<?>> getDependencies() {
    return Collections.emptyList();
  }
  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.clock.Timer";
  }
  @Override
  public Timer fromGenericDocument(SheetEditTextListener document,
      ListStyleHelper documentClassFactory) {
    Timer cls;
    String namespace = document.getNamespace();
    String id = document.getId();
    String[] label_val = document.getPropertyStrings("label");
    String label_converted;
    // Only the first element is kept: a stored ["Kitchen", "Oven"] gives "Kitchen", and a missing
    // or empty array gives null.
    if (label_val != null && label_val.length != 0) {
        label_converted = label_val[0];
    } else {
      label_converted = null;
    }
    // This is read as a plain long with no presence check, unlike expireTimeEpochMillis below, so
    // the Timer always receives a number for this field.
    long originalDurationMillis_converted = document.getPropertyLong("originalDurationMillis");
    long durationMillis_converted = document.getPropertyLong("durationMillis");
    String[] timerState_val = document.getPropertyStrings("timerState");
    String timerState_converted;
    if (timerState_val != null && timerState_val.length != 0) {
        timerState_converted = timerState_val[0];
    } else {
      timerState_converted = null;
    }
    long remainingDurationMillis_converted = document.getPropertyLong("remainingDurationMillis");
    // The array form lets an absent value map to a null Long instead of a default number: {5000}
    // becomes 5000L, and {} or a missing property becomes null.
    long[] expireTimeEpochMillis_val = document.getPropertyLongs("expireTimeEpochMillis");
    Long expireTimeEpochMillis_converted;
    if (expireTimeEpochMillis_val != null && expireTimeEpochMillis_val.length != 0) {
        expireTimeEpochMillis_converted = expireTimeEpochMillis_val[0];
    } else {
      expireTimeEpochMillis_converted = null;
    }
    // The same first-element rule applies to the boolean: {true} gives TRUE, and an empty or
    // missing array gives null, so "not set" stays distinct from false.
    boolean[] isFiring_val = document.getPropertyBooleans("isFiring");
    Boolean isFiring_converted;
    if (isFiring_val != null && isFiring_val.length != 0) {
        isFiring_converted = isFiring_val[0];
    } else {
      isFiring_converted = null;
    }
    // Arguments follow the constructor's order, which the write path does not mirror. Adding or
    // moving a property therefore means editing getSchema, this call and toGenericDocument
    // separately.
    cls = new Timer(namespace, id, label_converted, originalDurationMillis_converted, durationMillis_converted, timerState_converted, remainingDurationMillis_converted, expireTimeEpochMillis_converted, isFiring_converted);
    return cls;
  }
  public SheetEditTextListener toGenericDocument(Timer dataClass) {
    SheetEditTextListener.Builder builder = new SheetEditTextListener.Builder(dataClass.e(), dataClass.c(), "com.google.android.appfunctions.schema.common.v1.clock.Timer");
    {
      String v = dataClass.d();
      if (v != null) {
        builder.setPropertyString("label", new String[]{v});
      }
    }
    {
      // This long is written with no null check, so a zero duration is stored as zero rather than
      // omitted; the same applies to durationMillis and remainingDurationMillis.
      builder.setPropertyLong("originalDurationMillis", dataClass.f());
    }
    {
      builder.setPropertyLong("durationMillis", dataClass.a());
    }
    {
      String v = dataClass.h();
      if (v != null) {
        builder.setPropertyString("timerState", new String[]{v});
      }
    }
    {
      builder.setPropertyLong("remainingDurationMillis", dataClass.g());
    }
    {
      Long v = dataClass.b();
      if (v != null) {
        // The null check keeps an unset expiry out of the document, so reading the document back
        // yields null again instead of a number.
        builder.setPropertyLong("expireTimeEpochMillis", v);
      }
    }
    {
      Boolean v = dataClass.i();
      if (v != null) {
        // The same guard applies to isFiring, so a null Boolean round-trips as an absent property
        // rather than turning into false.
        builder.setPropertyBoolean("isFiring", v);
      }
    }
    return builder.build();
  }
}
