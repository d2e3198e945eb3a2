/*
 * Maps SetIntListField to a generic document with a repeated, non-indexed long property named
 * "value". toGenericDocument unboxes each Integer from c() and widens it into a long array of
 * equal length and order. fromGenericDocument narrows each stored long back to int and boxes it
 * into a new ArrayList for the constructor. A null list writes no property, and a missing property
 * reads back as an empty list.
 */
package com.google.android.appfunctions.schema.common.v1.types;

import i.AppSearchSchema;
import i.DocumentClassFactory;
import i.DocumentClassMappingContext;
import i.GenericDocument;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class $$__AppSearch__SetIntListField implements DocumentClassFactory {
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.types.SetIntListField";

  /**
   * Returns the {@link AppSearchSchema} that represents the document class.
   */
  @Override
  public AppSearchSchema getSchema() {
    return new AppSearchSchema.Builder(SCHEMA_NAME)
            .addProperty(new AppSearchSchema.LongPropertyConfig.Builder("value")
                // repeated
                .setCardinality(1)
                // not indexed
                .setIndexingType(0)
                .build()
            )
            .build();
  }

  public GenericDocument toGenericDocument(SetIntListField document) {
    GenericDocument.Builder<?> builder = new GenericDocument.Builder<>(document.b(),
        document.a(), SCHEMA_NAME);
    List<Integer> integerList = document.c();
    if (integerList != null) {
      // For example, a list [3, -1] gives {3L, -1L}; the widening is exact.
      long[] longArray = new long[integerList.size()];
      int index = 0;
      for (Integer j : integerList) {
        // A null element in the list throws NullPointerException when it is unboxed.
        int jIntValue = j.intValue();
        longArray[index] = jIntValue;
        index++;
      }
      builder.setPropertyLong("value", longArray);
    }
    return builder.build();
  }

  @Override
  public GenericDocument toGenericDocument(Object instance) {
    // Casts and delegates; any other type throws ClassCastException.
    return toGenericDocument((SetIntListField) instance);
  }

  @Override
  public SetIntListField fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext mapper) {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    List<Integer> integerList = null;
    long[] longDataValues0 = genericDoc.getPropertyLongArray(
        "value");
    if (longDataValues0 == null) {
      // An absent property becomes an immutable empty list, so a null list is not preserved.
      integerList = Collections.emptyList();
    } else {
      integerList = new ArrayList<Integer>(longDataValues0.length);
      for (int i = 0; i < longDataValues0.length; i++) {
        // The (int) cast keeps the low 32 bits, so 4294967297 would become 1; values this class
        // wrote fit in an int and round-trip exactly.
        integerList.add(Integer.valueOf((int)longDataValues0[i]));
      }
    }
    // Construct the object
    SetIntListField _singleObject = new SetIntListField(namespace, id, integerList);
    return _singleObject;
  }

  @Override
  public List<Class<?>> getDependencyDocumentClasses() {
    return Collections.emptyList();
  }

  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.types.SetIntListField";
  }
}
