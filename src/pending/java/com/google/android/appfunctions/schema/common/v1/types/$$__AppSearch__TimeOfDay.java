/*
 * Converts TimeOfDay objects to and from documents with four required long properties: hours,
 * minutes, seconds and nanos. fromDocument reads each value as a long and narrows it to int before
 * calling the constructor, and toGenericDocument writes all four back. The schema name string here
 * is also the nested type named by the TimeOfDay field serializers in this package, so it must
 * stay identical in getSchema, toGenericDocument, getSchemaName and those references.
 */
package com.google.android.appfunctions.schema.common.v1.types;

import appsearch.DocumentSerializer;
import appsearch.ListStyleHelper;
import appsearch.SchemaType;
import appsearch.SheetEditTextListener;

import java.util.Collections;
import java.util.List;

public final class $$__AppSearch__TimeOfDay implements DocumentSerializer {
  @Override
  public TimeOfDay fromDocument(SheetEditTextListener document, ListStyleHelper serNs) {
    String namespace = document.getNamespace();
    String id = document.getId();
    // The (int) cast keeps only the low 32 bits, so a stored 4294967297 (2^32 + 1) becomes 1,
    // while values inside the int range come back unchanged.
    int hours = (int) document.getPropertyLong("hours");
    int minutes = (int) document.getPropertyLong("minutes");
    int seconds = (int) document.getPropertyLong("seconds");
    int nanos = (int) document.getPropertyLong("nanos");
    // Arguments follow constructor order: hours, minutes, seconds, then nanos.
    return new TimeOfDay(namespace, id, hours, minutes, seconds, nanos);
  }

  @Override
  public SchemaType getSchema() {
    return new SchemaType.Builder("com.google.android.appfunctions.schema.common.v1.types.TimeOfDay")
        .addProperty(new SchemaType.LongProperty.Builder("hours")
            .setCardinality(3) // required
            .setIndexingType(0).build())
        .addProperty(new SchemaType.LongProperty.Builder("minutes")
            .setCardinality(3)
            .setIndexingType(0).build())
        .addProperty(new SchemaType.LongProperty.Builder("seconds")
            .setCardinality(3)
            .setIndexingType(0).build())
        .addProperty(new SchemaType.LongProperty.Builder("nanos")
            .setCardinality(3)
            .setIndexingType(0).build())
        .build();
  }

  @Override
  public SheetEditTextListener toDocument(Object data) {
    return toGenericDocument((TimeOfDay) data);
  }

  public SheetEditTextListener toGenericDocument(TimeOfDay document) {
    SheetEditTextListener.Builder builder = new SheetEditTextListener.Builder(document.d(), document.b(), "com.google.android.appfunctions.schema.common.v1.types.TimeOfDay");
    // Properties are written under the same four keys that fromDocument reads and getSchema
    // declares, so renaming one key means changing all three places.
    builder.setPropertyLong("hours", document.a());
    builder.setPropertyLong("minutes", document.c());
    builder.setPropertyLong("seconds", document.f());
    builder.setPropertyLong("nanos", document.e());
    return builder.build();
  }

  @Override
  public List getDependencies() {
    return Collections.emptyList();
  }

  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.types.TimeOfDay";
  }
}
