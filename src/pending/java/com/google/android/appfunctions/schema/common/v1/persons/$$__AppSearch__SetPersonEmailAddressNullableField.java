package com.google.android.appfunctions.schema.common.v1.persons;

import i.AppSearchSchema;
import i.DocumentConverter;
import i.ListStyleHelper;
import i.SheetEditTextListener;

import java.util.ArrayList;
import java.util.List;

public final class $$__AppSearch__SetPersonEmailAddressNullableField implements DocumentConverter {
    @Override
        public AppSearchSchema getSchema() {

        // This schema name must stay identical to the string in getSchemaName and in
        // toGenericDocument; otherwise documents written here would carry a type that differs from
        // the schema declared here.
        return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.persons.SetPersonEmailAddressNullableField")
                        .addProperty(new AppSearchSchema.PropertyConfig.Builder("value",
                            "com.google.android.appfunctions.schema.common.v1.persons.PersonEmailAddress")
                    .setCardinality(2)
                    .setIndexed(false)
                            .build())
                    .build();
    }

    @Override
        public SheetEditTextListener toDocument(Object object) {

        // Passing any object of another class makes this cast throw ClassCastException.
        return toGenericDocument((SetPersonEmailAddressNullableField) object);
    }

    @Override
        public List<Class<?>> getDependencies() {

        List<Class<?>> dependencies = new ArrayList<>();
        dependencies.add(PersonEmailAddress.class);
        return dependencies;
    }

    @Override
        public String getSchemaName() {

        return "com.google.android.appfunctions.schema.common.v1.persons.SetPersonEmailAddressNullableField";
    }

    @Override
        public SetPersonEmailAddressNullableField fromGenericDocument(SheetEditTextListener document, ListStyleHelper helper) {

        String namespace = document.getNamespace();
        String id = document.getId();

        PersonEmailAddress value = null;
        SheetEditTextListener valueDocument = document.getPropertyDocument("value");
        // A missing "value" property leaves the address null, so an object written with no address
        // reads back with a null address.
        if (valueDocument != null) {
            value = valueDocument.toDocumentObject(PersonEmailAddress.class,
            helper);
        }

        return new SetPersonEmailAddressNullableField(
            namespace,
                id,
                value
        );
    }

        public SheetEditTextListener toGenericDocument(SetPersonEmailAddressNullableField dataClass) {

        SheetEditTextListener.Builder builder = new SheetEditTextListener.Builder(dataClass.getNamespace(),
                dataClass.getId(),
                "com.google.android.appfunctions.schema.common.v1.persons.SetPersonEmailAddressNullableField")
            ;

            PersonEmailAddress value = dataClass.getValue();
            // A null address is not stored at all rather than stored empty, which is why the
            // reader above must accept an absent property.
            if (value != null) {
                builder.putDocument("value", SheetEditTextListener.wrap(value));
            }

        return builder.build();
    }
}
