package com.google.android.appfunctions.schema.common.v1.types;

import i.AppSearchSchema;
import i.DocumentClassFactory;
import i.DocumentClassMappingContext;
import i.GenericDocument;

import java.util.ArrayList;
import java.util.List;

public final class $$__AppSearch__SetDateTimeField implements DocumentClassFactory {
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.types.SetDateTimeField";

  /**
   * Returns the {@link AppSearchSchema} that represents the document class.
   */
  @Override
  public AppSearchSchema getSchema() {
    return new AppSearchSchema.Builder(SCHEMA_NAME)
            .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("value", "com.google.android.appfunctions.schema.common.v1.types.DateTime")
                // required
                .setCardinality(3)
                .setShouldIndexNestedProperties(false)
                .build()
            )
            .build();
  }

  public GenericDocument toGenericDocument(SetDateTimeField document) {
    GenericDocument.Builder<?> builder = new GenericDocument.Builder<>(document.b(),
        document.a(), SCHEMA_NAME);
    DateTime dateTime = document.c();
    // Although the schema marks the property required, a null DateTime is not rejected here; it
    // simply leaves the property unset.
    if (dateTime != null) {
      builder.setPropertyDocument("value", GenericDocument.fromDocumentClass(dateTime));
    }
    return builder.build();
  }

  @Override
  public GenericDocument toGenericDocument(Object instance) {
    return toGenericDocument((SetDateTimeField) instance);
  }

  @Override
  public SetDateTimeField fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext mapper) {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    DateTime dateTime = null;
    GenericDocument dateTimeGenericDoc = genericDoc.getPropertyDocument(
        "value");
    // If no nested document is stored, dateTime stays null and is passed to the constructor as is.
    if (dateTimeGenericDoc != null) {
      dateTime = (DateTime) dateTimeGenericDoc.toDocumentClass(DateTime.class, mapper);
    }
    // Construct the object
    SetDateTimeField _singleObject = new SetDateTimeField(namespace, id, dateTime);
    return _singleObject;
  }

  @Override
  public List<Class<?>> getDependencyDocumentClasses() {
    List<Class<?>> classes = new ArrayList<>();
    // A new list is built on each call, so a caller may change it without affecting later calls.
    classes.add(DateTime.class);
    return classes;
  }

  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.types.SetDateTimeField";
  }
}
