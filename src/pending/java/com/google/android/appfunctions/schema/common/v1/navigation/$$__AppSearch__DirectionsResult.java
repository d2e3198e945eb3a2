package com.google.android.appfunctions.schema.common.v1.navigation;

import appsearch.AppSearchSchema;
import appsearch.DocumentConverter;
import appsearch.ListStyleHelper;
import appsearch.SheetEditTextListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Using this class will enable the document class {@link DirectionsResult} to be indexed and/or retrieved from AppSearch.
 */
public final class $$__AppSearch__DirectionsResult implements DocumentConverter {
  @Override
  public AppSearchSchema getSchema() {
    // Both properties are repeated nested documents with nested indexing turned off.
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.navigation.DirectionsResult")
    .addProperty(
        new AppSearchSchema.DocumentPropertyConfig.Builder("routes", "com.google.android.appfunctions.schema.common.v1.navigation.Route")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_REPEATED)
        .setShouldIndexNestedProperties(false)
        .build())
    .addProperty(
        new AppSearchSchema.DocumentPropertyConfig.Builder("additionalInfo", "com.google.android.appfunctions.schema.common.v1.navigation.AdditionalInfo")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_REPEATED)
        .setShouldIndexNestedProperties(false)
        .build())
    .build();}

  @Override
  public SheetEditTextListener toGenericDocument(Object dataClass) {
    // The cast throws ClassCastException for any other type.
    return toGenericDocument((DirectionsResult) dataClass);
  }

  @Override
  public List<Class<?>> getDependencies() {
    // A new list is built on each call. It names Route and AdditionalInfo, the element types of
    // the two nested lists.
    List<Class<?>> $$result = new ArrayList<>();
    $$result.add(Route.class);
    $$result.add(AdditionalInfo.class);
    return $$result;
  }

  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.navigation.DirectionsResult";
  }

  @Override
  public DirectionsResult fromGenericDocument(final SheetEditTextListener genericDoc,
      final ListStyleHelper context) {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    // A null array gives an immutable empty list. Otherwise a mutable ArrayList is sized to the
    // array and filled in order. For example, three stored routes give a three-element list with
    // indices 0 to 2.
    final SheetEditTextListener[] routesCopy = genericDoc.getPropertyDocumentArray(
        "routes");
    List<Route> routes;
    if (routesCopy == null) {
      routes = Collections.emptyList();
    } else {
      routes = new ArrayList<Route>(routesCopy.length);
      for (int i = 0; i < routesCopy.length; i++) {
        // Each element is converted separately with the same context, so the result keeps the
        // stored order.
        Route $$item = routesCopy[i].toDocumentClass(Route.class, context);
        routes.add($$item);
      }
    }
    // additionalInfo is rebuilt with the same null-to-empty and convert-each-element steps as
    // routes.
    final SheetEditTextListener[] additionalInfoCopy = genericDoc.getPropertyDocumentArray(
        "additionalInfo");
    List<AdditionalInfo> additionalInfo;
    if (additionalInfoCopy == null) {
      additionalInfo = Collections.emptyList();
    } else {
      additionalInfo = new ArrayList<AdditionalInfo>(additionalInfoCopy.length);
      for (int i = 0; i < additionalInfoCopy.length; i++) {
        AdditionalInfo $$item = additionalInfoCopy[i].toDocumentClass(AdditionalInfo.class, context);
        additionalInfo.add($$item);
      }
    }
    DirectionsResult result = new DirectionsResult(namespace, id, routes, additionalInfo);
    return result;
  }

  public SheetEditTextListener toGenericDocument(final DirectionsResult dataClass) {
    SheetEditTextListener.Builder builder = new SheetEditTextListener.Builder(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.navigation.DirectionsResult");
    // The list is copied into a document array of equal size, converting each Route in iteration
    // order. A null list leaves the property absent, and it reads back as an empty list.
    if (dataClass.getRoutes() != null) {
      SheetEditTextListener[] $routesConv = new SheetEditTextListener[dataClass.getRoutes().size()];
      int $routesIdx = 0;
      for (Route item : dataClass.getRoutes()) {
        $routesConv[$routesIdx++] = SheetEditTextListener.toDocument(item);
      }
      builder.setPropertyDocument("routes", $routesConv);
    }
    // additionalInfo is converted element by element in the same way, with its own index counter.
    if (dataClass.getAdditionalInfo() != null) {
      SheetEditTextListener[] $additionalInfoConv = new SheetEditTextListener[dataClass.getAdditionalInfo().size()];
      int $additionalInfoIdx = 0;
      for (AdditionalInfo item : dataClass.getAdditionalInfo()) {
        $additionalInfoConv[$additionalInfoIdx++] = SheetEditTextListener.toDocument(item);
      }
      builder.setPropertyDocument("additionalInfo", $additionalInfoConv);
    }
    return builder.build();
  }
}
