/*
 * Converts Attachment values to and from AppSearch GenericDocument under a schema named after the
 * class.
 */
package com.google.android.appfunctions.schema.common.v1.types;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;

import java.util.Collections;
import java.util.List;

/** Maps Attachment, a nested document of the note types, to and from GenericDocument: its namespace and id. */
public final class $$__AppSearch__Attachment implements DocumentClassFactory<Attachment> {

  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.types.Attachment";
  }

  @Override
  public AppSearchSchema getSchema() {
    // The schema declares no properties, so only the namespace and id that every GenericDocument
    // carries travel with it.
    return new AppSearchSchema.Builder(getSchemaName()).build();
  }

  @Override
  public List<Class<?>> getDependencyDocumentClasses() {
    // There are no nested document classes, so nothing else has to be registered with this schema.
    return Collections.emptyList();
  }

  @Override
  public GenericDocument toGenericDocument(Attachment dataClass) {
    return new GenericDocument.Builder<>(dataClass.getNamespace(), dataClass.getId(), getSchemaName()).build();
  }

  @Override
  public Attachment fromGenericDocument(GenericDocument genericDoc, DocumentClassMappingContext mappingContext) {
    // Reads back the namespace and id that toGenericDocument wrote, so a round trip keeps both.
    return new Attachment(genericDoc.getNamespace(), genericDoc.getId());
  }
}
