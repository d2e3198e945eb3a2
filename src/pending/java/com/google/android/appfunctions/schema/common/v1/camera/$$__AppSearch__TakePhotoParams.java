/*
 * Maps TakePhotoParams to and from an AppSearch GenericDocument with one optional long property,
 * delaySeconds, which is stored but not indexed. toGenericDocument writes the property only when
 * the Integer is non-null. fromGenericDocument turns an absent or empty value back into null, so a
 * null delay comes back as null after a round trip.
 */
package com.google.android.appfunctions.schema.common.v1.camera;

import appsearch.AppSearchSchema;
import appsearch.DocumentClassFactory;
import appsearch.DocumentClassFactoryRegistry;
import appsearch.GenericDocument;

import java.util.Collections;
import java.util.List;

public final class $$__AppSearch__TakePhotoParams implements DocumentClassFactory {
  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.camera.TakePhotoParams";
  }

  @Override
  public AppSearchSchema getSchema() {
    AppSearchSchema.Builder schemaBuilder = new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.camera.TakePhotoParams");
    // INDEXING_TYPE_NONE keeps delaySeconds stored but not searchable, and OPTIONAL lets a
    // document omit it.
    schemaBuilder.addProperty(new AppSearchSchema.LongPropertyConfig.Builder("delaySeconds")
    .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
    .setIndexingType(AppSearchSchema.LongPropertyConfig.INDEXING_TYPE_NONE)
    .build());
    return schemaBuilder.build();
  }

  @Override
  public GenericDocument toGenericDocument(
      Object dataClass) {
    return toGenericDocument((TakePhotoParams) dataClass);
  }

  public GenericDocument toGenericDocument(TakePhotoParams dataClass) {
    GenericDocument.Builder<?> builder = new GenericDocument.Builder<>(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.camera.TakePhotoParams");
    Integer delaySeconds = dataClass.getDelaySeconds();
    if (delaySeconds != null) {
      // The Integer is unboxed and widened to long, so 30 is stored as 30L.
      builder.setPropertyLong("delaySeconds", delaySeconds);
    }
    return builder.build();
  }

  @Override
  public TakePhotoParams fromGenericDocument(
      GenericDocument genericDoc,
      DocumentClassFactoryRegistry registry) {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    long[] delaySecondsCopy = genericDoc.getPropertyLongArray("delaySeconds");
    Integer delaySeconds;
    if (delaySecondsCopy != null && delaySecondsCopy.length != 0) {
      // Only the first element is read. The cast to int keeps the low 32 bits, so a stored
      // 4294967301 (2^32 + 5) comes back as 5.
      delaySeconds = (int) delaySecondsCopy[0];
    } else {
      delaySeconds = null;
    }
    return new TakePhotoParams(
      namespace,
      id,
      delaySeconds);
  }

  @Override
  public List<Class<?>> getDependencyDocumentClasses() {
    return Collections.emptyList();
  }
}
