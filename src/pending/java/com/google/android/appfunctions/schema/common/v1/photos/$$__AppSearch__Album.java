/*
 * Describes the Album schema and converts Album objects to and from generic documents. getSchema
 * declares a title string and a dateCreated property that is a nested DateTime document.
 * getDependencies names DateTime because of that nested property. The two conversion methods read
 * and write the same two property names. The schema type string appears in getSchema,
 * getSchemaName and the document builder, and all three copies must match for documents written
 * here to be read back.
 */
package com.google.android.appfunctions.schema.common.v1.photos;

import com.google.android.appfunctions.schema.common.v1.types.DateTime;

import appsearch.AppSearchDocumentFactory;
import appsearch.AppSearchSchema;
import appsearch.ListStyleHelper;
import appsearch.SheetEditTextListener;

import java.util.ArrayList;
import java.util.List;

/**
 * AppSearch document factory for {@link Album}.
 */
public final class $$__AppSearch__Album implements AppSearchDocumentFactory {
  /**
   * AppSearch schema for {@link Album Java class}.
   */
  @Override
  public AppSearchSchema getSchema() {
    // Both properties use cardinality 3 and have tokenizing, indexing and nested indexing set to
    // NONE, so their contents are stored but not matched by queries.
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.photos.Album")
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("title").setCardinality(3).setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE).setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE).setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE).build())
      .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("dateCreated", "com.google.android.appfunctions.schema.common.v1.types.DateTime").setCardinality(3).setShouldIndexNestedProperties(false).build()).build();
  }

  /**
   * Converts a {@link Album Java class} to a {@link SheetEditTextListener}.
   */
  @Override
  public SheetEditTextListener toGenericDocument(Object dataClass) {
    // Passes the untyped interface call to the typed overload. A non-Album argument throws
    // ClassCastException. A null argument passes the cast but fails in the overload when
    // getNamespace is called.
    return toGenericDocument((Album) dataClass);
  }

  /**
   * AppSearch schema dependencies for {@link Album Java class}.
   */
  @Override
  public List<Class<?>> getDependencies() {
    List<Class<?>> dependencies = new ArrayList<>();
    dependencies.add(com.google.android.appfunctions.schema.common.v1.types.DateTime.class);
    return dependencies;
  }

  /**
   * Returns the AppSearch schema name of {@link Album Java class}.
   */
  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.photos.Album";
  }

  /**
   * Converts a {@link SheetEditTextListener} to a {@link Album Java class}.
   */
  @Override
  public Album fromGenericDocument(SheetEditTextListener document,
      ListStyleHelper documentClassFactory) {
    String namespace = document.getNamespace();
    String id = document.getId();
    String title = null;
    String[] titleProperty = document.getPropertyStringArray("title");
    // Only the first stored value is kept, so ["Trip", "Beach"] yields "Trip". A missing or empty
    // array leaves title null.
    if (titleProperty != null && titleProperty.length != 0) {
      title = titleProperty[0];
    }
    com.google.android.appfunctions.schema.common.v1.types.DateTime dateCreated = null;
    SheetEditTextListener datePropGenericDocument = document.getPropertyDocument("dateCreated");
    if (datePropGenericDocument != null) {
      // The nested document becomes a DateTime through the caller's documentClassFactory, so
      // nested conversion uses the same factory as the outer call.
      dateCreated = datePropGenericDocument.toDocumentClass(com.google.android.appfunctions.schema.common.v1.types.DateTime.class, documentClassFactory);
    }
    final Album _appSearch_data = new Album(namespace, id, title, dateCreated);
    return _appSearch_data;
  }

  /**
   * Converts a {@link Album Java class} to a {@link SheetEditTextListener}.
   */
  public SheetEditTextListener toGenericDocument(
      Album _appSearch_dataClass) {
    SheetEditTextListener.Builder builder = new SheetEditTextListener.Builder(_appSearch_dataClass.getNamespace(), _appSearch_dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.photos.Album");
    String title = _appSearch_dataClass.getTitle();
    // Null fields are skipped rather than written, so fromGenericDocument gives null back for them
    // on a round trip.
    if (title != null) {
      builder.setPropertyString("title", title);
    }
    DateTime dateCreated = _appSearch_dataClass.getDateCreated();
    if (dateCreated != null) {
      builder.setPropertyDocument("dateCreated", SheetEditTextListener.fromDocumentClass(dateCreated));
    }
    return builder.build();
  }
}
