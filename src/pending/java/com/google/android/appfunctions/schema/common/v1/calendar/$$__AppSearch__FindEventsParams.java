/*
 * Converts FindEventsParams, a set of event search criteria, to a GenericDocument and back, and
 * provides the matching schema. toGenericDocument writes the optional dates, query, attendee list
 * and ordering only when non-null, but always writes maxCount. fromGenericDocument reads the same
 * keys to rebuild the object, converting nested DateTime documents through the helper it receives.
 * getDependencies reports DateTime because the two date properties are nested documents of that
 * type.
 */
package com.google.android.appfunctions.schema.common.v1.calendar;

import com.google.android.appfunctions.schema.common.v1.types.DateTime;

import common.AppSchema;
import common.GenericDocument;
import common.ListStyleHelper;
import common.TypeMapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Converts {@link FindEventsParams} to and from a {@link GenericDocument}.
 */
public final class $$__AppSearch__FindEventsParams implements TypeMapper {
    @Override
    public AppSchema getSchema() {
        // Unlike the create and event schemas, startDate and endDate here use the same cardinality
        // code as the other optional fields, and maxCount is a long property. Property names must
        // match the keys in both conversion methods.
        AppSchema.Builder builder = new AppSchema.Builder("com.google.android.appfunctions.schema.common.v1.calendar.FindEventsParams")
                .addProperty(new AppSchema.DocumentProperty.Builder("startDate", "com.google.android.appfunctions.schema.common.v1.types.DateTime")
                        .setCardinality(2)
                        .setShouldIndexNestedProperties(false)
                        .build())
                .addProperty(new AppSchema.DocumentProperty.Builder("endDate", "com.google.android.appfunctions.schema.common.v1.types.DateTime")
                        .setCardinality(2)
                        .setShouldIndexNestedProperties(false)
                        .build())
                .addProperty(new AppSchema.StringProperty.Builder("query")
                        .setCardinality(2)
                        .setIndexingType(0)
                        .setTokenizerType(0)
                        .setJoinableValueType(0)
                        .build())
                .addProperty(new AppSchema.StringProperty.Builder("attendeeIds")
                        .setCardinality(1)
                        .setIndexingType(0)
                        .setTokenizerType(0)
                        .setJoinableValueType(0)
                        .build())
                .addProperty(new AppSchema.LongProperty.Builder("maxCount")
                        .setCardinality(3)
                        .setIndexingType(0)
                        .build())
                .addProperty(new AppSchema.StringProperty.Builder("orderBy")
                        .setCardinality(2)
                        .setIndexingType(0)
                        .setTokenizerType(0)
                        .setJoinableValueType(0)
                        .build());
        return builder.build();
    }

    @Override
    public GenericDocument toGenericDocument(Object obj) {
        // Casts and delegates to the FindEventsParams overload. Any other type throws
        // ClassCastException.
        return toGenericDocument((FindEventsParams) obj);
    }

    @Override
    public List<Class<?>> getDependencies() {
        // A new list is created on each call, holding only DateTime, the single nested type in
        // this schema.
        List<Class<?>> dependencies = new ArrayList<>();
        dependencies.add(DateTime.class);
        return dependencies;
    }

    @Override
    public String getSchemaName() {
        return "com.google.android.appfunctions.schema.common.v1.calendar.FindEventsParams";
    }

    @Override
    public FindEventsParams fromGenericDocument(GenericDocument doc, ListStyleHelper helper) {
        String id = doc.getId();
        String namespace = doc.getNamespace();
        GenericDocument startDateDoc = doc.getDocument("startDate");
        DateTime startDate = null;
        if (startDateDoc != null) {
            // A missing startDate or endDate document leaves the field null. Otherwise it is
            // converted with the same helper this method received.
            startDate = (DateTime) startDateDoc.toObject(DateTime.class, helper);
        }
        GenericDocument endDateDoc = doc.getDocument("endDate");
        DateTime endDate = null;
        if (endDateDoc != null) {
            endDate = (DateTime) endDateDoc.toObject(DateTime.class, helper);
        }
        String[] queryValues = doc.getStringArray("query");
        String query = null;
        if (queryValues != null && queryValues.length != 0) {
            query = queryValues[0];
        }
        String[] attendeeIdsValues = doc.getStringArray("attendeeIds");
        // A missing attendeeIds property gives an empty list, not null. Present values become a
        // fixed-size Arrays.asList view over the array.
        List<String> attendeeIds = Collections.emptyList();
        if (attendeeIdsValues != null) {
            attendeeIds = Arrays.asList(attendeeIdsValues);
        }
        // The stored long is narrowed to int, which keeps only its low 32 bits. For example,
        // 4294967301 (2^32 + 5) becomes 5, and 2147483648 becomes -2147483648. Values within the
        // int range pass through unchanged.
        int maxCount = (int) doc.getLong("maxCount");
        String[] orderByValues = doc.getStringArray("orderBy");
        String orderBy = null;
        if (orderByValues != null && orderByValues.length != 0) {
            orderBy = orderByValues[0];
        }
        return new FindEventsParams(
                id,
                namespace,
                startDate,
                endDate,
                query,
                attendeeIds,
                maxCount,
                orderBy);
    }

    /**
     * Optional fields are written only when non-null. Null attendeeIds therefore read back as an
     * empty list, and null dates or strings read back as null.
     */
    public GenericDocument toGenericDocument(FindEventsParams dataClass) {
        GenericDocument.Builder builder = new GenericDocument.Builder(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.calendar.FindEventsParams");
        DateTime startDate = dataClass.getStartDate();
        if (startDate != null) {
            builder.putDocument("startDate", GenericDocument.wrap(startDate));
        }
        DateTime endDate = dataClass.getEndDate();
        if (endDate != null) {
            builder.putDocument("endDate", GenericDocument.wrap(endDate));
        }
        String query = dataClass.getQuery();
        if (query != null) {
            builder.putString("query", query);
        }
        List<String> attendeeIds = dataClass.getAttendeeIds();
        if (attendeeIds != null) {
            builder.putString("attendeeIds", attendeeIds.toArray(new String[0]));
        }
        // maxCount is a primitive, so it has no null check and is always written. The int is
        // widened to long, so any int value is stored exactly.
        builder.putLong("maxCount", dataClass.getMaxCount());
        String orderBy = dataClass.getOrderBy();
        if (orderBy != null) {
            builder.putString("orderBy", orderBy);
        }
        return builder.build();
    }
}
