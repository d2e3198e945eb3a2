/*
 * Maps SetDateTimeNullableField to a generic document with an optional "value" property that nests
 * one DateTime document. On write, a non-null DateTime from c() is converted with
 * fromDocumentClass and nested, and null leaves the property unset. On read, a present nested
 * document is turned back into a DateTime with the caller's mapping context, and an absent one
 * gives null. Null therefore round-trips as null. DateTime is reported as a dependency because the
 * schema refers to its type name.
 */
package com.google.android.appfunctions.schema.common.v1.types;

import i.AppSearchSchema;
import i.DocumentClassFactory;
import i.DocumentClassMappingContext;
import i.GenericDocument;

import java.util.ArrayList;
import java.util.List;

public final class $$__AppSearch__SetDateTimeNullableField implements DocumentClassFactory {
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.types.SetDateTimeNullableField";

  /**
   * Returns the {@link AppSearchSchema} that represents the document class.
   */
  @Override
  public AppSearchSchema getSchema() {
    return new AppSearchSchema.Builder(SCHEMA_NAME)
            .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("value", "com.google.android.appfunctions.schema.common.v1.types.DateTime")
                // optional
                .setCardinality(2)
                .setShouldIndexNestedProperties(false)
                .build()
            )
            .build();
  }

  public GenericDocument toGenericDocument(SetDateTimeNullableField document) {
    GenericDocument.Builder<?> builder = new GenericDocument.Builder<>(document.b(),
        document.a(), SCHEMA_NAME);
    DateTime dateTime = document.c();
    if (dateTime != null) {
      // fromDocumentClass builds a separate generic document for the DateTime, which is then
      // nested under "value".
      builder.setPropertyDocument("value", GenericDocument.fromDocumentClass(dateTime));
    }
    return builder.build();
  }

  @Override
  public GenericDocument toGenericDocument(Object instance) {
    return toGenericDocument((SetDateTimeNullableField) instance);
  }

  @Override
  public SetDateTimeNullableField fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext mapper) {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    DateTime dateTime = null;
    GenericDocument dateTimeGenericDoc = genericDoc.getPropertyDocument(
        "value");
    // Only a single nested document is read; getPropertyDocument is used, not the array form, to
    // match the optional cardinality.
    if (dateTimeGenericDoc != null) {
      dateTime = (DateTime) dateTimeGenericDoc.toDocumentClass(DateTime.class, mapper);
    }
    // Construct the object
    SetDateTimeNullableField _singleObject = new SetDateTimeNullableField(namespace, id, dateTime);
    return _singleObject;
  }

  @Override
  public List<Class<?>> getDependencyDocumentClasses() {
    List<Class<?>> classes = new ArrayList<>();
    // DateTime is the only entry, which matches the nested type this schema names.
    classes.add(DateTime.class);
    return classes;
  }

  @Override
  public String getSchemaName() {
    // Same literal as SCHEMA_NAME; change both together.
    return "com.google.android.appfunctions.schema.common.v1.types.SetDateTimeNullableField";
  }
}
