/*
 * Maps SetIntField to a generic document with one required long property named "value", which is
 * not indexed. Writing unboxes the Integer from c() and widens it into a one-element long array.
 * Reading takes the scalar long and casts it down to int before calling the constructor with the
 * document's namespace and id. Neither direction checks for null.
 */
package com.google.android.appfunctions.schema.common.v1.types;

import i.AppSearchSchema;
import i.DocumentClassFactory;
import i.DocumentClassMappingContext;
import i.GenericDocument;

import java.util.Collections;
import java.util.List;

public final class $$__AppSearch__SetIntField implements DocumentClassFactory {
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.types.SetIntField";

  /**
   * Returns the {@link AppSearchSchema} that represents the document class.
   */
  @Override
  public AppSearchSchema getSchema() {
    return new AppSearchSchema.Builder(SCHEMA_NAME)
            .addProperty(new AppSearchSchema.LongPropertyConfig.Builder("value")
                // required
                .setCardinality(3)
                // not indexed
                .setIndexingType(0)
                .build()
            )
            .build();
  }

  public GenericDocument toGenericDocument(SetIntField document) {
    GenericDocument.Builder<?> builder = new GenericDocument.Builder<>(document.b(),
        document.a(), SCHEMA_NAME);
    Integer I = document.c();
    // Unboxing here requires c() to return non-null, or a NullPointerException is thrown.
    int IIntValue = I.intValue();
    // Widening int to long is exact, so -5 is stored as -5L.
    long[] ILongArray = new long[] {IIntValue};
    builder.setPropertyLong("value", ILongArray);
    return builder.build();
  }

  @Override
  public GenericDocument toGenericDocument(Object instance) {
    // Casts and delegates; any other type throws ClassCastException.
    return toGenericDocument((SetIntField) instance);
  }

  @Override
  public SetIntField fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext mapper) {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    // (int) keeps only the low 32 bits: a stored 4294967297 (2^32 + 1) would read back as 1.
    // Values written by this class came from an int, so they fit unchanged.
    int longDataValues0 = (int) genericDoc.getPropertyLong("value");
    // Construct the object
    SetIntField _singleObject = new SetIntField(namespace, id, longDataValues0);
    return _singleObject;
  }

  @Override
  public List<Class<?>> getDependencyDocumentClasses() {
    return Collections.emptyList();
  }

  @Override
  public String getSchemaName() {
    // Same literal as SCHEMA_NAME; change both together.
    return "com.google.android.appfunctions.schema.common.v1.types.SetIntField";
  }
}
