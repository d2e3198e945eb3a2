package com.google.android.appfunctions.schema.common.v1.email;

import appsearch.DocumentConverter;
import appsearch.ListStyleHelper;
import appsearch.Schema;
import appsearch.SheetEditTextListener;

import java.util.Collections;
import java.util.List;

public final class $$__AppSearch__Account implements DocumentConverter {
  @Override
  public Schema getSchema() {
    return new Schema.TypeBuilder("com.google.android.appfunctions.schema.common.v1.email.Account")
      .addProperty(new Schema.StringProperty.Builder("name")
        .setCardinality(3)
        .setIndexingType(0)
        .setTokenizerType(0)
        .setJoinableValueType(0)
        .build())
      .addProperty(new Schema.StringProperty.Builder("emailAddress")
        .setCardinality(3)
        .setIndexingType(0)
        .setTokenizerType(0)
        .setJoinableValueType(0)
        .build())
      .build();
  }
  @Override
  public SheetEditTextListener toGenericDocument(Object cls) {
    Account cls_casted = (Account)cls;
    return toGenericDocument(cls_casted);
  }
  @Override
  public List<Class<?>> getDependencies() {
    return Collections.emptyList();
  }
  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.email.Account";
  }
  @Override
  public Account fromGenericDocument(SheetEditTextListener document,
      ListStyleHelper documentClassFactory) {
    Account cls;
    String namespace = document.getNamespace();
    String id = document.getId();
    String[] name_val = document.getPropertyStrings("name");
    String name_converted;
    // For a stored ["Work", "Home"] only "Work" is kept; any further values are dropped without
    // notice.
    if (name_val != null && name_val.length != 0) {
        name_converted = name_val[0];
    } else {
      name_converted = null;
    }
    String[] emailAddress_val = document.getPropertyStrings("emailAddress");
    String emailAddress_converted;
    if (emailAddress_val != null && emailAddress_val.length != 0) {
        emailAddress_converted = emailAddress_val[0];
    } else {
      emailAddress_converted = null;
    }
    // The constructor takes namespace, id, then name and emailAddress in schema order.
    cls = new Account(namespace, id, name_converted, emailAddress_converted);
    return cls;
  }
  public SheetEditTextListener toGenericDocument(Account dataClass) {
    // The type name passed here equals the one in getSchema and getSchemaName, so a change to that
    // string must be made in all three places.
    SheetEditTextListener.Builder builder = new SheetEditTextListener.Builder(dataClass.d(), dataClass.b(), "com.google.android.appfunctions.schema.common.v1.email.Account");
    {
      String v = dataClass.c();
      if (v != null) {
        builder.setPropertyString("name", new String[]{v});
      }
    }
    {
      String v = dataClass.a();
      if (v != null) {
        builder.setPropertyString("emailAddress", new String[]{v});
      }
    }
    return builder.build();
  }
}
