/*
 * Converts UpdateEventParams to a GenericDocument and back, and describes the matching schema.
 * Apart from the plain eventId string, each field is a wrapper object from the types package and
 * is stored as a nested document of that wrapper's own schema type. toGenericDocument wraps each
 * non-null wrapper into a nested document, and fromGenericDocument turns each nested document back
 * into its wrapper through the helper. A field whose wrapper is null is simply absent from the
 * document. getDependencies lists the five wrapper classes whose schemas these nested properties
 * name.
 */
package com.google.android.appfunctions.schema.common.v1.calendar;

import com.google.android.appfunctions.schema.common.v1.types.SetBooleanField;
import com.google.android.appfunctions.schema.common.v1.types.SetDateTimeField;
import com.google.android.appfunctions.schema.common.v1.types.SetStringField;
import com.google.android.appfunctions.schema.common.v1.types.SetStringListField;
import com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField;

import common.AppSchema;
import common.GenericDocument;
import common.ListStyleHelper;
import common.TypeMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts {@link UpdateEventParams} to and from a {@link GenericDocument}.
 */
public final class $$__AppSearch__UpdateEventParams implements TypeMapper {
    @Override
    public AppSchema getSchema() {
        // eventId is the only plain string property. Every other property is a document property
        // naming a wrapper schema type. Several properties share a type: title and eventStatus use
        // SetStringField, and description, location and recurrenceSchedule use
        // SetStringNullableField. The type names given here must match the classes that
        // fromGenericDocument converts to.
        AppSchema.Builder builder = new AppSchema.Builder("com.google.android.appfunctions.schema.common.v1.calendar.UpdateEventParams")
                .addProperty(new AppSchema.StringProperty.Builder("eventId")
                        .setCardinality(3)
                        .setIndexingType(0)
                        .setTokenizerType(0)
                        .setJoinableValueType(0)
                        .build())
                .addProperty(new AppSchema.DocumentProperty.Builder("title", "com.google.android.appfunctions.schema.common.v1.types.SetStringField")
                        .setCardinality(2)
                        .setShouldIndexNestedProperties(false)
                        .build())
                .addProperty(new AppSchema.DocumentProperty.Builder("description", "com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField")
                        .setCardinality(2)
                        .setShouldIndexNestedProperties(false)
                        .build())
                .addProperty(new AppSchema.DocumentProperty.Builder("startDate", "com.google.android.appfunctions.schema.common.v1.types.SetDateTimeField")
                        .setCardinality(2)
                        .setShouldIndexNestedProperties(false)
                        .build())
                .addProperty(new AppSchema.DocumentProperty.Builder("endDate", "com.google.android.appfunctions.schema.common.v1.types.SetDateTimeField")
                        .setCardinality(2)
                        .setShouldIndexNestedProperties(false)
                        .build())
                .addProperty(new AppSchema.DocumentProperty.Builder("attendeeIds", "com.google.android.appfunctions.schema.common.v1.types.SetStringListField")
                        .setCardinality(2)
                        .setShouldIndexNestedProperties(false)
                        .build())
                .addProperty(new AppSchema.DocumentProperty.Builder("allDay", "com.google.android.appfunctions.schema.common.v1.types.SetBooleanField")
                        .setCardinality(2)
                        .setShouldIndexNestedProperties(false)
                        .build())
                .addProperty(new AppSchema.DocumentProperty.Builder("location", "com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField")
                        .setCardinality(2)
                        .setShouldIndexNestedProperties(false)
                        .build())
                .addProperty(new AppSchema.DocumentProperty.Builder("recurrenceSchedule", "com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField")
                        .setCardinality(2)
                        .setShouldIndexNestedProperties(false)
                        .build())
                .addProperty(new AppSchema.DocumentProperty.Builder("eventStatus", "com.google.android.appfunctions.schema.common.v1.types.SetStringField")
                        .setCardinality(2)
                        .setShouldIndexNestedProperties(false)
                        .build());
        return builder.build();
    }

    @Override
    public GenericDocument toGenericDocument(Object obj) {
        // Casts and delegates to the UpdateEventParams overload. A different type throws
        // ClassCastException, and null fails with NullPointerException at
        // dataClass.getNamespace().
        return toGenericDocument((UpdateEventParams) obj);
    }

    @Override
    public List<Class<?>> getDependencies() {
        // Each distinct wrapper type is listed once, even when several properties use it: five
        // classes for nine nested properties. A new list is returned on each call.
        List<Class<?>> dependencies = new ArrayList<>();
        dependencies.add(SetStringField.class);
        dependencies.add(SetStringNullableField.class);
        dependencies.add(SetDateTimeField.class);
        dependencies.add(SetStringListField.class);
        dependencies.add(SetBooleanField.class);
        return dependencies;
    }

    @Override
    public String getSchemaName() {
        // Must equal the type name in getSchema and in the builder inside toGenericDocument.
        return "com.google.android.appfunctions.schema.common.v1.calendar.UpdateEventParams";
    }

