package com.google.android.appfunctions.schema.common.v1.persons;

import i.AppSearchSchema;
import i.DocumentConverter;
import i.ListStyleHelper;
import i.SheetEditTextListener;

import java.util.ArrayList;
import java.util.List;

public final class $$__AppSearch__SetPersonPhoneNumberField implements DocumentConverter {
    @Override
        public AppSearchSchema getSchema() {

        // Keep this name equal to getSchemaName and to the type given to the builder in
        // toGenericDocument, since all three describe the same document type.
        return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.persons.SetPersonPhoneNumberField")
                        .addProperty(new AppSearchSchema.PropertyConfig.Builder("value",
                            "com.google.android.appfunctions.schema.common.v1.persons.PersonPhoneNumber")
                    .setCardinality(3)
                    .setIndexed(false)
                            .build())
                    .build();
    }

    @Override
        public SheetEditTextListener toDocument(Object object) {

        // A wrong argument type fails here with ClassCastException before any document is built.
        return toGenericDocument((SetPersonPhoneNumberField) object);
    }

    @Override
        public List<Class<?>> getDependencies() {

        List<Class<?>> dependencies = new ArrayList<>();
        dependencies.add(PersonPhoneNumber.class);
        return dependencies;
    }

    @Override
        public String getSchemaName() {

        return "com.google.android.appfunctions.schema.common.v1.persons.SetPersonPhoneNumberField";
    }

    @Override
        public SetPersonPhoneNumberField fromGenericDocument(SheetEditTextListener document, ListStyleHelper helper) {

        String namespace = document.getNamespace();
        String id = document.getId();

        PersonPhoneNumber value = null;
        SheetEditTextListener valueDocument = document.getPropertyDocument("value");
        // An absent "value" document yields a null number rather than an exception.
        if (valueDocument != null) {
            value = valueDocument.toDocumentObject(PersonPhoneNumber.class,
            helper);
        }

        return new SetPersonPhoneNumberField(
            namespace,
                id,
                value
        );
    }

        public SheetEditTextListener toGenericDocument(SetPersonPhoneNumberField dataClass) {

        SheetEditTextListener.Builder builder = new SheetEditTextListener.Builder(dataClass.getNamespace(),
                dataClass.getId(),
                "com.google.android.appfunctions.schema.common.v1.persons.SetPersonPhoneNumberField")
            ;

            PersonPhoneNumber value = dataClass.getValue();
            // Only a non-null number is wrapped and stored; a null one leaves the property out of
            // the built document.
            if (value != null) {
                builder.putDocument("value", SheetEditTextListener.wrap(value));
            }

        return builder.build();
    }
}
