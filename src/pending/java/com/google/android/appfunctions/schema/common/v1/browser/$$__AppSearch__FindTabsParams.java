/*
 * Maps FindTabsParams, an optional query string and a maxCount number, to a GenericDocument and
 * back. Because no property nests another document, getDependencyDocumentClasses returns an empty
 * list. toGenericDocument skips a null query but always sets maxCount, and fromGenericDocument
 * turns a missing query into null and casts maxCount to int.
 */
package com.google.android.appfunctions.schema.common.v1.browser;

import i.AppSearchSchema;
import i.DocumentClassFactory;
import i.DocumentClassMappingContext;
import i.GenericDocument;

import java.util.Collections;
import java.util.List;

/** Converts {@link FindTabsParams} objects to and from AppSearch documents. */
public final class $$__AppSearch__FindTabsParams implements DocumentClassFactory {
  /**
   * Only a string property and a long property are declared, matching the two keys the conversion
   * methods use.
   */
  @Override
  public AppSearchSchema getSchema() {
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.browser.FindTabsParams")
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

  @Override
  public GenericDocument toGenericDocument(Object obj) {
    return toGenericDocument((FindTabsParams) obj);
  }

  /**
   * Collections.emptyList is immutable, so callers cannot add to the returned list.
   */
  @Override
  public List<Class<?>> getDependencyDocumentClasses() {
    return Collections.emptyList();
  }

  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.browser.FindTabsParams";
  }

  @Override
  public FindTabsParams fromGenericDocument(GenericDocument genericDocument, DocumentClassMappingContext helper) {
    String namespace = genericDocument.getNamespace();
    String id = genericDocument.getId();

    String queryValue;
    // The first query value wins, and a null or empty array maps to a null query.
    String[] queryValues = genericDocument.getPropertyStringArray("query");
    if(queryValues == null || queryValues.length == 0) {
      queryValue = null;
    } else {
      queryValue = queryValues[0];
    }

    // Narrowing to int keeps only the low 32 bits, so 4294967297 reads back as 1, while any value
    // that began as an int round-trips exactly.
    int maxCountValue = (int) genericDocument.getPropertyLong("maxCount");
    FindTabsParams findTabsParams = new FindTabsParams(
          namespace,
          id,
          queryValue,
          maxCountValue);
    return findTabsParams;
  }

  public GenericDocument toGenericDocument(FindTabsParams findTabsParams) {
    GenericDocument.Builder builder = new GenericDocument.Builder(
      findTabsParams.getNamespace(),
      findTabsParams.getId(),
      "com.google.android.appfunctions.schema.common.v1.browser.FindTabsParams");

    String queryValue = findTabsParams.getQuery();
    if(queryValue != null) {
      builder.setPropertyString("query", queryValue);
    }
    // Written on every call with no null check, so the document always carries maxCount.
    builder.setPropertyLong("maxCount", findTabsParams.getMaxCount());

    return builder.build();
  }
}
