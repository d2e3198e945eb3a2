/*
 * Converts Folder objects to and from a GenericDocument whose only property is a required name
 * string, which is stored when non-null and read back as its first value, or null when absent.
 */
package com.google.android.appfunctions.schema.common.v1.notes;

import i.AppSearchSchema;
import i.DocumentClassFactory;
import i.GenericDocument;
import i.j_2;

import java.util.Collections;
import java.util.List;

public final class $$__AppSearch__Folder implements DocumentClassFactory<Folder> {

  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.notes.Folder";
  }

  @Override
  public AppSearchSchema getSchema() {
    // name is REQUIRED and stored with INDEXING_TYPE_NONE, so it cannot be matched by term
    // queries.
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.notes.Folder")
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("name")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_REQUIRED)
        .setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE)
        .setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE)
        .setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE)
        .build())
      .build();
  }

  @Override
  public List<Class<?>> getDependencies() {
    return Collections.emptyList();
  }

  @Override
  public GenericDocument toGenericDocument(Folder dataClass) {
    // namespace and id come from the Folder and become the document's identity. The schema type
    // string must match getSchemaName.
    GenericDocument.Builder builder = new GenericDocument.Builder(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.notes.Folder");
    String name = dataClass.getName();
    if (name != null) {
      // A null name is simply not set.
      builder.setPropertyString("name", name);
    }
    return builder.build();
  }

  @Override
  public Folder fromGenericDocument(GenericDocument genericDoc,
      j_2 mappingContext) {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    String[] name_ = genericDoc.getPropertyStringArray("name");
    String name = null;
    // A missing property or an empty array leaves name null. With several values, the first one
    // wins.
    if (name_ != null && name_.length != 0) {
      name = name_[0];
    }
    Folder finalResult = new Folder(namespace, id, name);
    return finalResult;
  }
}
