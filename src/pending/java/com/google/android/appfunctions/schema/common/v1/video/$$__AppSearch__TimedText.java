/*
 * Maps TimedText objects to and from GenericDocuments whose schema has four required properties:
 * two longs (startTimeMillis and durationMills), a double named confidence and a string named
 * text. Reading takes the first value of each property. Writing sets the three numeric properties
 * every time and leaves text out when it is null. No property nests another document, so the
 * dependency list is empty. Property names such as durationMills must match exactly between the
 * schema, the reader and the writer.
 */
package com.google.android.appfunctions.schema.common.v1.video;

import androidx.annotation.NonNull;
import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;
import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

public final class $$__AppSearch__TimedText implements DocumentClassFactory
{
  @Override
  public @NonNull AppSearchSchema getSchema() {
    // The double property is configured with a cardinality only, while the long and string
    // properties each pass further configuration constants.
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.video.TimedText")
      .addProperty(
        new AppSearchSchema.LongPropertyConfig.Builder("startTimeMillis")
          .b(AppSearchSchema.PropertyConfig.CARDINALITY_REQUIRED)
            .c(
              AppSearchSchema.LongPropertyConfig.INDEXING_TYPE_NONE)
            .build())
      .addProperty(
        new AppSearchSchema.LongPropertyConfig.Builder("durationMills")
          .b(AppSearchSchema.PropertyConfig.CARDINALITY_REQUIRED)
            .c(
              AppSearchSchema.LongPropertyConfig.INDEXING_TYPE_NONE)
            .build())
      .addProperty(
        new AppSearchSchema.DoublePropertyConfig.Builder("confidence")
          .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_REQUIRED)
                .build())
      .addProperty(
        new AppSearchSchema.StringPropertyConfig.Builder("text")
          .b(AppSearchSchema.PropertyConfig.CARDINALITY_REQUIRED)
            .e(
              AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE)
            .c(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE)
            .d(
              AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE)
                .build())
            .build();
  }
  
  @Override
  public GenericDocument toGenericDocument(@NonNull Object dataClass) throws AppSearchException {
    // Delegates to the typed overload below after a cast that throws ClassCastException for any
    // other type.
    return toGenericDocument((TimedText) dataClass);
  }
  @Override
  public @NonNull List getDependencyDocumentClasses() {
    return Collections.emptyList();
  }
  @Override
  public @NonNull String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.video.TimedText";
  }
  @Override
  @SuppressWarnings("deprecation")
  public @NonNull TimedText fromGenericDocument(@NonNull final GenericDocument document,
      @NonNull final DocumentClassMappingContext documentClassMap) throws AppSearchException {
    String namespace = document.i();
    String id = document.h();
    // An absent numeric property reads as 0 for the longs and 0.0 for the double, so a missing
    // value cannot be told apart from a stored zero.
    long myStartTimeMillis = document.getPropertyLong("startTimeMillis");
    long myDurationMills = document.getPropertyLong("durationMills");
    double myConfidence = document.getPropertyDouble("confidence");
    String[] myString = document.getPropertyStringArray("text");
    String myText;
    // Only the first string is kept; a null or empty array gives a null text.
    if (myString != null && myString.length != 0) {
      myText = myString[0];
    } else {
        myText = null;
    }
    TimedText dataClass = new TimedText(namespace, id, myStartTimeMillis, myDurationMills, myConfidence, myText);
    return dataClass;
  }
  public @NonNull GenericDocument toGenericDocument(@NonNull final TimedText dataClass) throws AppSearchException {
    String namespace = dataClass.d();
    String id = dataClass.c();
    GenericDocument.Builder builder = new GenericDocument.Builder(namespace, id, "com.google.android.appfunctions.schema.common.v1.video.TimedText");
    long myStartTimeMillis = dataClass.e();
    // The numeric fields are written every time because primitives have no null state, and they
    // round-trip exactly; for example a confidence of 0.85 reads back as 0.85.
    builder.setPropertyLong("startTimeMillis", myStartTimeMillis);
    long myDurationMills = dataClass.b();
    builder.setPropertyLong("durationMills", myDurationMills);
    double myConfidence = dataClass.a();
    builder.setPropertyDouble("confidence", myConfidence);
    String myText = dataClass.f();
    if (myText != null) {
      builder.setPropertyString("text", myText);
    }
    return builder.build();
  }
}
