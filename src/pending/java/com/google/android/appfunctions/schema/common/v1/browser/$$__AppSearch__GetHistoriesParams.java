/*
 * Maps GetHistoriesParams, a time window given by optional startTime and endTime DateTime
 * documents, an optional query and a maxCount number, to a GenericDocument and back. getSchema
 * declares the four properties, and getDependencyDocumentClasses reports DateTime for the two
 * nested time fields. getSchemaName repeats the type string that the builder also uses.
 * toGenericDocument omits each null field and always stores maxCount, while fromGenericDocument
 * reads each property independently, gives null for anything absent, and casts maxCount down to
 * int before calling the constructor.
 */
package com.google.android.appfunctions.schema.common.v1.browser;

import com.google.android.appfunctions.schema.common.v1.types.DateTime;

import i.AppSearchSchema;
import i.DocumentClassFactory;
import i.DocumentClassMappingContext;
import i.GenericDocument;

import java.util.ArrayList;
import java.util.List;

/** Converts {@link GetHistoriesParams} objects to and from AppSearch documents. */
public final class $$__AppSearch__GetHistoriesParams implements DocumentClassFactory {
  /**
   * Both time properties nest the DateTime schema by its full type name, which must match the name
   * the DateTime type is declared under.
   */
  @Override
  public AppSearchSchema getSchema() {
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.browser.GetHistoriesParams")
          .addProperty(
            new AppSearchSchema.DocumentPropertyConfig.Builder(
              "startTime",
              "com.google.android.appfunctions.schema.common.v1.types.DateTime")
                  .setCardinality(2)
                  .setShouldIndexNestedProperties(false)
                  .build()
                )
          .addProperty(
            new AppSearchSchema.DocumentPropertyConfig.Builder(
              "endTime",
              "com.google.android.appfunctions.schema.common.v1.types.DateTime")
                  .setCardinality(2)
                  .setShouldIndexNestedProperties(false)
                  .build()
                )
          .addProperty(
            new AppSearchSchema.StringPropertyConfig.Builder("query")
                  .setCardinality(2)
                  .setTokenizerType(0)
                  .setIndexingType(0)
                  .setJoinableValueType(0)
                  .build()
                )
          .addProperty(new AppSearchSchema.LongPropertyConfig.Builder("maxCount")
                .setCardinality(3)
                .setIndexingType(0)
                .build()
              )
        .build();
  }

  /**
   * Typed dispatch for callers that hold only an Object; an argument that is not a
   * GetHistoriesParams throws ClassCastException.
   */
  @Override
  public GenericDocument toGenericDocument(Object obj) {
    return toGenericDocument((GetHistoriesParams) obj);
  }

  /**
   * A new mutable list holding the single DateTime entry is returned on each call.
   */
  @Override
  public List<Class<?>> getDependencyDocumentClasses() {
    List<Class<?>> dependencyList = new ArrayList<>();
    dependencyList.add(DateTime.class);
    return dependencyList;
  }

  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.browser.GetHistoriesParams";
  }

  @Override
  public GetHistoriesParams fromGenericDocument(GenericDocument genericDocument, DocumentClassMappingContext helper) {
    String namespace = genericDocument.getNamespace();
    String id = genericDocument.getId();

    DateTime startTimeValue;
    // startTime and endTime are decoded separately, so a document with only one bound yields null
    // for the other.
    GenericDocument startTimeDocumentValue = genericDocument.getPropertyDocument("startTime");
    if(startTimeDocumentValue != null) {
      // The mapping context is forwarded so the nested DateTime is rebuilt through the same
      // context as the outer document.
      startTimeValue = startTimeDocumentValue.toDocumentClass(DateTime.class, helper);
    } else {
      startTimeValue = null;
    }

    DateTime endTimeValue;
    GenericDocument endTimeDocumentValue = genericDocument.getPropertyDocument("endTime");
    if(endTimeDocumentValue != null) {
      endTimeValue = endTimeDocumentValue.toDocumentClass(DateTime.class, helper);
    } else {
      endTimeValue = null;
    }

    String queryValue;
    // Only index 0 of the query array is kept, and a missing or empty array gives null.
    String[] queryValues = genericDocument.getPropertyStringArray("query");
    if(queryValues == null || queryValues.length == 0) {
      queryValue = null;
    } else {
      queryValue = queryValues[0];
    }

    // A stored long beyond the int range wraps on this cast; for example, 4294967297 becomes 1.
    // Ints written by toGenericDocument come back unchanged.
    int maxCountValue = (int) genericDocument.getPropertyLong("maxCount");
    // Arguments follow the order namespace, id, startTime, endTime, query, maxCount; swapping the
    // two DateTime values would still compile but would invert the window.
    GetHistoriesParams getHistoriesParams = new GetHistoriesParams(
          namespace,
          id,
          startTimeValue,
          endTimeValue,
          queryValue,
          maxCountValue);
    return getHistoriesParams;
  }

  public GenericDocument toGenericDocument(GetHistoriesParams getHistoriesParams) {
    GenericDocument.Builder builder = new GenericDocument.Builder(
      getHistoriesParams.getNamespace(),
      getHistoriesParams.getId(),
      "com.google.android.appfunctions.schema.common.v1.browser.GetHistoriesParams");

    DateTime startTimeValue = getHistoriesParams.getStartTime();
    if(startTimeValue != null) {
      builder.setPropertyDocument("startTime", GenericDocument.fromDocumentClass(startTimeValue));
    }
    DateTime endTimeValue = getHistoriesParams.getEndTime();
    if(endTimeValue != null) {
      builder.setPropertyDocument("endTime", GenericDocument.fromDocumentClass(endTimeValue));
    }
    String queryValue = getHistoriesParams.getQuery();
    if(queryValue != null) {
      builder.setPropertyString("query", queryValue);
    }
    // Stored unconditionally, so every document this class builds contains maxCount.
    builder.setPropertyLong("maxCount", getHistoriesParams.getMaxCount());

    return builder.build();
  }
}
