/*
 * Converts an Event object to a GenericDocument and back, and supplies the schema those documents
 * follow. getSchema and getSchemaName describe the type. toGenericDocument writes each non-null
 * field under a property key, and fromGenericDocument reads the same keys to rebuild an Event.
 * Besides the event fields it shares with CreateEventParams, it carries three nullable flags and a
 * self-attendee status string. The start and end dates are nested DateTime documents, which
 * getDependencies reports. Keys and the schema name must match in every method for a value to
 * survive a round trip.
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
 * Converts {@link Event} to and from a {@link GenericDocument}.
 */
public final class $$__AppSearch__Event implements TypeMapper {
    @Override
    public AppSchema getSchema() {
        // Property names double as the document keys used by both conversion methods. isReadOnly,
        // isInPublicCalendar and isOrganizer are boolean properties, while startDate and endDate
        // are nested documents of the DateTime schema type. Adding a property here without also
        // writing and reading it in the conversion methods leaves it always empty.
        AppSchema.Builder builder = new AppSchema.Builder("com.google.android.appfunctions.schema.common.v1.calendar.Event")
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
                .addProperty(new AppSchema.BooleanProperty.Builder("isReadOnly")
                        .setCardinality(2)
                        .build())
                .addProperty(new AppSchema.BooleanProperty.Builder("isInPublicCalendar")
                        .setCardinality(2)
                        .build())
                .addProperty(new AppSchema.BooleanProperty.Builder("isOrganizer")
                        .setCardinality(2)
                        .build())
                .addProperty(new AppSchema.StringProperty.Builder("selfAttendeeStatus")
                        .setCardinality(2)
                        .setIndexingType(0)
                        .setTokenizerType(0)
                        .setJoinableValueType(0)
                        .build());
        return builder.build();
    }

    @Override
    public GenericDocument toGenericDocument(Object obj) {
        // Delegates to the Event overload after a cast. A wrong type throws ClassCastException,
        // and null fails later with NullPointerException at dataClass.getNamespace().
        return toGenericDocument((Event) obj);
    }

    @Override
    public List<Class<?>> getDependencies() {
        // Returns a new list on each call containing only DateTime, the one nested type this
        // schema references. Callers may modify it freely.
        List<Class<?>> dependencies = new ArrayList<>();
        dependencies.add(DateTime.class);
        return dependencies;
    }

    @Override
    public String getSchemaName() {
        // Must match the type name used in getSchema and by the builder in toGenericDocument, or
        // documents would name a different type than the schema.
        return "com.google.android.appfunctions.schema.common.v1.calendar.Event";
    }

    @Override
    public Event fromGenericDocument(GenericDocument doc, ListStyleHelper helper) {
        // Carrying the document's id and namespace over lets toGenericDocument rebuild the
        // document under the same identity.
        String id = doc.getId();
        String namespace = doc.getNamespace();
        // For single-valued strings, only element 0 is used. A missing or empty array yields null.
        // For example, ["Review", "Retro"] gives "Review".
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
            // The nested DateTime document is converted through toObject with the caller's helper,
            // which is passed on unchanged.
            startDate = (DateTime) startDateDoc.toObject(DateTime.class, helper);
        }
        GenericDocument endDateDoc = doc.getDocument("endDate");
        DateTime endDate = null;
        if (endDateDoc != null) {
            endDate = (DateTime) endDateDoc.toObject(DateTime.class, helper);
        }
        String[] attendeeIdsValues = doc.getStringArray("attendeeIds");
        // The default is an empty list, so a missing attendeeIds property never produces null.
        // Present values are wrapped by Arrays.asList into a fixed-size view over the array.
        List<String> attendeeIds = Collections.emptyList();
        if (attendeeIdsValues != null) {
            attendeeIds = Arrays.asList(attendeeIdsValues);
        }
        boolean[] allDayValues = doc.getBooleanArray("allDay");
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
        // Each flag is read the same way: the first element is boxed, and a missing or empty array
        // leaves null. Each flag can therefore be true, false or null. For example, [false] yields
        // Boolean.FALSE, while an absent property yields null.
        boolean[] isReadOnlyValues = doc.getBooleanArray("isReadOnly");
        Boolean isReadOnly = null;
        if (isReadOnlyValues != null && isReadOnlyValues.length != 0) {
            isReadOnly = isReadOnlyValues[0];
        }
        boolean[] isInPublicCalendarValues = doc.getBooleanArray("isInPublicCalendar");
        Boolean isInPublicCalendar = null;
        if (isInPublicCalendarValues != null && isInPublicCalendarValues.length != 0) {
            isInPublicCalendar = isInPublicCalendarValues[0];
        }
        boolean[] isOrganizerValues = doc.getBooleanArray("isOrganizer");
        Boolean isOrganizer = null;
        if (isOrganizerValues != null && isOrganizerValues.length != 0) {
            isOrganizer = isOrganizerValues[0];
        }
        String[] selfAttendeeStatusValues = doc.getStringArray("selfAttendeeStatus");
        String selfAttendeeStatus = null;
        if (selfAttendeeStatusValues != null && selfAttendeeStatusValues.length != 0) {
            selfAttendeeStatus = selfAttendeeStatusValues[0];
        }
        // Positional arguments must follow the Event constructor order exactly. The three Boolean
        // flags sit next to each other, so swapping any two would compile and silently mix up
        // their meaning.
        return new Event(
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
                isReadOnly,
                isInPublicCalendar,
                isOrganizer,
                selfAttendeeStatus);
    }

    /**
     * Builds the document field by field, skipping nulls. A null field is therefore absent from
     * the document and reads back as null, except for attendeeIds.
     */
    public GenericDocument toGenericDocument(Event dataClass) {
        // Namespace, id and schema type name come first. The id and namespace are later restored
        // by fromGenericDocument.
        GenericDocument.Builder builder = new GenericDocument.Builder(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.calendar.Event");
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
        // A null list is not written, and reading a missing list yields an empty list. Null
        // attendeeIds therefore return as an empty list after a round trip.
        if (attendeeIds != null) {
            builder.putString("attendeeIds", attendeeIds.toArray(new String[0]));
        }
        Boolean allDay = dataClass.getAllDay();
        if (allDay != null) {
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
        // The flag getters return boxed Boolean. Each is unboxed by putBoolean only after its null
        // check, so a null flag is omitted instead of throwing NullPointerException.
        Boolean isReadOnly = dataClass.isReadOnly();
        if (isReadOnly != null) {
            builder.putBoolean("isReadOnly", isReadOnly);
        }
        Boolean isInPublicCalendar = dataClass.isInPublicCalendar();
        if (isInPublicCalendar != null) {
            builder.putBoolean("isInPublicCalendar", isInPublicCalendar);
        }
        Boolean isOrganizer = dataClass.isOrganizer();
        if (isOrganizer != null) {
            builder.putBoolean("isOrganizer", isOrganizer);
        }
        String selfAttendeeStatus = dataClass.getSelfAttendeeStatus();
        if (selfAttendeeStatus != null) {
            // The status is stored as a plain string with no check of its value, so any text
            // round-trips unchanged.
            builder.putString("selfAttendeeStatus", selfAttendeeStatus);
        }
        return builder.build();
    }
}
