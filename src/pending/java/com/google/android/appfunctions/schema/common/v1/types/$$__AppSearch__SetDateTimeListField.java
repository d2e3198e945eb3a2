package com.google.android.appfunctions.schema.common.v1.types;

import i.AppSearchSchema;
import i.DocumentClassFactory;
import i.DocumentClassMappingContext;
import i.GenericDocument;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class $$__AppSearch__SetDateTimeListField implements DocumentClassFactory {
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.types.SetDateTimeListField";

  /**
   * Returns the {@link AppSearchSchema} that represents the document class.
   */
  @Override
  public AppSearchSchema getSchema() {
    return new AppSearchSchema.Builder(SCHEMA_NAME)
            .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("value", "com.google.android.appfunctions.schema.common.v1.types.DateTime")
                // repeated
                .setCardinality(1)
                .setShouldIndexNestedProperties(false)
                .build()
            )
            .build();
  }

  public GenericDocument toGenericDocument(SetDateTimeListField document) {
    GenericDocument.Builder<?> builder = new GenericDocument.Builder<>(document.b(),
        document.a(), SCHEMA_NAME);
    List<DateTime> dateTimeList = document.c();
    if (dateTimeList != null) {
      // Array length equals list size; for example, two DateTime entries give a two-slot array
      // that the loop fills at indexes 0 and 1.
      GenericDocument[] genericDocumentArray = new GenericDocument[dateTimeList.size()];
      int index = 0;
      for (DateTime j : dateTimeList) {
        // Each element is converted on its own, so the nested documents keep the list's order.
        genericDocumentArray[index] = GenericDocument.fromDocumentClass(j);
        index++;
      }
      // Set only after every element has been converted, so a conversion that throws leaves the
      // builder without this property.
      builder.setPropertyDocument("value", genericDocumentArray);
    }
    return builder.build();
  }

  @Override
  public GenericDocument toGenericDocument(Object instance) {
    return toGenericDocument((SetDateTimeListField) instance);
  }

  @Override
  public SetDateTimeListField fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext mapper) {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    List<DateTime> dateTimeList = null;
    GenericDocument[] dateTimeGenericDocArray = genericDoc.getPropertyDocumentArray(
        "value");
    if (dateTimeGenericDocArray == null) {
      // An absent property becomes an immutable empty list, so a null list is not preserved on a
      // round trip.
      dateTimeList = Collections.emptyList();
    } else {
      dateTimeList = new ArrayList<DateTime>(dateTimeGenericDocArray.length);
      for (int i = 0; i < dateTimeGenericDocArray.length; i++) {
        // Every stored document is converted with the same mapper, and the result list keeps the
        // stored order.
        dateTimeList.add((DateTime) dateTimeGenericDocArray[i].toDocumentClass(
            DateTime.class, mapper));
      }
    }
    // Construct the object
    SetDateTimeListField _singleObject = new SetDateTimeListField(namespace, id, dateTimeList);
    return _singleObject;
  }

  @Override
  public List<Class<?>> getDependencyDocumentClasses() {
    List<Class<?>> classes = new ArrayList<>();
    classes.add(DateTime.class);
    // This list holds exactly one class, DateTime, which matches the nested type named in
    // getSchema.
    return classes;
  }

  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.types.SetDateTimeListField";
  }
}
