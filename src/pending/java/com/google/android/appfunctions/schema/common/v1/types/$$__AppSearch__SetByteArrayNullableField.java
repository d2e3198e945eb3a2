/*
 * Maps SetByteArrayNullableField to and from a generic document holding at most one bytes value
 * under "value". On write, a non-null array from c() becomes the only row of a one-row byte[][],
 * and null leaves the property unset. On read, the first stored row becomes the field value, and
 * null is used when the property is absent or empty. Null therefore round-trips as null.
 */
package com.google.android.appfunctions.schema.common.v1.types;

import i.AppSearchSchema;
import i.DocumentClassFactory;
import i.DocumentClassMappingContext;
import i.GenericDocument;

import java.util.Collections;
import java.util.List;

public final class $$__AppSearch__SetByteArrayNullableField implements DocumentClassFactory {
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.types.SetByteArrayNullableField";

  /**
   * Returns the {@link AppSearchSchema} that represents the document class.
   */
  @Override
  public AppSearchSchema getSchema() {
    return new AppSearchSchema.Builder(SCHEMA_NAME)
            .addProperty(new AppSearchSchema.BytesPropertyConfig.Builder("value")
                // optional
                .setCardinality(2)
                .build()
            )
            .build();
  }

  public GenericDocument toGenericDocument(SetByteArrayNullableField document) {
    GenericDocument.Builder<?> builder = new GenericDocument.Builder<>(document.b(),
        document.a(), SCHEMA_NAME);
    byte[] JByteArray = document.c();
    if (JByteArray != null) {
      // The property setter takes an array of byte arrays, so the single value is wrapped; the
      // inner array is passed by reference, not copied.
      byte[][] JByteArrayArray = new byte[][] {JByteArray};
      builder.setPropertyBytes("value", JByteArrayArray);
    }
    return builder.build();
  }

  @Override
  public GenericDocument toGenericDocument(Object instance) {
    // Casts and delegates; an object of another type throws ClassCastException.
    return toGenericDocument((SetByteArrayNullableField) instance);
  }

  @Override
  public SetByteArrayNullableField fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext mapper) {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    byte[] J = null;
    byte[][] JByteArray = genericDoc.getPropertyBytesArray("value");
    // Only index 0 is read, so if a stored document held two rows, the second would be dropped; an
    // empty array gives null, like a missing one.
    if (JByteArray != null && JByteArray.length != 0) {
      J = JByteArray[0];
    }
    // Construct the object
    SetByteArrayNullableField _singleObject = new SetByteArrayNullableField(namespace, id, J);
    return _singleObject;
  }

  @Override
  public List<Class<?>> getDependencyDocumentClasses() {
    return Collections.emptyList();
  }

  @Override
  public String getSchemaName() {
    // Same literal as SCHEMA_NAME; keep the two in step.
    return "com.google.android.appfunctions.schema.common.v1.types.SetByteArrayNullableField";
  }
}
