/*
 * Maps a CreateEventParams object to a GenericDocument and back, and describes the schema that
 * documents of this type follow. getSchema and getSchemaName give the type's layout and its name.
 * The two toGenericDocument methods write each non-null field under a fixed property key, and
 * fromGenericDocument reads the same keys back into a new object. The startDate and endDate values
 * are nested DateTime documents, which is why getDependencies reports DateTime. The property keys
 * and the schema name string must stay identical across all of these methods, or values are
 * dropped on conversion.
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
 * Converts {@link CreateEventParams} to and from a {@link GenericDocument}.
 */
public final class $$__AppSearch__CreateEventParams implements TypeMapper {
    @Override
    public AppSchema getSchema() {
        // Each property name here is the key that toGenericDocument writes and fromGenericDocument
        // reads. Renaming a property in only one of these places makes its value vanish silently.
        // The two document properties name the DateTime schema type, so that type must be known to
        // whatever consumes this schema.
        AppSchema.Builder builder = new AppSchema.Builder("com.google.android.appfunctions.schema.common.v1.calendar.CreateEventParams")
                .addProperty(new AppSchema.StringProperty.Builder("title")
                        .setCardinality(3)
                        .setIndexingType(0)
                        .setTokenizerType(0)
                        .setJoinableValueType(0)
                        .build())
                .addProperty(new AppSchema.StringProperty.Builder("description")
                        .setCardinality(2)
                        .setIndexingType(0)
                        .setTokenizerType(0)
                        .setJoinableValueType(0)
                        .build())
                .addProperty(new AppSchema.DocumentProperty.Builder("startDate", "com.google.android.appfunctions.schema.common.v1.types.DateTime")
                        .setCardinality(3)
                        .setShouldIndexNestedProperties(false)
                        .build())
                .addProperty(new AppSchema.DocumentProperty.Builder("endDate", "com.google.android.appfunctions.schema.common.v1.types.DateTime")
                        .setCardinality(3)
                        .setShouldIndexNestedProperties(false)
                        .build())
                .addProperty(new AppSchema.StringProperty.Builder("attendeeIds")
                        .setCardinality(1)
                        .setIndexingType(0)
                        .setTokenizerType(0)
                        .setJoinableValueType(0)
                        .build())
                .addProperty(new AppSchema.BooleanProperty.Builder("allDay")
                        .setCardinality(2)
                        .build())
                .addProperty(new AppSchema.StringProperty.Builder("location")
                        .setCardinality(2)
                        .setIndexingType(0)
                        .setTokenizerType(0)
                        .setJoinableValueType(0)
                        .build())
                .addProperty(new AppSchema.StringProperty.Builder("recurrenceSchedule")
                        .setCardinality(2)
                        .setIndexingType(0)
                        .setTokenizerType(0)
                        .setJoinableValueType(0)
                        .build())
                .addProperty(new AppSchema.StringProperty.Builder("eventStatus")
                        .setCardinality(2)
                        .setIndexingType(0)
                        .setTokenizerType(0)
                        .setJoinableValueType(0)
                        .build())
                .addProperty(new AppSchema.StringProperty.Builder("externalId")
                        .setCardinality(2)
                        .setIndexingType(0)
                        .setTokenizerType(0)
                        .setJoinableValueType(0)
                        .build());
        return builder.build();
    }

    @Override
    public GenericDocument toGenericDocument(Object obj) {
        // Casts the argument and delegates to the typed overload. An argument of any other class
        // throws ClassCastException. A null passes the cast but then fails with
        // NullPointerException inside the overload at dataClass.getNamespace().
        return toGenericDocument((CreateEventParams) obj);
    }

    @Override
    public List<Class<?>> getDependencies() {
        // A fresh list is built on every call, so a caller can change the returned list without
        // affecting later calls.
        List<Class<?>> dependencies = new ArrayList<>();
        dependencies.add(DateTime.class);
        return dependencies;
    }

    @Override
    public String getSchemaName() {
        // This string must equal the type name passed to AppSchema.Builder in getSchema and to
        // GenericDocument.Builder in toGenericDocument.
        return "com.google.android.appfunctions.schema.common.v1.calendar.CreateEventParams";
    }

