/*
 * Converts File objects to and from SheetEditTextListener documents and supplies an
 * AppSearchSchema with a required name string and a required dateCreated document of type
 * DateTime. toGenericDocument writes each non-null field. fromGenericDocument reads the fields
 * back and converts dateCreated through the registry it is given. DateTime is reported by
 * getDependencies because dateCreated refers to it by schema name.
 */
package com.google.android.appfunctions.schema.common.v1.files;

import com.google.android.appfunctions.schema.common.v1.types.DateTime;

import i.AppSearchSchema;
import i.DocumentFactory;
import i.ListStyleHelper;
import i.SheetEditTextListener;

import java.util.ArrayList;
import java.util.List;

public final class $$__AppSearch__File implements DocumentFactory {
  @Override
  public  AppSearchSchema getSchema() {
    // Cardinality: 3 = required; 0 leaves indexing, tokenizing and joining off
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.files.File")
        .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("name")
      .setCardinality(3)
        .setTokenizerType(0)
        .setIndexingType(0)
        .setJoinableValueType(0)
        .build())
    .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("dateCreated", "com.google.android.appfunctions.schema.common.v1.types.DateTime")
      .setCardinality(3)
      .setShouldIndexNestedProperties(false)
      .build())
    .build();
  }

  /**
   * File here is the class in this package, because java.io.File is not imported. The cast selects
   * the typed overload below rather than recursing, and any other object throws
   * ClassCastException.
   */
  @Override
  public  SheetEditTextListener toGenericDocument(java.lang.Object instance) {
    File document = (File) instance;
    return toGenericDocument(document);
  }

  /**
   * Builds a new list on each call, holding the one nested class, DateTime.
   */
  @Override
  public  List<java.lang.Class<?>> getDependencies() {
    List<java.lang.Class<?>> dependencyList = new ArrayList<>();
    dependencyList.add(DateTime.class);
    return dependencyList;
  }

  @Override
  public  String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.files.File";
  }

  @Override
  public  File fromGenericDocument(SheetEditTextListener genericDoc,
      ListStyleHelper documentClassFactoryRegistry) {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    String propertyHelper_name_stringValue = null;
    String[] propertyHelper_name_value = genericDoc.getPropertyStrings("name");
    // Keeps the first value only. A missing or empty property leaves name null, and the required
    // cardinality is not checked here.
    if (propertyHelper_name_value != null && propertyHelper_name_value.length != 0) {
      propertyHelper_name_stringValue = propertyHelper_name_value[0];
    }
    String stringParam_name = propertyHelper_name_stringValue;
    DateTime propertyHelper_dateCreated_value = null;
    SheetEditTextListener propertyHelper_dateCreated_propertyValue = genericDoc.getPropertyDocument("dateCreated");
    if (propertyHelper_dateCreated_propertyValue != null) {
      propertyHelper_dateCreated_value = propertyHelper_dateCreated_propertyValue.toDocumentClass(DateTime.class, documentClassFactoryRegistry);
    }
    DateTime stringParam_dateCreated = propertyHelper_dateCreated_value;
    return new File(namespace, id, stringParam_name, stringParam_dateCreated);
  }

  public  SheetEditTextListener toGenericDocument(File instance) {
    SheetEditTextListener.Builder builder = new SheetEditTextListener.Builder(instance.getNamespace(), instance.getId(), "com.google.android.appfunctions.schema.common.v1.files.File");
    java.lang.String field_name = instance.getName();
    if (field_name != null) {
      builder.setPropertyStrings("name", field_name);
    }
    DateTime field_dateCreated = instance.getDateCreated();
    // Null fields are skipped even though both properties are required, so a File with a null
    // dateCreated produces a document without that property.
    if (field_dateCreated != null) {
      SheetEditTextListener property = SheetEditTextListener.wrapDocument(field_dateCreated);
      builder.putPropertyDocument("dateCreated", property);
    }
    return builder.build();
  }
}