    @Override
    public UpdateEventParams fromGenericDocument(GenericDocument doc, ListStyleHelper helper) {
        String id = doc.getId();
        String namespace = doc.getNamespace();
        // eventId takes the first string value, or null when the property is missing or empty. For
        // example, ["evt-1", "evt-2"] yields "evt-1".
        String[] eventIdValues = doc.getStringArray("eventId");
        String eventId = null;
        if (eventIdValues != null && eventIdValues.length != 0) {
            eventId = eventIdValues[0];
        }
        // Each wrapper field follows the same pattern. A missing nested document leaves the field
        // null. Otherwise toObject converts the document to the named wrapper class using the
        // caller's helper. The class passed to toObject must match the schema type declared for
        // the property in getSchema.
        GenericDocument titleDoc = doc.getDocument("title");
        SetStringField title = null;
        if (titleDoc != null) {
            title = (SetStringField) titleDoc.toObject(SetStringField.class, helper);
        }
        GenericDocument descriptionDoc = doc.getDocument("description");
        SetStringNullableField description = null;
        if (descriptionDoc != null) {
            description = (SetStringNullableField) descriptionDoc.toObject(SetStringNullableField.class, helper);
        }
        GenericDocument startDateDoc = doc.getDocument("startDate");
        SetDateTimeField startDate = null;
        if (startDateDoc != null) {
            startDate = (SetDateTimeField) startDateDoc.toObject(SetDateTimeField.class, helper);
        }
        GenericDocument endDateDoc = doc.getDocument("endDate");
        SetDateTimeField endDate = null;
        if (endDateDoc != null) {
            endDate = (SetDateTimeField) endDateDoc.toObject(SetDateTimeField.class, helper);
        }
        // Here attendeeIds is a single nested SetStringListField document, not a multi-valued
        // string property as in the other calendar types, so a missing value gives null rather
        // than an empty list.
        GenericDocument attendeeIdsDoc = doc.getDocument("attendeeIds");
        SetStringListField attendeeIds = null;
        if (attendeeIdsDoc != null) {
            attendeeIds = (SetStringListField) attendeeIdsDoc.toObject(SetStringListField.class, helper);
        }
        GenericDocument allDayDoc = doc.getDocument("allDay");
        SetBooleanField allDay = null;
        if (allDayDoc != null) {
            allDay = (SetBooleanField) allDayDoc.toObject(SetBooleanField.class, helper);
        }
        GenericDocument locationDoc = doc.getDocument("location");
        SetStringNullableField location = null;
        if (locationDoc != null) {
            location = (SetStringNullableField) locationDoc.toObject(SetStringNullableField.class, helper);
        }
        GenericDocument recurrenceScheduleDoc = doc.getDocument("recurrenceSchedule");
        SetStringNullableField recurrenceSchedule = null;
        if (recurrenceScheduleDoc != null) {
            recurrenceSchedule = (SetStringNullableField) recurrenceScheduleDoc.toObject(SetStringNullableField.class, helper);
        }
        GenericDocument eventStatusDoc = doc.getDocument("eventStatus");
        SetStringField eventStatus = null;
        if (eventStatusDoc != null) {
            eventStatus = (SetStringField) eventStatusDoc.toObject(SetStringField.class, helper);
        }
        // Arguments are positional and must follow the UpdateEventParams constructor. Several
        // neighbours share a wrapper type, such as description, location and recurrenceSchedule,
        // so a misordering would compile and silently move values between fields.
        return new UpdateEventParams(
                id,
                namespace,
                eventId,
                title,
                description,
                startDate,
                endDate,
                attendeeIds,
                allDay,
                location,
                recurrenceSchedule,
                eventStatus);
    }

    /**
     * Writes eventId as a plain string, and each non-null wrapper as a nested document. Null
     * wrappers are skipped, so they read back as null, unlike the other calendar mappers, where a
     * null list reads back empty.
     */
    public GenericDocument toGenericDocument(UpdateEventParams dataClass) {
        GenericDocument.Builder builder = new GenericDocument.Builder(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.calendar.UpdateEventParams");
        String eventId = dataClass.getEventId();
        if (eventId != null) {
            builder.putString("eventId", eventId);
        }
        SetStringField title = dataClass.getTitle();
        if (title != null) {
            // GenericDocument.wrap turns the wrapper object into a nested document. The result
            // must follow the wrapper's schema type declared for this property in getSchema.
            builder.putDocument("title", GenericDocument.wrap(title));
        }
        SetStringNullableField description = dataClass.getDescription();
        if (description != null) {
            builder.putDocument("description", GenericDocument.wrap(description));
        }
        SetDateTimeField startDate = dataClass.getStartDate();
        if (startDate != null) {
            builder.putDocument("startDate", GenericDocument.wrap(startDate));
        }
        SetDateTimeField endDate = dataClass.getEndDate();
        if (endDate != null) {
            builder.putDocument("endDate", GenericDocument.wrap(endDate));
        }
        SetStringListField attendeeIds = dataClass.getAttendeeIds();
        if (attendeeIds != null) {
            // The whole SetStringListField wrapper is nested as one document, so its list is not
            // flattened into a string array here.
            builder.putDocument("attendeeIds", GenericDocument.wrap(attendeeIds));
        }
        SetBooleanField allDay = dataClass.getAllDay();
        if (allDay != null) {
            builder.putDocument("allDay", GenericDocument.wrap(allDay));
        }
        SetStringNullableField location = dataClass.getLocation();
        if (location != null) {
            builder.putDocument("location", GenericDocument.wrap(location));
        }
        SetStringNullableField recurrenceSchedule = dataClass.getRecurrenceSchedule();
        if (recurrenceSchedule != null) {
            builder.putDocument("recurrenceSchedule", GenericDocument.wrap(recurrenceSchedule));
        }
        SetStringField eventStatus = dataClass.getEventStatus();
        if (eventStatus != null) {
            // eventStatus uses SetStringField, the same wrapper type as title, and is nested the
            // same way. Its schema type name in getSchema must stay in step with this class.
            builder.putDocument("eventStatus", GenericDocument.wrap(eventStatus));
        }
        return builder.build();
    }
}
