/*
 * Stores SetFloatField's Float as the single required double property "value" and reads it back as
 * a float. toGenericDocument widens the value from c() to double and writes it as a one-element
 * array. fromGenericDocument reads the scalar double and narrows it with a cast before calling the
 * constructor with the document's namespace and id. No null check is made on either side.
 */
package com.google.android.appfunctions.schema.common.v1.types;

import i.AppSearchSchema;
import i.DocumentClassFactory;
import i.DocumentClassMappingContext;
import i.GenericDocument;

import java.util.Collections;
import java.util.List;

public final class $$__AppSearch__SetFloatField implements DocumentClassFactory {
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.types.SetFloatField";

  /**
   * Returns the {@link AppSearchSchema} that represents the document class.
   */
  @Override
  public AppSearchSchema getSchema() {
    return new AppSearchSchema.Builder(SCHEMA_NAME)
            .addProperty(new AppSearchSchema.DoublePropertyConfig.Builder("value")
                // required
                .setCardinality(3)
                .build()
            )
            .build();
  }

  public GenericDocument toGenericDocument(SetFloatField document) {
    GenericDocument.Builder<?> builder = new GenericDocument.Builder<>(document.b(),
        document.a(), SCHEMA_NAME);
    Float F = document.c();
    // floatValue() is called directly, so c() must be non-null; widening to double is exact, for
    // example 0.1f is stored as 0.10000000149011612.
    double FDoubleValue = F.floatValue();
    double[] FDoubleArray = new double[] {FDoubleValue};
    builder.setPropertyDouble("value", FDoubleArray);
    return builder.build();
  }

  @Override
  public GenericDocument toGenericDocument(Object instance) {
    // Casts and delegates; any other type throws ClassCastException.
    return toGenericDocument((SetFloatField) instance);
  }

  @Override
  public SetFloatField fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext mapper) {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    // The cast rounds to the nearest float: a value written by this class narrows back exactly,
    // but a stored double such as 0.1 becomes 0.1f and loses precision.
    float floatDataValues0 = (float) genericDoc.getPropertyDouble("value");
    // Construct the object
    SetFloatField _singleObject = new SetFloatField(namespace, id, floatDataValues0);
    return _singleObject;
  }

  @Override
  public List<Class<?>> getDependencyDocumentClasses() {
    return Collections.emptyList();
  }

  @Override
  public String getSchemaName() {
    // Same literal as SCHEMA_NAME; change both together.
    return "com.google.android.appfunctions.schema.common.v1.types.SetFloatField";
  }
}
