/*
 * Maps FindBookmarksParams, a search request with a query string, optional start and end DateTime
 * documents and a maxCount number, onto a GenericDocument and back. getSchema declares four
 * properties whose names match the keys that the two conversion methods read and write.
 * getDependencyDocumentClasses reports DateTime, the type both date properties nest.
 * toGenericDocument writes query and the dates only when they are non-null but always writes
 * maxCount, and fromGenericDocument turns absent strings and documents into null and narrows
 * maxCount from long to int.
 */
package com.google.android.appfunctions.schema.common.v1.browser;

import com.google.android.appfunctions.schema.common.v1.types.DateTime;

import i.AppSearchSchema;
import i.DocumentClassFactory;
import i.DocumentClassMappingContext;
import i.GenericDocument;

import java.util.ArrayList;
import java.util.List;

/** Converts {@link FindBookmarksParams} objects to and from AppSearch documents. */
public final class $$__AppSearch__FindBookmarksParams implements DocumentClassFactory {
  /**
   * startDate and endDate both nest the DateTime schema type, so one dependency entry covers the
   * pair.
   */
  @Override
  public AppSearchSchema getSchema() {
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.browser.FindBookmarksParams")
          .addProperty(
            new AppSearchSchema.StringPropertyConfig.Builder("query")
                  .setCardinality(2)
                  .setTokenizerType(0)
                  .setIndexingType(0)
                  .setJoinableValueType(0)
                  .build()
                )
          .addProperty(
            new AppSearchSchema.DocumentPropertyConfig.Builder(
              "startDate",
              "com.google.android.appfunctions.schema.common.v1.types.DateTime")
                  .setCardinality(2)
                  .setShouldIndexNestedProperties(false)
                  .build()
                )
          .addProperty(
            new AppSearchSchema.DocumentPropertyConfig.Builder(
              "endDate",
              "com.google.android.appfunctions.schema.common.v1.types.DateTime")
                  .setCardinality(2)
                  .setShouldIndexNestedProperties(false)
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
   * Casts and delegates to the typed overload below, so a value of another type throws
   * ClassCastException.
   */
  @Override
  public GenericDocument toGenericDocument(Object obj) {
    return toGenericDocument((FindBookmarksParams) obj);
  }

  /**
   * DateTime is listed once even though two properties use it.
   */
  @Override
  public List<Class<?>> getDependencyDocumentClasses() {
    List<Class<?>> dependencyList = new ArrayList<>();
    dependencyList.add(DateTime.class);
    return dependencyList;
  }

  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.browser.FindBookmarksParams";
  }

  @Override
  public FindBookmarksParams fromGenericDocument(GenericDocument genericDocument, DocumentClassMappingContext helper) {
    String namespace = genericDocument.getNamespace();
    String id = genericDocument.getId();

    String queryValue;
    // Only the first query value is taken, and a null or empty array gives a null query.
    String[] queryValues = genericDocument.getPropertyStringArray("query");
    if(queryValues == null || queryValues.length == 0) {
      queryValue = null;
    } else {
      queryValue = queryValues[0];
    }

    DateTime startDateValue;
    // Each date is read independently, so a document may carry a start date without an end date or
    // the reverse.
    GenericDocument startDateDocumentValue = genericDocument.getPropertyDocument("startDate");
    if(startDateDocumentValue != null) {
      startDateValue = startDateDocumentValue.toDocumentClass(DateTime.class, helper);
    } else {
      startDateValue = null;
    }

    DateTime endDateValue;
    GenericDocument endDateDocumentValue = genericDocument.getPropertyDocument("endDate");
    if(endDateDocumentValue != null) {
      endDateValue = endDateDocumentValue.toDocumentClass(DateTime.class, helper);
    } else {
      endDateValue = null;
    }

    // The stored long is narrowed to int, so values outside the int range wrap; a stored
    // 2147483648 comes back as -2147483648. A value that started as an int comes back unchanged.
    int maxCountValue = (int) genericDocument.getPropertyLong("maxCount");
    FindBookmarksParams findBookmarksParams = new FindBookmarksParams(
          namespace,
          id,
          queryValue,
          startDateValue,
          endDateValue,
          maxCountValue);
    return findBookmarksParams;
  }

  /**
   * Builds the document under the params' own namespace and id, with the FindBookmarksParams
   * schema type.
   */
  public GenericDocument toGenericDocument(FindBookmarksParams findBookmarksParams) {
    GenericDocument.Builder builder = new GenericDocument.Builder(
      findBookmarksParams.getNamespace(),
      findBookmarksParams.getId(),
      "com.google.android.appfunctions.schema.common.v1.browser.FindBookmarksParams");

    String queryValue = findBookmarksParams.getQuery();
    if(queryValue != null) {
      builder.setPropertyString("query", queryValue);
    }
    DateTime startDateValue = findBookmarksParams.getStartDate();
    if(startDateValue != null) {
      builder.setPropertyDocument("startDate", GenericDocument.fromDocumentClass(startDateValue));
    }
    DateTime endDateValue = findBookmarksParams.getEndDate();
    if(endDateValue != null) {
      builder.setPropertyDocument("endDate", GenericDocument.fromDocumentClass(endDateValue));
    }
    // maxCount is written on every call with no null check, unlike the fields above, so every
    // document built here carries it.
    builder.setPropertyLong("maxCount", findBookmarksParams.getMaxCount());

    return builder.build();
  }
}
