package com.google.android.appfunctions.schema.common.v1.email;

import appsearch.DocumentConverter;
import appsearch.ListStyleHelper;
import appsearch.Schema;
import appsearch.SheetEditTextListener;

import java.util.Collections;
import java.util.List;

public final class $$__AppSearch__FindAccountsParams implements DocumentConverter {
  @Override
  public Schema getSchema() {
    return new Schema.TypeBuilder("com.google.android.appfunctions.schema.common.v1.email.FindAccountsParams")
      .addProperty(new Schema.StringProperty.Builder("query")
        .setCardinality(2)
        .setIndexingType(0)
        .setTokenizerType(0)
        .setJoinableValueType(0)
        .build())
      .addProperty(new Schema.LongProperty.Builder("maxCount")
        .setCardinality(3)
        .setIndexingType(0)
        .build())
      .build();
  }
  @Override
  public SheetEditTextListener toGenericDocument(Object cls) {
    FindAccountsParams cls_casted = (FindAccountsParams)cls;
    return toGenericDocument(cls_casted);
  }
  @Override
  public List<Class<?>> getDependencies() {
    return Collections.emptyList();
  }
  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.email.FindAccountsParams";
  }
  @Override
  public FindAccountsParams fromGenericDocument(SheetEditTextListener document,
      ListStyleHelper documentClassFactory) {
    FindAccountsParams cls;
    String namespace = document.getNamespace();
    String id = document.getId();
    String[] query_val = document.getPropertyStrings("query");
    String query_converted;
    if (query_val != null && query_val.length != 0) {
        query_converted = query_val[0];
    } else {
      query_converted = null;
    }
    // The cast keeps only the low 32 bits: a stored 4294967297 becomes 1 and 2147483648 becomes
    // -2147483648. Values outside the int range therefore do not survive the read.
    int maxCount_converted = (int) document.getPropertyLong("maxCount");
    cls = new FindAccountsParams(namespace, id, query_converted, maxCount_converted);
    return cls;
  }
  public SheetEditTextListener toGenericDocument(FindAccountsParams dataClass) {
    SheetEditTextListener.Builder builder = new SheetEditTextListener.Builder(dataClass.c(), dataClass.a(), "com.google.android.appfunctions.schema.common.v1.email.FindAccountsParams");
    {
      String v = dataClass.d();
      if (v != null) {
        builder.setPropertyString("query", new String[]{v});
      }
    }
    {
      // maxCount is written with no presence check, so every document built here carries it.
      builder.setPropertyLong("maxCount", dataClass.b());
    }
    return builder.build();
  }
}
