/*
 * Maps SetFloatNullableField to a generic document with an optional double property named "value".
 * On write, a non-null Float from c() is widened to double and stored as a one-element array, and
 * null leaves the property unset. On read, the first stored double is narrowed to float and boxed;
 * an absent or empty array gives null. Null therefore round-trips as null.
 */
package com.google.android.appfunctions.schema.common.v1.types;

import i.AppSearchSchema;
import i.DocumentClassFactory;
import i.DocumentClassMappingContext;
import i.GenericDocument;

import java.util.Collections;
import java.util.List;

public final class $$__AppSearch__SetFloatNullableField implements DocumentClassFactory {
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.types.SetFloatNullableField";

  /**
   * Returns the {@link AppSearchSchema} that represents the document class.
   */
  @Override
  public AppSearchSchema getSchema() {
    return new AppSearchSchema.Builder(SCHEMA_NAME)
            .addProperty(new AppSearchSchema.DoublePropertyConfig.Builder("value")
                // optional
                .setCardinality(2)
                .build()
            )
            .build();
  }

  public GenericDocument toGenericDocument(SetFloatNullableField document) {
    GenericDocument.Builder<?> builder = new GenericDocument.Builder<>(document.b(),
        document.a(), SCHEMA_NAME);
    Float F = document.c();
    if (F != null) {
      // Reached only for a non-null Float; widening to double keeps the exact value.
      double FDoubleValue = F.floatValue();
      double[] FDoubleArray = new double[] {FDoubleValue};
      builder.setPropertyDouble("value", FDoubleArray);
    }
    return builder.build();
  }

  @Override
  public GenericDocument toGenericDocument(Object instance) {
    // Casts and delegates; any other type throws ClassCastException.
    return toGenericDocument((SetFloatNullableField) instance);
  }

  @Override
  public SetFloatNullableField fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext mapper) {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    Float F = null;
    double[] FDoubleArray = genericDoc.getPropertyDoubleArray("value");
    if (FDoubleArray != null && FDoubleArray.length != 0) {
      // Only index 0 is read, and the cast rounds it to the nearest float, so a stored 0.1 becomes
      // 0.1f.
      F = Float.valueOf((float) FDoubleArray[0]);
    }
    // Construct the object
    SetFloatNullableField _singleObject = new SetFloatNullableField(namespace, id, F);
    return _singleObject;
  }

  @Override
  public List<Class<?>> getDependencyDocumentClasses() {
    return Collections.emptyList();
  }

  @Override
  public String getSchemaName() {
    // Same literal as SCHEMA_NAME; keep them in step.
    return "com.google.android.appfunctions.schema.common.v1.types.SetFloatNullableField";
  }
}
