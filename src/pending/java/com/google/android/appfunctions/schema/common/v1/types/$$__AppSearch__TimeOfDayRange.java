/*
 * Maps a TimeOfDayRange object to and from an AppSearch GenericDocument, and declares the matching
 * schema in which startTime and endTime are both optional nested TimeOfDay documents. getSchema,
 * getSchemaName and the builder in toGenericDocument all use the same schema type string, so a
 * rename must touch all three. Each nested value is converted through the TimeOfDay class's own
 * mapping, which is why getDependencyDocumentClasses names that class. Reading and writing mirror
 * each other: a null end is left out of the document and comes back as null.
 */
package com.google.android.appfunctions.schema.common.v1.types;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;
import androidx.appsearch.exceptions.AppSearchException;

import java.util.ArrayList;
import java.util.List;

public final class $$__AppSearch__TimeOfDayRange implements DocumentClassFactory
{
  @Override
  public @NonNull AppSearchSchema getSchema() {
    // Nested properties are not indexed, so fields inside the two TimeOfDay values cannot be
    // matched by a search through this document.
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.types.TimeOfDayRange")
      .addProperty(
        new AppSearchSchema.DocumentPropertyConfig.Builder("startTime", "com.google.android.appfunctions.schema.common.v1.types.TimeOfDay")
          .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
          .setShouldIndexNestedProperties(
            false).build())
      .addProperty(
        new AppSearchSchema.DocumentPropertyConfig.Builder("endTime", "com.google.android.appfunctions.schema.common.v1.types.TimeOfDay")
          .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
          .setShouldIndexNestedProperties(
            false).build())
      .build();
  }
  @Override
  public GenericDocument toGenericDocument(@NonNull Object dataClass) throws AppSearchException {
    // Casts, then delegates to the typed overload below; an argument that is not a TimeOfDayRange
    // throws ClassCastException.
    return toGenericDocument((TimeOfDayRange) dataClass);
  }
  @Override
  public @NonNull List getDependencyDocumentClasses() {
    List dependencies = new ArrayList<>();
    // The class is listed once even though two properties use it, because it is the only type this
    // schema nests.
    dependencies.add(TimeOfDay.class);
    return dependencies;
  }
  @Override
  public @NonNull String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.types.TimeOfDayRange";
  }
  @Override
  @SuppressWarnings("deprecation")
  public @NonNull TimeOfDayRange fromGenericDocument(@NonNull final GenericDocument document,
      @NonNull final DocumentClassMappingContext documentClassMap) throws AppSearchException {
    String namespace = document.i();
    String id = document.h();
    @Nullable TimeOfDay myStartTime = null;
    // getPropertyDocument yields null when the property was never set, so an absent start stays
    // null instead of throwing.
    GenericDocument mySubDocumentstartTime = document.getPropertyDocument("startTime");
    if (mySubDocumentstartTime != null) {
      myStartTime = mySubDocumentstartTime.toDocumentClass(TimeOfDay.class, documentClassMap);
    }
    @Nullable TimeOfDay myEndTime = null;
    GenericDocument mySubDocumentendTime = document.getPropertyDocument("endTime");
    if (mySubDocumentendTime != null) {
      myEndTime = mySubDocumentendTime.toDocumentClass(TimeOfDay.class, documentClassMap);
    }
    // The two values read first from the document go unchanged into the first two constructor
    // arguments.
    TimeOfDayRange dataClass = new TimeOfDayRange(namespace, id, myStartTime, myEndTime);
    return dataClass;
  }
  public @NonNull GenericDocument toGenericDocument(@NonNull final TimeOfDayRange dataClass) throws AppSearchException {
    String namespace = dataClass.c();
    String id = dataClass.b();
    GenericDocument.Builder builder = new GenericDocument.Builder(namespace, id, "com.google.android.appfunctions.schema.common.v1.types.TimeOfDayRange");
    TimeOfDay mySubDocumentstartTime = dataClass.d();
    // Only a non-null start is written; skipping it leaves the optional property unset, and
    // fromGenericDocument reads that back as null.
    if (mySubDocumentstartTime != null) {
      GenericDocument mySubGenericDocumentstartTime = GenericDocument.fromDocumentClass(mySubDocumentstartTime);
      builder.setPropertyDocument("startTime", mySubGenericDocumentstartTime);
    }
    TimeOfDay mySubDocumentendTime = dataClass.a();
    if (mySubDocumentendTime != null) {
      GenericDocument mySubGenericDocumentendTime = GenericDocument.fromDocumentClass(mySubDocumentendTime);
      builder.setPropertyDocument("endTime", mySubGenericDocumentendTime);
    }
    return builder.build();
  }
}
