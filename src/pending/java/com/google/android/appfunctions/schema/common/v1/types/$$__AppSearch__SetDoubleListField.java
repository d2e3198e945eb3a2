/*
 * Maps SetDoubleListField to a generic document with a repeated double property named "value".
 * toGenericDocument unboxes each list element into a primitive array of equal length and order.
 * fromGenericDocument boxes the stored array back into a new ArrayList for the constructor. A null
 * list writes no property, and a missing property reads back as an empty list, so null becomes
 * empty after a round trip.
 */
package com.google.android.appfunctions.schema.common.v1.types;

import i.AppSearchSchema;
import i.DocumentClassFactory;
import i.DocumentClassMappingContext;
import i.GenericDocument;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class $$__AppSearch__SetDoubleListField implements DocumentClassFactory {
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.types.SetDoubleListField";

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

  public GenericDocument toGenericDocument(SetDoubleListField document) {
    GenericDocument.Builder<?> builder = new GenericDocument.Builder<>(document.b(),
        document.a(), SCHEMA_NAME);
    List<Double> doubleList = document.c();
    if (doubleList != null) {
      // For example, a list [1.5, 2.0] gives a two-slot array filled as {1.5, 2.0} by the loop.
      double[] doubleArray = new double[doubleList.size()];
      int index = 0;
      for (Double j : doubleList) {
        // Explicit unboxing means a null element in the list throws NullPointerException here.
        double jDoubleValue = j.doubleValue();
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
    return toGenericDocument((SetDoubleListField) instance);
  }

  @Override
  public SetDoubleListField fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext mapper) {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    List<Double> doubleList = null;
    double[] doubleDataValues0 = genericDoc.getPropertyDoubleArray(
        "value");
    if (doubleDataValues0 == null) {
      // A missing property becomes an immutable empty list rather than null.
      doubleList = Collections.emptyList();
    } else {
      doubleList = new ArrayList<Double>(doubleDataValues0.length);
      for (int i = 0; i < doubleDataValues0.length; i++) {
        // Each primitive is boxed back unchanged; there is no width change, so values and order
        // are kept exactly.
        doubleList.add(Double.valueOf(doubleDataValues0[i]));
      }
    }
    // Construct the object
    SetDoubleListField _singleObject = new SetDoubleListField(namespace, id, doubleList);
    return _singleObject;
  }

  @Override
  public List<Class<?>> getDependencyDocumentClasses() {
    return Collections.emptyList();
  }

  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.types.SetDoubleListField";
  }
}