    @Override
    public CreateEventParams fromGenericDocument(GenericDocument doc, ListStyleHelper helper) {
        // Copying the id and namespace back gives the rebuilt object the same identity that
        // toGenericDocument passed to the builder.
        String id = doc.getId();
        String namespace = doc.getNamespace();
        // Single-valued strings take only the first array element. A missing or empty array leaves
        // the field null. For example, title values ["Standup", "Lunch"] yield "Standup", and
        // "Lunch" is dropped.
        String[] titleValues = doc.getStringArray("title");
        String title = null;
        if (titleValues != null && titleValues.length != 0) {
            title = titleValues[0];
        }
        String[] descriptionValues = doc.getStringArray("description");
        String description = null;
        if (descriptionValues != null && descriptionValues.length != 0) {
            description = descriptionValues[0];
        }
        GenericDocument startDateDoc = doc.getDocument("startDate");
        DateTime startDate = null;
        if (startDateDoc != null) {
            // The nested document is converted with the same helper this method received, so list
            // handling stays consistent for nested values.
            startDate = (DateTime) startDateDoc.toObject(DateTime.class, helper);
        }
        GenericDocument endDateDoc = doc.getDocument("endDate");
        DateTime endDate = null;
        if (endDateDoc != null) {
            endDate = (DateTime) endDateDoc.toObject(DateTime.class, helper);
        }
        String[] attendeeIdsValues = doc.getStringArray("attendeeIds");
        // Starts as an empty list rather than null, so an absent property still produces a
        // non-null list. When values exist, Arrays.asList returns a fixed-size list backed by the
        // array, and adding to it throws.
        List<String> attendeeIds = Collections.emptyList();
        if (attendeeIdsValues != null) {
            attendeeIds = Arrays.asList(attendeeIdsValues);
        }
        boolean[] allDayValues = doc.getBooleanArray("allDay");
        // Kept as a boxed Boolean so that a missing property gives null, which is different from
        // an explicit false.
        Boolean allDay = null;
        if (allDayValues != null && allDayValues.length != 0) {
            allDay = allDayValues[0];
        }
        String[] locationValues = doc.getStringArray("location");
        String location = null;
        if (locationValues != null && locationValues.length != 0) {
            location = locationValues[0];
        }
        String[] recurrenceScheduleValues = doc.getStringArray("recurrenceSchedule");
        String recurrenceSchedule = null;
        if (recurrenceScheduleValues != null && recurrenceScheduleValues.length != 0) {
            recurrenceSchedule = recurrenceScheduleValues[0];
        }
        String[] eventStatusValues = doc.getStringArray("eventStatus");
        String eventStatus = null;
        if (eventStatusValues != null && eventStatusValues.length != 0) {
            eventStatus = eventStatusValues[0];
        }
        String[] externalIdValues = doc.getStringArray("externalId");
        String externalId = null;
        if (externalIdValues != null && externalIdValues.length != 0) {
            externalId = externalIdValues[0];
        }
        // Arguments are positional and must follow the CreateEventParams constructor order. Two
        // adjacent Strings in the wrong order would compile and still swap values.
        return new CreateEventParams(
                id,
                namespace,
                title,
                description,
                startDate,
                endDate,
                attendeeIds,
                allDay,
                location,
                recurrenceSchedule,
                eventStatus,
                externalId);
    }

    /**
     * Writes only non-null fields, so a field that is null here is simply absent from the document
     * and reads back as null.
     */
    public GenericDocument toGenericDocument(CreateEventParams dataClass) {
        GenericDocument.Builder builder = new GenericDocument.Builder(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.calendar.CreateEventParams");
        String title = dataClass.getTitle();
        if (title != null) {
            builder.putString("title", title);
        }
        String description = dataClass.getDescription();
        if (description != null) {
            builder.putString("description", description);
        }
        DateTime startDate = dataClass.getStartDate();
        if (startDate != null) {
            builder.putDocument("startDate", GenericDocument.wrap(startDate));
        }
        DateTime endDate = dataClass.getEndDate();
        if (endDate != null) {
            builder.putDocument("endDate", GenericDocument.wrap(endDate));
        }
        List<String> attendeeIds = dataClass.getAttendeeIds();
        if (attendeeIds != null) {
            // A null list is skipped, and fromGenericDocument turns a missing list into an empty
            // one. As a result, null attendeeIds come back as an empty list after a round trip,
            // not as null. The list is copied into a String array for the multi-valued property.
            builder.putString("attendeeIds", attendeeIds.toArray(new String[0]));
        }
        Boolean allDay = dataClass.getAllDay();
        if (allDay != null) {
            // Auto-unboxing happens only after the null check, so a null allDay can never throw
            // NullPointerException here.
            builder.putBoolean("allDay", allDay);
        }
        String location = dataClass.getLocation();
        if (location != null) {
            builder.putString("location", location);
        }
        String recurrenceSchedule = dataClass.getRecurrenceSchedule();
        if (recurrenceSchedule != null) {
            builder.putString("recurrenceSchedule", recurrenceSchedule);
        }
        String eventStatus = dataClass.getEventStatus();
        if (eventStatus != null) {
            builder.putString("eventStatus", eventStatus);
        }
        String externalId = dataClass.getExternalId();
        if (externalId != null) {
            builder.putString("externalId", externalId);
        }
        return builder.build();
    }
}
