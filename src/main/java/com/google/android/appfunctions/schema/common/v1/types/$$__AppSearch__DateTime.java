/*
 * Converts DateTime values to and from AppSearch GenericDocument under a schema named after the
 * class.
 */
package com.google.android.appfunctions.schema.common.v1.types;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;

import java.util.Collections;
import java.util.List;

/** Maps DateTime, a nested document of the note types, to and from GenericDocument: its namespace and id. */
public final class $$__AppSearch__DateTime implements DocumentClassFactory<DateTime> {

  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.types.DateTime";
  }

  @Override
  public AppSearchSchema getSchema() {
    // No properties are declared: a DateTime crosses over as a bare document, with only its
    // namespace and id.
    return new AppSearchSchema.Builder(getSchemaName()).build();
  }

  @Override
  public List<Class<?>> getDependencyDocumentClasses() {
    // Depends on no other document class, so nothing more has to be registered with it.
    return Collections.emptyList();
  }

  @Override
  public GenericDocument toGenericDocument(DateTime dataClass) {
    return new GenericDocument.Builder<>(dataClass.getNamespace(), dataClass.getId(), getSchemaName()).build();
  }

  @Override
  public DateTime fromGenericDocument(GenericDocument genericDoc, DocumentClassMappingContext mappingContext) {
    // Mirrors toGenericDocument: the namespace and id written there are the only fields restored
    // here.
    return new DateTime(genericDoc.getNamespace(), genericDoc.getId());
  }
}
