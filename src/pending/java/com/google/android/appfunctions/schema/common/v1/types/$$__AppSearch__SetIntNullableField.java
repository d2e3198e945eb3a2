/*
 * Maps SetIntNullableField to a generic document with an optional, non-indexed long property named
 * "value". On write, a non-null Integer from c() is widened into a one-element long array, and
 * null leaves the property unset. On read, the first stored long is narrowed to int and boxed; an
 * absent or empty array gives null. Null therefore round-trips as null.
 */
package com.google.android.appfunctions.schema.common.v1.types;

import i.AppSearchSchema;
import i.DocumentClassFactory;
import i.DocumentClassMappingContext;
import i.GenericDocument;

import java.util.Collections;
import java.util.List;

public final class $$__AppSearch__SetIntNullableField implements DocumentClassFactory {
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.types.SetIntNullableField";

  /**
   * Returns the {@link AppSearchSchema} that represents the document class.
   */
  @Override
  public AppSearchSchema getSchema() {
    return new AppSearchSchema.Builder(SCHEMA_NAME)
            .addProperty(new AppSearchSchema.LongPropertyConfig.Builder("value")
                // optional
                .setCardinality(2)
                // not indexed
                .setIndexingType(0)
                .build()
            )
            .build();
  }

  public GenericDocument toGenericDocument(SetIntNullableField document) {
    GenericDocument.Builder<?> builder = new GenericDocument.Builder<>(document.b(),
        document.a(), SCHEMA_NAME);
    Integer I = document.c();
    if (I != null) {
      // Reached only when the Integer is non-null, so unboxing cannot throw here.
      int IIntValue = I.intValue();
      long[] ILongArray = new long[] {IIntValue};
      builder.setPropertyLong("value", ILongArray);
    }
    return builder.build();
  }

  @Override
  public GenericDocument toGenericDocument(Object instance) {
    // Casts and delegates; any other type throws ClassCastException.
    return toGenericDocument((SetIntNullableField) instance);
  }

  @Override
  public SetIntNullableField fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext mapper) {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    Integer I = null;
    long[] ILongArray = genericDoc.getPropertyLongArray("value");
    // Only index 0 is read; the (int) cast keeps its low 32 bits, so a stored 4294967297 would
    // become 1, while values written here round-trip exactly.
    if (ILongArray != null && ILongArray.length != 0) {
      I = Integer.valueOf((int) ILongArray[0]);
    }
    // Construct the object
    SetIntNullableField _singleObject = new SetIntNullableField(namespace, id, I);
    return _singleObject;
  }

  @Override
  public List<Class<?>> getDependencyDocumentClasses() {
    return Collections.emptyList();
  }

  @Override
  public String getSchemaName() {
    // Same literal as SCHEMA_NAME; the two must stay equal.
    return "com.google.android.appfunctions.schema.common.v1.types.SetIntNullableField";
  }
}
