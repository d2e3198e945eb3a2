/*
 * Maps FindMessagesParams objects to and from SheetEditTextListener documents under one schema,
 * named by the class's fully qualified string. getSchema declares seven properties.
 * toGenericDocument writes each non-null field under those property names, and fromGenericDocument
 * reads them back by the same names and passes them to the constructor in a fixed order. The
 * schema string and every property name are repeated as literals in several methods, so a rename
 * must be made everywhere at once. getDependencies reports DateTime because two properties hold
 * nested DateTime documents.
 */
package com.google.android.appfunctions.schema.common.v1.messages;

import com.google.android.appfunctions.schema.common.v1.types.DateTime;

import appsearch.AppSearchDocumentFactory;
import appsearch.AppSearchSchema;
import appsearch.ListStyleHelper;
import appsearch.SheetEditTextListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class $$__AppSearch__FindMessagesParams implements AppSearchDocumentFactory<FindMessagesParams> {
    @Override
    public AppSearchSchema getSchema() {
        // recipientsIds is the only property given cardinality 1, and it is the only string that
        // fromGenericDocument reads back as a whole list; the other strings keep just their first
        // value. startTime and endTime nest DateTime documents, which is why getDependencies names
        // DateTime. maxCount alone gets cardinality 3 and an explicit indexing type.
        return
            new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.messages.FindMessagesParams")
                .addProperty(
                    new AppSearchSchema.StringPropertyConfig.Builder("senderId")
                        .setCardinality(2)
                        .e(0)
                        .c(0)
                        .d(0)
                        .build()
                    )
                .addProperty(
                    new AppSearchSchema.StringPropertyConfig.Builder("recipientsIds")
                        .setCardinality(1)
                        .e(0)
                        .c(0)
                        .d(0)
                        .build()
                    )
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
                        .e(0)
                        .c(0)
                        .d(0)
                        .build()
                    )
                .addProperty(
                    new AppSearchSchema.BooleanPropertyConfig.Builder("read")
                        .setCardinality(2)
                        .build()
                    )
                .addProperty(
                    new AppSearchSchema.LongPropertyConfig.Builder("maxCount")
                        .setCardinality(3)
                        .setIndexingType(0)
                        .build()
                    )
                .build();
    }

    @Override
    public SheetEditTextListener toGenericDocument(FindMessagesParams instance) {
        // Namespace and id come from the instance and give the document its identity. The schema
        // string is the same literal used in getSchema and getSchemaName, and the three must stay
        // identical.
        SheetEditTextListener.Builder builder =
            new SheetEditTextListener.Builder(
                instance.getNamespace(),
                instance.getId(),
                "com.google.android.appfunctions.schema.common.v1.messages.FindMessagesParams");
        // Each reference-typed field is written only when non-null, so a null field leaves its
        // property absent instead of storing an empty value. fromGenericDocument turns that
        // absence back into null.
        String senderIdVal = instance.getSenderId();
        if (senderIdVal != null) {
            builder.putPropertyString("senderId",
                senderIdVal);
        }
        // The list is copied into a String array. An empty list is still written, as a property
        // with zero values, and reads back as an empty list.
        List<String> recipientsIdsVal = instance.getRecipientsIds();
        if (recipientsIdsVal != null) {
            builder.putPropertyString("recipientsIds",
                recipientsIdsVal.toArray(new String[0]));
        }
        // Each DateTime is converted on its own through the static
        // SheetEditTextListener.toGenericDocument and stored as one child document.
        DateTime startTimeVal = instance.getStartTime();
        if (startTimeVal != null) {
            builder.putPropertyDocument("startTime",
                SheetEditTextListener.toGenericDocument(startTimeVal));
        }
        DateTime endTimeVal = instance.getEndTime();
        if (endTimeVal != null) {
            builder.putPropertyDocument("endTime",
                SheetEditTextListener.toGenericDocument(endTimeVal));
        }
        String queryVal = instance.getQuery();
        if (queryVal != null) {
            builder.putPropertyString("query",
                queryVal);
        }
        // The boxed Boolean gives read three states: when it is null the property is left out, so
        // a reader gets null rather than true or false.
        Boolean readVal = instance.getRead();
        if (readVal != null) {
            builder.putPropertyBoolean("read",
                readVal);
        }
        // There is no null check because the value is held in a primitive long, so maxCount is
        // always written; 0 is stored like any other number.
        long maxCountVal = instance.getMaxCount();
        builder.putPropertyLong("maxCount",
                maxCountVal);
        return builder.build();
    }

    @Override
    public List<Class<?>> getDependencies() {
        // DateTime is listed once even though two properties nest it.
        List<Class<?>> dependencies = new ArrayList<>();
        dependencies.add(com.google.android.appfunctions.schema.common.v1.types.DateTime.class);
        return dependencies;
    }

    @Override
    public String getSchemaName() {
        return "com.google.android.appfunctions.schema.common.v1.messages.FindMessagesParams";
    }

    @Override
    public FindMessagesParams fromGenericDocument(SheetEditTextListener document,
            ListStyleHelper documentAttributionHelper) {
        // Every property is looked up by the same name used in toGenericDocument. Single-valued
        // fields take element 0 and ignore any further elements, and a null or zero-length array
        // leaves the field null.
        String namespaceVal = document.getNamespace();
        String idVal = document.getId();
        String senderIdVal = null;
        String[] prop_senderIdVal = document.getPropertyStringArray("senderId");
        if (prop_senderIdVal != null && prop_senderIdVal.length != 0) {
                senderIdVal = prop_senderIdVal[0];
        }
        // recipientsIds defaults to an immutable empty list, so the constructor never receives
        // null for it. When the array is present, Arrays.asList wraps it in a fixed-size list
        // backed by that array.
        List<String> recipientsIdsVal = Collections.emptyList();
        String[] prop_recipientsIdsVal = document.getPropertyStringArray("recipientsIds");
        if (prop_recipientsIdsVal != null) {
                recipientsIdsVal = Arrays.asList(prop_recipientsIdsVal);
        }
        DateTime startTimeVal = null;
        SheetEditTextListener prop_startTimeVal = document.getPropertyDocument("startTime");
        if (prop_startTimeVal != null) {
            startTimeVal = prop_startTimeVal.toDocumentClass(DateTime.class, documentAttributionHelper);
        }
        DateTime endTimeVal = null;
        SheetEditTextListener prop_endTimeVal = document.getPropertyDocument("endTime");
        if (prop_endTimeVal != null) {
            endTimeVal = prop_endTimeVal.toDocumentClass(DateTime.class, documentAttributionHelper);
        }
        String queryVal = null;
        String[] prop_queryVal = document.getPropertyStringArray("query");
        if (prop_queryVal != null && prop_queryVal.length != 0) {
                queryVal = prop_queryVal[0];
        }
        Boolean readVal = null;
        boolean[] prop_readVal = document.getPropertyBooleanArray("read");
        if (prop_readVal != null && prop_readVal.length != 0) {
                readVal = prop_readVal[0];
        }
        // The long is read without a presence check and narrowed with an int cast, which keeps
        // only its low 32 bits: 3 stays 3, while 2^32 + 5 becomes 5.
        int maxCountVal = (int) document.getPropertyLong("maxCount");
        // The arguments are namespace and id, then the properties in the order the schema declares
        // them.
        return new FindMessagesParams(namespaceVal, idVal, senderIdVal, recipientsIdsVal, startTimeVal, endTimeVal, queryVal, readVal, maxCountVal);
    }
}
