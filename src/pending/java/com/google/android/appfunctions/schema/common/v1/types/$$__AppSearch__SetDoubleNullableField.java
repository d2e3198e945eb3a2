/*
 * Maps SetDoubleNullableField to a generic document with an optional double property named
 * "value". On write, a non-null Double from c() is unboxed into a one-element array, and null
 * leaves the property unset. On read, the first stored value is boxed and passed to the
 * constructor; an absent or empty array gives null. Null therefore round-trips as null.
 */
package com.google.android.appfunctions.schema.common.v1.types;

import i.AppSearchSchema;
import i.DocumentClassFactory;
import i.DocumentClassMappingContext;
import i.GenericDocument;

import java.util.Collections;
import java.util.List;

public final class $$__AppSearch__SetDoubleNullableField implements DocumentClassFactory {
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.types.SetDoubleNullableField";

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

  public GenericDocument toGenericDocument(SetDoubleNullableField document) {
    GenericDocument.Builder<?> builder = new GenericDocument.Builder<>(document.b(),
        document.a(), SCHEMA_NAME);
    Double D = document.c();
    if (D != null) {
      // Unboxing is safe only inside this check; a null Double never reaches doubleValue().
      double DDoubleValue = D.doubleValue();
      double[] DDoubleArray = new double[] {DDoubleValue};
      builder.setPropertyDouble("value", DDoubleArray);
    }
    return builder.build();
  }

  @Override
  public GenericDocument toGenericDocument(Object instance) {
    // Casts and delegates; an object of another type throws ClassCastException.
    return toGenericDocument((SetDoubleNullableField) instance);
  }

  @Override
  public SetDoubleNullableField fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext mapper) {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    Double D = null;
    double[] DDoubleArray = genericDoc.getPropertyDoubleArray("value");
    // Only index 0 is used, so further stored values would be ignored; an empty array is treated
    // like a missing one.
    if (DDoubleArray != null && DDoubleArray.length != 0) {
      D = Double.valueOf(DDoubleArray[0]);
    }
    // Construct the object
    SetDoubleNullableField _singleObject = new SetDoubleNullableField(namespace, id, D);
    return _singleObject;
  }

  @Override
  public List<Class<?>> getDependencyDocumentClasses() {
    return Collections.emptyList();
  }

  @Override
  public String getSchemaName() {
    // Same literal as SCHEMA_NAME; the two must match.
    return "com.google.android.appfunctions.schema.common.v1.types.SetDoubleNullableField";
  }
}
