package com.google.android.appfunctions.schema.common.v1.email;

import appsearch.DocumentConverter;
import appsearch.ListStyleHelper;
import appsearch.Schema;
import appsearch.SheetEditTextListener;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class $$__AppSearch__CreateEmailDraftParams implements DocumentConverter {
  @Override
  public Schema getSchema() {
    return new Schema.TypeBuilder("com.google.android.appfunctions.schema.common.v1.email.CreateEmailDraftParams")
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
      .addProperty(new Schema.StringProperty.Builder("senderAccountId")
        .setCardinality(3)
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
      .build();
  }
  @Override
  public SheetEditTextListener toGenericDocument(Object cls) {
    CreateEmailDraftParams cls_casted = (CreateEmailDraftParams)cls;
    return toGenericDocument(cls_casted);
  }
  @Override
  public List<Class<?>> getDependencies() {
    // The list is empty because every property is a plain string, none a nested document.
    return Collections.emptyList();
  }
  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.email.CreateEmailDraftParams";
  }
  @Override
  public CreateEmailDraftParams fromGenericDocument(SheetEditTextListener document,
      ListStyleHelper documentClassFactory) {
    CreateEmailDraftParams cls;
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
    String[] senderAccountId_val = document.getPropertyStrings("senderAccountId");
    String senderAccountId_converted;
    if (senderAccountId_val != null && senderAccountId_val.length != 0) {
        senderAccountId_converted = senderAccountId_val[0];
    } else {
      senderAccountId_converted = null;
    }
    String[] recipientIds_val = document.getPropertyStrings("recipientIds");
    List<String> recipientIds_converted;
    // Unlike the single-valued properties, there is no length check. An empty array becomes an
    // empty list, and every element is kept: {"r1", "r2"} gives ["r1", "r2"].
    if (recipientIds_val != null) {
        // Arrays.asList returns a fixed-size list backed by the array, so add or remove on it
        // throws UnsupportedOperationException. Collections.emptyList below is likewise immutable.
        recipientIds_converted = Arrays.asList(recipientIds_val);
    } else {
      // A missing property yields an empty list instead of null, so callers can iterate over
      // recipients without a null check.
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
    // Arguments are namespace, id, then the six properties in schema order.
    cls = new CreateEmailDraftParams(namespace, id, subject_converted, message_converted, senderAccountId_converted, recipientIds_converted, ccRecipientIds_converted, bccRecipientIds_converted);
    return cls;
  }
  public SheetEditTextListener toGenericDocument(CreateEmailDraftParams dataClass) {
    // The builder opens with two values from the data class and the type name shared with
    // getSchema and getSchemaName.
    SheetEditTextListener.Builder builder = new SheetEditTextListener.Builder(dataClass.e(), dataClass.c(), "com.google.android.appfunctions.schema.common.v1.email.CreateEmailDraftParams");
    {
      String v = dataClass.h();
      if (v != null) {
        builder.setPropertyString("subject", new String[]{v});
      }
    }
    {
      String v = dataClass.d();
      if (v != null) {
        builder.setPropertyString("message", new String[]{v});
      }
    }
    {
      String v = dataClass.g();
      if (v != null) {
        builder.setPropertyString("senderAccountId", new String[]{v});
      }
    }
    {
      List<String> v = dataClass.f();
      if (v != null) {
        // An empty list is still written, as a zero-length array, because only null is skipped.
        // toArray fills a new array, so later edits to the list do not reach the document.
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
    return builder.build();
  }
}
