/*
 * Maps SetDoubleField to a generic document with one required double property named "value".
 * Writing unboxes the Double from c() and stores it as a one-element array. Reading takes the
 * single value with getPropertyDouble and hands it to the constructor together with the document's
 * namespace and id. Unlike the nullable variant, neither direction makes a null check.
 */
package com.google.android.appfunctions.schema.common.v1.types;

import i.AppSearchSchema;
import i.DocumentClassFactory;
import i.DocumentClassMappingContext;
import i.GenericDocument;

import java.util.Collections;
import java.util.List;

public final class $$__AppSearch__SetDoubleField implements DocumentClassFactory {
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.types.SetDoubleField";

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

  public GenericDocument toGenericDocument(SetDoubleField document) {
    GenericDocument.Builder<?> builder = new GenericDocument.Builder<>(document.b(),
        document.a(), SCHEMA_NAME);
    Double D = document.c();
    // Auto-unboxing happens here, so c() must return non-null or a NullPointerException is thrown;
    // the setter takes an array even for one value.
    double[] DDoubleArray = new double[] {D};
    builder.setPropertyDouble("value", DDoubleArray);
    return builder.build();
  }

  @Override
  public GenericDocument toGenericDocument(Object instance) {
    // Casts and delegates; any other type throws ClassCastException.
    return toGenericDocument((SetDoubleField) instance);
  }

  @Override
  public SetDoubleField fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext mapper) {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    // The scalar getter matches the schema's single required value.
    double doubleDataValues0 = genericDoc.getPropertyDouble("value");
    // Construct the object
    SetDoubleField _singleObject = new SetDoubleField(namespace, id, doubleDataValues0);
    return _singleObject;
  }

  @Override
  public List<Class<?>> getDependencyDocumentClasses() {
    return Collections.emptyList();
  }

  @Override
  public String getSchemaName() {
    // Same literal as SCHEMA_NAME; keep them identical.
    return "com.google.android.appfunctions.schema.common.v1.types.SetDoubleField";
  }
}
