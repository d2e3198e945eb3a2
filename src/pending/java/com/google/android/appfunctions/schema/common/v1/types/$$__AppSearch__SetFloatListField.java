/*
 * Maps SetFloatListField to a generic document whose repeated "value" property holds doubles.
 * Writing widens each Float from c() into a double array of equal length and order. Reading
 * narrows each stored double to float and boxes it into a new ArrayList for the constructor. A
 * null list writes no property, and a missing property reads as an empty list, so null does not
 * survive a round trip.
 */
package com.google.android.appfunctions.schema.common.v1.types;

import i.AppSearchSchema;
import i.DocumentClassFactory;
import i.DocumentClassMappingContext;
import i.GenericDocument;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class $$__AppSearch__SetFloatListField implements DocumentClassFactory {
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.types.SetFloatListField";

  /**
   * Returns the {@link AppSearchSchema} that represents the document class.
   */
  @Override
  public AppSearchSchema getSchema() {
    return new AppSearchSchema.Builder(SCHEMA_NAME)
            .addProperty(new AppSearchSchema.DoublePropertyConfig.Builder("value")
                // repeated
                .setCardinality(1)
                .build()
            )
            .build();
  }

  public GenericDocument toGenericDocument(SetFloatListField document) {
    GenericDocument.Builder<?> builder = new GenericDocument.Builder<>(document.b(),
        document.a(), SCHEMA_NAME);
    List<Float> floatList = document.c();
    if (floatList != null) {
      // For example, a list [0.5f, 2.0f] becomes {0.5, 2.0}; widening from float to double is
      // exact.
      double[] doubleArray = new double[floatList.size()];
      int index = 0;
      for (Float j : floatList) {
        // A null element in the list throws NullPointerException at floatValue().
        double jDoubleValue = j.floatValue();
        doubleArray[index] = jDoubleValue;
        index++;
      }
      builder.setPropertyDouble("value", doubleArray);
    }
    return builder.build();
  }

  @Override
  public GenericDocument toGenericDocument(Object instance) {
    // Casts and delegates; any other type throws ClassCastException.
    return toGenericDocument((SetFloatListField) instance);
  }

  @Override
  public SetFloatListField fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext mapper) {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    List<Float> floatList = null;
    double[] doubleDataValues0 = genericDoc.getPropertyDoubleArray(
        "value");
    if (doubleDataValues0 == null) {
      // An absent property becomes an immutable empty list, not null.
      floatList = Collections.emptyList();
    } else {
      floatList = new ArrayList<Float>(doubleDataValues0.length);
      for (int i = 0; i < doubleDataValues0.length; i++) {
        // The cast rounds each double to the nearest float; values this class wrote come back
        // unchanged, while other doubles may lose precision.
        floatList.add(Float.valueOf((float)doubleDataValues0[i]));
      }
    }
    // Construct the object
    SetFloatListField _singleObject = new SetFloatListField(namespace, id, floatList);
    return _singleObject;
  }

  @Override
  public List<Class<?>> getDependencyDocumentClasses() {
    return Collections.emptyList();
  }

  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.types.SetFloatListField";
  }
}
