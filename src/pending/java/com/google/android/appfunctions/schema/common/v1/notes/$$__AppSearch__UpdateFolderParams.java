/*
 * Converts UpdateFolderParams to and from a GenericDocument holding a required folderId string and
 * an optional nested SetStringField document called name. toGenericDocument converts name through
 * SetStringField's document class. fromGenericDocument rebuilds it with the shared mapping
 * context, and an absent name comes back as null. SetStringField is declared as a dependency
 * because the name property refers to its schema type.
 */
package com.google.android.appfunctions.schema.common.v1.notes;

import com.google.android.appfunctions.schema.common.v1.types.SetStringField;

import i.AppSearchSchema;
import i.DocumentClassFactory;
import i.GenericDocument;
import i.j_2;

import java.util.ArrayList;
import java.util.List;

public final class $$__AppSearch__UpdateFolderParams implements DocumentClassFactory<UpdateFolderParams> {

  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.notes.UpdateFolderParams";
  }

  @Override
  public AppSearchSchema getSchema() {
    // Unlike the Folder schema, name here is an OPTIONAL nested SetStringField document rather
    // than a string, and its nested properties are not indexed.
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.notes.UpdateFolderParams")
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("folderId")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_REQUIRED)
        .setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE)
        .setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE)
        .setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE)
        .build())
      .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("name", "com.google.android.appfunctions.schema.common.v1.types.SetStringField")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
        .setShouldIndexNestedProperties(false)
        .build())
      .build();
  }

  @Override
  public List<Class<?>> getDependencies() {
    List<Class<?>> dependencies = new ArrayList<>();
    // SetStringField must be declared so that the nested schema for the name property is resolved
    // alongside this one.
    dependencies.add(SetStringField.class);
    return dependencies;
  }

  @Override
  public GenericDocument toGenericDocument(
      UpdateFolderParams dataClass) {
    GenericDocument.Builder builder = new GenericDocument.Builder(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.notes.UpdateFolderParams");
    String folderId = dataClass.getFolderId();
    if (folderId != null) {
      builder.setPropertyString("folderId", folderId);
    }
    SetStringField name = dataClass.getName();
    if (name != null) {
      // A non-null SetStringField becomes one nested document. A null one omits name, and
      // fromGenericDocument turns that back into null.
      builder.setPropertyDocument("name", GenericDocument.fromDocumentClass(name));
    }
    return builder.build();
  }

  @Override
  public UpdateFolderParams fromGenericDocument(
      GenericDocument genericDoc, j_2 mappingContext) {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    // folderId is read as an array and reduced to its first element. A missing or empty array
    // gives null.
    String[] folderId_ = genericDoc.getPropertyStringArray("folderId");
    String folderId = null;
    if (folderId_ != null && folderId_.length != 0) {
      folderId = folderId_[0];
    }
    // getPropertyDocument returns the first nested document or null, and the conversion to
    // SetStringField runs only when one exists.
    GenericDocument name_ = genericDoc.getPropertyDocument("name");
    SetStringField name = null;
    if (name_ != null) {
      name = (SetStringField) name_.toDocumentClass(SetStringField.class, mappingContext);
    }
    // Constructor order is namespace, id, folderId, name.
    UpdateFolderParams finalResult = new UpdateFolderParams(
        namespace,
        id,
        folderId,
        name);
    return finalResult;
  }
}
