/*
 * Converts FindNotesParams to and from an AppSearch GenericDocument. The schema holds an optional
 * query string, optional startDate and endDate nested DateTime documents, and a required maxCount
 * number. toGenericDocument writes query and the dates only when non-null and always writes
 * maxCount. fromGenericDocument rebuilds each date through DateTime's document class and returns
 * null for any absent optional value. DateTime is declared as a dependency because both date
 * properties point to its schema type.
 */
package com.google.android.appfunctions.schema.common.v1.notes;

import com.google.android.appfunctions.schema.common.v1.types.DateTime;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.GenericDocument;
import androidx.appsearch.app.DocumentClassMappingContext;

import java.util.ArrayList;
import java.util.List;

public final class $$__AppSearch__FindNotesParams implements DocumentClassFactory<FindNotesParams> {

  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.notes.FindNotesParams";
  }

  @Override
  public AppSearchSchema getSchema() {
    // maxCount is a LONG property because AppSearch numbers are 64-bit. None of the four
    // properties is indexed, and the nested date documents keep
    // setShouldIndexNestedProperties(false).
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.notes.FindNotesParams")
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("query")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
        .setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE)
        .setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE)
        .setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE)
        .build())
      .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("startDate", "com.google.android.appfunctions.schema.common.v1.types.DateTime")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
        .setShouldIndexNestedProperties(false)
        .build())
      .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("endDate", "com.google.android.appfunctions.schema.common.v1.types.DateTime")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
        .setShouldIndexNestedProperties(false)
        .build())
      .addProperty(new AppSearchSchema.LongPropertyConfig.Builder("maxCount")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_REQUIRED)
        .setIndexingType(AppSearchSchema.LongPropertyConfig.INDEXING_TYPE_NONE)
        .build())
      .build();
  }

  @Override
  public List<Class<?>> getDependencyDocumentClasses() {
    List<Class<?>> dependencies = new ArrayList<>();
    // DateTime is listed once even though two properties use it. Each call returns a new mutable
    // list.
    dependencies.add(DateTime.class);
    return dependencies;
  }

  @Override
  public GenericDocument toGenericDocument(
      FindNotesParams dataClass) {
    GenericDocument.Builder builder = new GenericDocument.Builder(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.notes.FindNotesParams");
    String query = dataClass.getQuery();
    if (query != null) {
      builder.setPropertyString("query", query);
    }
    DateTime startDate = dataClass.getStartDate();
    if (startDate != null) {
      // A non-null date becomes a nested document through DateTime's factory. A null date leaves
      // the property out, and fromGenericDocument turns that back into null.
      builder.setPropertyDocument("startDate", GenericDocument.fromDocumentClass(startDate));
    }
    DateTime endDate = dataClass.getEndDate();
    if (endDate != null) {
      builder.setPropertyDocument("endDate", GenericDocument.fromDocumentClass(endDate));
    }
    // maxCount has no null check and is written on every call, cast to long. A value of 0 is
    // therefore still stored.
    builder.setPropertyLong("maxCount", (long) dataClass.getMaxCount());
    return builder.build();
  }

  @Override
  public FindNotesParams fromGenericDocument(
      GenericDocument genericDoc, DocumentClassMappingContext mappingContext) {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    String[] query_ = genericDoc.getPropertyStringArray("query");
    String query = null;
    if (query_ != null && query_.length != 0) {
      query = query_[0];
    }
    // getPropertyDocument returns the first nested document, or null when startDate was never set.
    // In that case the DateTime conversion is skipped.
    GenericDocument startDate_ = genericDoc.getPropertyDocument("startDate");
    DateTime startDate = null;
    if (startDate_ != null) {
      startDate = (DateTime) startDate_.toDocumentClass(DateTime.class, mappingContext);
    }
    GenericDocument endDate_ = genericDoc.getPropertyDocument("endDate");
    DateTime endDate = null;
    if (endDate_ != null) {
      endDate = (DateTime) endDate_.toDocumentClass(DateTime.class, mappingContext);
    }
    // getPropertyLong yields 0 when maxCount is missing. The cast to int keeps only the low 32
    // bits, so a stored 2147483648 would come back as -2147483648.
    int maxCount = (int) genericDoc.getPropertyLong("maxCount");
    FindNotesParams finalResult = new FindNotesParams(
        namespace,
        id,
        query,
        startDate,
        endDate,
        maxCount);
    return finalResult;
  }
}
