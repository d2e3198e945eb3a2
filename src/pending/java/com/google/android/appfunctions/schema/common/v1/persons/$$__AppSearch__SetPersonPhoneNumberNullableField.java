package com.google.android.appfunctions.schema.common.v1.persons;

import i.AppSearchSchema;
import i.DocumentConverter;
import i.ListStyleHelper;
import i.SheetEditTextListener;

import java.util.ArrayList;
import java.util.List;

public final class $$__AppSearch__SetPersonPhoneNumberNullableField implements DocumentConverter {
    @Override
        public AppSearchSchema getSchema() {

        // The same schema name appears in getSchemaName and toGenericDocument; all three must
        // change together.
        return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.persons.SetPersonPhoneNumberNullableField")
                        .addProperty(new AppSearchSchema.PropertyConfig.Builder("value",
                            "com.google.android.appfunctions.schema.common.v1.persons.PersonPhoneNumber")
                    .setCardinality(2)
                    .setIndexed(false)
                            .build())
                    .build();
    }

    @Override
        public SheetEditTextListener toDocument(Object object) {

        // Any argument of another class makes this cast throw ClassCastException.
        return toGenericDocument((SetPersonPhoneNumberNullableField) object);
    }

    @Override
        public List<Class<?>> getDependencies() {

        List<Class<?>> dependencies = new ArrayList<>();
        dependencies.add(PersonPhoneNumber.class);
        return dependencies;
    }

    @Override
        public String getSchemaName() {

        return "com.google.android.appfunctions.schema.common.v1.persons.SetPersonPhoneNumberNullableField";
    }

    @Override
        public SetPersonPhoneNumberNullableField fromGenericDocument(SheetEditTextListener document, ListStyleHelper helper) {

        String namespace = document.getNamespace();
        String id = document.getId();

        PersonPhoneNumber value = null;
        SheetEditTextListener valueDocument = document.getPropertyDocument("value");
        // A missing "value" property gives a null number, so null survives a write and read round
        // trip.
        if (valueDocument != null) {
            value = valueDocument.toDocumentObject(PersonPhoneNumber.class,
            helper);
        }

        return new SetPersonPhoneNumberNullableField(
            namespace,
                id,
                value
        );
    }

        public SheetEditTextListener toGenericDocument(SetPersonPhoneNumberNullableField dataClass) {

        SheetEditTextListener.Builder builder = new SheetEditTextListener.Builder(dataClass.getNamespace(),
                dataClass.getId(),
                "com.google.android.appfunctions.schema.common.v1.persons.SetPersonPhoneNumberNullableField")
            ;

            PersonPhoneNumber value = dataClass.getValue();
            // A null number is left out of the document instead of being stored as an empty nested
            // document.
            if (value != null) {
                builder.putDocument("value", SheetEditTextListener.wrap(value));
            }

        return builder.build();
    }
}
