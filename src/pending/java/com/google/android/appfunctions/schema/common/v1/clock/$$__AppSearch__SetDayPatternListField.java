/*
 * Stores a list of DayPattern objects as the repeated "value" document property and rebuilds the
 * list on read. toGenericDocument converts each element into a child GenericDocument in list
 * order. fromGenericDocument converts each child back through the caller's registry into a new
 * ArrayList of the same length and order. A null list is not written, and reading a document
 * without the property yields an empty list, so null becomes empty after a round trip.
 */
package com.google.android.appfunctions.schema.common.v1.clock;

import appsearch.AppSearchSchema;
import appsearch.DocumentClassFactory;
import appsearch.DocumentClassFactoryRegistry;
import appsearch.GenericDocument;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class $$__AppSearch__SetDayPatternListField implements DocumentClassFactory {
  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.clock.SetDayPatternListField";
  }

  @Override
  public AppSearchSchema getSchema() {
    AppSearchSchema.Builder schemaBuilder = new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.clock.SetDayPatternListField");
    // REPEATED lets the property hold any number of DayPattern documents, including none.
    schemaBuilder.addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("value", "com.google.android.appfunctions.schema.common.v1.clock.DayPattern")
    .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_REPEATED)
    .setShouldIndexNestedProperties(false)
    .build());
    return schemaBuilder.build();
  }

  @Override
  public GenericDocument toGenericDocument(
      Object dataClass) {
    return toGenericDocument((SetDayPatternListField) dataClass);
  }

  public GenericDocument toGenericDocument(SetDayPatternListField dataClass) {
    GenericDocument.Builder<?> builder = new GenericDocument.Builder<>(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.clock.SetDayPatternListField");
    List<DayPattern> valueList = dataClass.getValue();
    if (valueList != null) {
      GenericDocument[] valueDocs = new GenericDocument[valueList.size()];
      // i tracks the array slot because the for-each loop gives no index; for example, three
      // patterns fill slots 0, 1 and 2.
      int i = 0;
      for (DayPattern value : valueList) {
        valueDocs[i] = GenericDocument.fromDocumentClass(value);
        i++;
      }
      builder.setPropertyDocument("value", valueDocs);
    }
    return builder.build();
  }

  @Override
  public SetDayPatternListField fromGenericDocument(
      GenericDocument genericDoc,
      DocumentClassFactoryRegistry registry) {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    GenericDocument[] valueGenericDocs = genericDoc.getPropertyDocumentArray("value");
    // Collections.emptyList() is immutable, and it is what the caller receives only when the
    // property is absent.
    List<DayPattern> valueCollection = Collections.emptyList();
    if (valueGenericDocs != null) {
      // Presized to the array length; element i of the array becomes element i of the list.
      valueCollection = new ArrayList<>(valueGenericDocs.length);
      for (int i = 0; i < valueGenericDocs.length; i++) {
        valueCollection.add(valueGenericDocs[i].toDocumentClass(DayPattern.class, registry));
      }
    }
    return new SetDayPatternListField(
      namespace,
      id,
      (List<DayPattern>) valueCollection);
  }

  @Override
  public List<Class<?>> getDependencyDocumentClasses() {
    List<Class<?>> dependencyList = new ArrayList<>();
    // Needed because the repeated value property holds DayPattern documents.
    dependencyList.add(DayPattern.class);
    return dependencyList;
  }
}
