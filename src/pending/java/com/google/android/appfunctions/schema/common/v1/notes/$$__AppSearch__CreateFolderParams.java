/*
 * Converts CreateFolderParams to and from a GenericDocument with a single required name string:
 * toGenericDocument writes name when it is non-null, and fromGenericDocument reads back its first
 * value, or null when it is absent.
 */
package com.google.android.appfunctions.schema.common.v1.notes;

import i.AppSearchSchema;
import i.DocumentClassFactory;
import i.GenericDocument;
import i.j_2;

import java.util.Collections;
import java.util.List;

public final class $$__AppSearch__CreateFolderParams implements DocumentClassFactory<CreateFolderParams> {

  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.notes.CreateFolderParams";
  }

  @Override
  public AppSearchSchema getSchema() {
    // name is REQUIRED but neither indexed nor tokenized, so it is stored but not searchable by
    // term.
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.notes.CreateFolderParams")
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
    // Only a plain string property exists, so there are no dependent document types, and the empty
    // list is immutable.
    return Collections.emptyList();
  }

  @Override
  public GenericDocument toGenericDocument(
      CreateFolderParams dataClass) {
    GenericDocument.Builder builder = new GenericDocument.Builder(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.notes.CreateFolderParams");
    String name = dataClass.getName();
    if (name != null) {
      // A null name is skipped, leaving the document without the property.
      builder.setPropertyString("name", name);
    }
    return builder.build();
  }

  @Override
  public CreateFolderParams fromGenericDocument(
      GenericDocument genericDoc, j_2 mappingContext) {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    String[] name_ = genericDoc.getPropertyStringArray("name");
    String name = null;
    if (name_ != null && name_.length != 0) {
      // When several names are stored, only the first is used. A missing property or an empty
      // array leaves name null.
      name = name_[0];
    }
    CreateFolderParams finalResult = new CreateFolderParams(
        namespace,
        id,
        name);
    return finalResult;
  }
}
