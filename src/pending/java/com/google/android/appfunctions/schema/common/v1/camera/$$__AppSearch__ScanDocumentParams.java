/*
 * Converts ScanDocumentParams objects to and from AppSearch GenericDocuments under a schema that
 * declares no properties, so only the namespace and id are carried. getSchemaName, getSchema and
 * toGenericDocument all use the same fully qualified type string. fromGenericDocument rebuilds the
 * object from the document's namespace and id alone.
 */
package com.google.android.appfunctions.schema.common.v1.camera;

import appsearch.AppSearchSchema;
import appsearch.DocumentClassFactory;
import appsearch.DocumentClassFactoryRegistry;
import appsearch.GenericDocument;

import java.util.Collections;
import java.util.List;

public final class $$__AppSearch__ScanDocumentParams implements DocumentClassFactory {
  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.camera.ScanDocumentParams";
  }

  @Override
  public AppSearchSchema getSchema() {
    AppSearchSchema.Builder schemaBuilder = new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.camera.ScanDocumentParams");
    // No addProperty calls are made, so the built schema holds only its type name.
    return schemaBuilder.build();
  }

  @Override
  public GenericDocument toGenericDocument(
      Object dataClass) {
    // Casts, then calls the typed overload; an argument of any other type fails with
    // ClassCastException.
    return toGenericDocument((ScanDocumentParams) dataClass);
  }

  public GenericDocument toGenericDocument(ScanDocumentParams dataClass) {
    GenericDocument.Builder<?> builder = new GenericDocument.Builder<>(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.camera.ScanDocumentParams");
    return builder.build();
  }

  @Override
  public ScanDocumentParams fromGenericDocument(
      GenericDocument genericDoc,
      DocumentClassFactoryRegistry registry) {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    return new ScanDocumentParams(
      namespace,
      id);
  }

  @Override
  public List<Class<?>> getDependencyDocumentClasses() {
    // Empty because the schema references no other document type.
    return Collections.emptyList();
  }
}
