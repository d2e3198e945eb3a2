package com.google.android.appfunctions.schema.common.v1.email;

import com.google.android.appfunctions.schema.common.v1.types.DateTime;

import appsearch.DocumentConverter;
import appsearch.ListStyleHelper;
import appsearch.Schema;
import appsearch.SheetEditTextListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class $$__AppSearch__Email implements DocumentConverter {
  @Override
  public Schema getSchema() {
    return new Schema.TypeBuilder("com.google.android.appfunctions.schema.common.v1.email.Email")
      .addProperty(new Schema.StringProperty.Builder("subject")
        .setCardinality(2)
        .setIndexingType(0)
        .setTokenizerType(0)
        .setJoinableValueType(0)
        .build())
      .addProperty(new Schema.StringProperty.Builder("message")
        .setCardinality(2)
        .setIndexingType(0)
        .setTokenizerType(0)
        .setJoinableValueType(0)
        .build())
      .addProperty(new Schema.StringProperty.Builder("senderId")
        .setCardinality(2)
        .setIndexingType(0)
        .setTokenizerType(0)
        .setJoinableValueType(0)
        .build())
      .addProperty(new Schema.StringProperty.Builder("recipientIds")
        .setCardinality(1)
        .setIndexingType(0)
        .setTokenizerType(0)
        .setJoinableValueType(0)
        .build())
      .addProperty(new Schema.StringProperty.Builder("ccRecipientIds")
        .setCardinality(1)
        .setIndexingType(0)
        .setTokenizerType(0)
        .setJoinableValueType(0)
        .build())
      .addProperty(new Schema.StringProperty.Builder("bccRecipientIds")
        .setCardinality(1)
        .setIndexingType(0)
        .setTokenizerType(0)
        .setJoinableValueType(0)
        .build())
      .addProperty(new Schema.BooleanProperty.Builder("isDraft")
        .setCardinality(2)
        .build())
      .addProperty(new Schema.DocumentProperty.Builder("dateSent", "com.google.android.appfunctions.schema.common.v1.types.DateTime")
        .setCardinality(2)
        .setShouldIndexNestedProperties(false)
        .build())
      .addProperty(new Schema.DocumentProperty.Builder("dateReceived", "com.google.android.appfunctions.schema.common.v1.types.DateTime")
        .setCardinality(2)
        .setShouldIndexNestedProperties(false)
        .build())
      .addProperty(new Schema.DocumentProperty.Builder("dateRead", "com.google.android.appfunctions.schema.common.v1.types.DateTime")
        .setCardinality(2)
        .setShouldIndexNestedProperties(false)
        .build())
      .build();
  }
  @Override
  public SheetEditTextListener toGenericDocument(Object cls) {
    Email cls_casted = (Email)cls;
    return toGenericDocument(cls_casted);
  }
  @Override
  public List<Class<?>> getDependencies() {
    // DateTime is listed once although three properties nest it, since entries are per class, not
    // per property.
    List<Class<?>> ret = new ArrayList<>();
    ret.add(DateTime.class);
    return ret;
  }
  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.email.Email";
  }
  @Override
  public Email fromGenericDocument(SheetEditTextListener document,
      ListStyleHelper documentClassFactory) {
    Email cls;
    String namespace = document.getNamespace();
    String id = document.getId();
    String[] subject_val = document.getPropertyStrings("subject");
    String subject_converted;
    if (subject_val != null && subject_val.length != 0) {
        subject_converted = subject_val[0];
    } else {
      subject_converted = null;
    }
    String[] message_val = document.getPropertyStrings("message");
    String message_converted;
    if (message_val != null && message_val.length != 0) {
        message_converted = message_val[0];
    } else {
      message_converted = null;
    }
    String[] senderId_val = document.getPropertyStrings("senderId");
    String senderId_converted;
    if (senderId_val != null && senderId_val.length != 0) {
        // senderId keeps only the first stored string; a missing or empty array gives null.
        senderId_converted = senderId_val[0];
    } else {
      senderId_converted = null;
    }
    String[] recipientIds_val = document.getPropertyStrings("recipientIds");
    List<String> recipientIds_converted;
    if (recipientIds_val != null) {
        // The whole array is wrapped as a fixed-size list, so {"a", "b"} gives ["a", "b"], while a
        // missing property gives an immutable empty list rather than null.
        recipientIds_converted = Arrays.asList(recipientIds_val);
    } else {
      recipientIds_converted = Collections.emptyList();
    }
    String[] ccRecipientIds_val = document.getPropertyStrings("ccRecipientIds");
    List<String> ccRecipientIds_converted;
    if (ccRecipientIds_val != null) {
        ccRecipientIds_converted = Arrays.asList(ccRecipientIds_val);
    } else {
      ccRecipientIds_converted = Collections.emptyList();
    }
    String[] bccRecipientIds_val = document.getPropertyStrings("bccRecipientIds");
    List<String> bccRecipientIds_converted;
    if (bccRecipientIds_val != null) {
        bccRecipientIds_converted = Arrays.asList(bccRecipientIds_val);
    } else {
      bccRecipientIds_converted = Collections.emptyList();
    }
    // isDraft stays three-valued: {false} gives FALSE, {true} gives TRUE, and an empty or missing
    // array gives null.
    boolean[] isDraft_val = document.getPropertyBooleans("isDraft");
    Boolean isDraft_converted;
    if (isDraft_val != null && isDraft_val.length != 0) {
        isDraft_converted = isDraft_val[0];
    } else {
      isDraft_converted = null;
    }
    // Each date is its own nested document, read through documentClassFactory. A missing dateSent
    // gives null without affecting dateReceived or dateRead.
    SheetEditTextListener dateSent_val = document.getPropertyDocument("dateSent");
    DateTime dateSent_converted;
    if (dateSent_val != null) {
        dateSent_converted = dateSent_val.toObject(DateTime.class, documentClassFactory);
    } else {
      dateSent_converted = null;
    }
    SheetEditTextListener dateReceived_val = document.getPropertyDocument("dateReceived");
    DateTime dateReceived_converted;
    if (dateReceived_val != null) {
        dateReceived_converted = dateReceived_val.toObject(DateTime.class, documentClassFactory);
    } else {
      dateReceived_converted = null;
    }
    SheetEditTextListener dateRead_val = document.getPropertyDocument("dateRead");
    DateTime dateRead_converted;
    if (dateRead_val != null) {
        dateRead_converted = dateRead_val.toObject(DateTime.class, documentClassFactory);
    } else {
      dateRead_converted = null;
    }
    // Twelve arguments go to the constructor: namespace, id, then the ten properties in schema
    // order.
    cls = new Email(namespace, id, subject_converted, message_converted, senderId_converted, recipientIds_converted, ccRecipientIds_converted, bccRecipientIds_converted, isDraft_converted, dateSent_converted, dateReceived_converted, dateRead_converted);
    return cls;
  }
  public SheetEditTextListener toGenericDocument(Email dataClass) {
    // The builder opens with two values from the data class and the type name shared with
    // getSchema and getSchemaName.
    SheetEditTextListener.Builder builder = new SheetEditTextListener.Builder(dataClass.h(), dataClass.f(), "com.google.android.appfunctions.schema.common.v1.email.Email");
    {
      String v = dataClass.k();
      if (v != null) {
        builder.setPropertyString("subject", new String[]{v});
      }
    }
    {
      String v = dataClass.g();
      if (v != null) {
        builder.setPropertyString("message", new String[]{v});
      }
    }
    {
      String v = dataClass.j();
      if (v != null) {
        builder.setPropertyString("senderId", new String[]{v});
      }
    }
    {
      List<String> v = dataClass.i();
      if (v != null) {
        // toArray copies the list into a new String array. An empty list is still written as a
        // zero-length array, because only null is skipped.
        builder.setPropertyString("recipientIds", v.toArray(new String[]{}));
      }
    }
    {
      List<String> v = dataClass.b();
      if (v != null) {
        builder.setPropertyString("ccRecipientIds", v.toArray(new String[]{}));
      }
    }
    {
      List<String> v = dataClass.a();
      if (v != null) {
        builder.setPropertyString("bccRecipientIds", v.toArray(new String[]{}));
      }
    }
    {
      Boolean v = dataClass.l();
      if (v != null) {
        // The null check keeps an unknown draft state out of the document, so it reads back as
        // null rather than false.
        builder.setPropertyBoolean("isDraft", v);
      }
    }
    {
      DateTime v = dataClass.e();
      if (v != null) {
        builder.setPropertyDocument("dateSent", new SheetEditTextListener[]{SheetEditTextListener.toDocument(v)});
      }
    }
    {
      DateTime v = dataClass.d();
      if (v != null) {
        builder.setPropertyDocument("dateReceived", new SheetEditTextListener[]{SheetEditTextListener.toDocument(v)});
      }
    }
    {
      DateTime v = dataClass.c();
      if (v != null) {
        builder.setPropertyDocument("dateRead", new SheetEditTextListener[]{SheetEditTextListener.toDocument(v)});
      }
    }
    return builder.build();
  }
}
