/*
 * Wraps a single DayPattern as the required "value" property of an AppSearch document and converts
 * it back. toGenericDocument turns a non-null DayPattern into a child GenericDocument.
 * fromGenericDocument rebuilds it through the caller's registry, so DayPattern, listed as the one
 * dependency, needs its own factory.
 */
package com.google.android.appfunctions.schema.common.v1.clock;

import appsearch.AppSearchSchema;
import appsearch.DocumentClassFactory;
import appsearch.DocumentClassFactoryRegistry;
import appsearch.GenericDocument;

import java.util.ArrayList;
import java.util.List;

public final class $$__AppSearch__SetDayPatternField implements DocumentClassFactory {
  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.clock.SetDayPatternField";
  }

  @Override
  public AppSearchSchema getSchema() {
    AppSearchSchema.Builder schemaBuilder = new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.clock.SetDayPatternField");
    // The nested type name must equal the DayPattern schema name for the reference to resolve.
    schemaBuilder.addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("value", "com.google.android.appfunctions.schema.common.v1.clock.DayPattern")
    .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_REQUIRED)
    .setShouldIndexNestedProperties(false)
    .build());
    return schemaBuilder.build();
  }

  @Override
  public GenericDocument toGenericDocument(
      Object dataClass) {
    return toGenericDocument((SetDayPatternField) dataClass);
  }

  public GenericDocument toGenericDocument(SetDayPatternField dataClass) {
    // The document keeps the data class's namespace and id.
    GenericDocument.Builder<?> builder = new GenericDocument.Builder<>(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.clock.SetDayPatternField");
    DayPattern value = dataClass.getValue();
    if (value != null) {
      // A null value leaves "value" unset.
      GenericDocument valueDoc = GenericDocument.fromDocumentClass(value);
      builder.setPropertyDocument("value", valueDoc);
    }
    return builder.build();
  }

  @Override
  public SetDayPatternField fromGenericDocument(
      GenericDocument genericDoc,
      DocumentClassFactoryRegistry registry) {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    GenericDocument valueGenericDoc = genericDoc.getPropertyDocument("value");
    DayPattern value;
    if (valueGenericDoc != null) {
      // Conversion goes into the DayPattern factory, which in turn converts its own Date child.
      value = valueGenericDoc.toDocumentClass(DayPattern.class, registry);
    } else {
      value = null;
    }
    // Constructor order: namespace, id, value.
    return new SetDayPatternField(
      namespace,
      id,
      value);
  }

  @Override
  public List<Class<?>> getDependencyDocumentClasses() {
    List<Class<?>> dependencyList = new ArrayList<>();
    // Matches the single document property declared in getSchema.
    dependencyList.add(DayPattern.class);
    return dependencyList;
  }
}
