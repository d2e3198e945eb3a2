package com.google.android.appfunctions.schema.common.v1.persons;

import i.AppSearchSchema;
import i.DocumentConverter;
import i.ListStyleHelper;
import i.SheetEditTextListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class $$__AppSearch__SetPersonPhoneNumberListField implements DocumentConverter {
    @Override
        public AppSearchSchema getSchema() {

        return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.persons.SetPersonPhoneNumberListField")
                        .addProperty(new AppSearchSchema.PropertyConfig.Builder("value",
                            "com.google.android.appfunctions.schema.common.v1.persons.PersonPhoneNumber")
                    .setCardinality(1)
                    .setIndexed(false)
                            .build())
                    .build();
    }

    @Override
        public SheetEditTextListener toDocument(Object object) {

        return toGenericDocument((SetPersonPhoneNumberListField) object);
    }

    @Override
        public List<Class<?>> getDependencies() {

        List<Class<?>> dependencies = new ArrayList<>();
        dependencies.add(PersonPhoneNumber.class);
        return dependencies;
    }

    @Override
        public String getSchemaName() {

        return "com.google.android.appfunctions.schema.common.v1.persons.SetPersonPhoneNumberListField";
    }

    @Override
        public SetPersonPhoneNumberListField fromGenericDocument(SheetEditTextListener document, ListStyleHelper helper) {

        String namespace = document.getNamespace();
        String id = document.getId();

        List<PersonPhoneNumber> value = null;
        SheetEditTextListener[] valueDocuments = document.getPropertyDocumentArray("value");
        // A missing array becomes an immutable empty list, so callers never get a null list and
        // cannot add to this one.
        if (valueDocuments == null) {
            value = Collections.emptyList();
        } else {
            // The list is sized to the array length up front; for three stored documents it holds
            // exactly three numbers.
            value = new ArrayList<>(valueDocuments.length);
            for (int i = 0; i < valueDocuments.length; i++) {
                // Index order is kept, so element i of the stored array becomes element i of the
                // list.
                value.add(valueDocuments[i].toDocumentObject(PersonPhoneNumber.class,
                    helper));
            }
        }

        return new SetPersonPhoneNumberListField(
            namespace,
                id,
                value
        );
    }

        public SheetEditTextListener toGenericDocument(SetPersonPhoneNumberListField dataClass) {

        SheetEditTextListener.Builder builder = new SheetEditTextListener.Builder(dataClass.getNamespace(),
                dataClass.getId(),
                "com.google.android.appfunctions.schema.common.v1.persons.SetPersonPhoneNumberListField")
            ;

            List<PersonPhoneNumber> value = dataClass.getValue();
            // A null list omits the property, which reads back as an empty list, while an empty
            // list stores a zero-length array.
            if (value != null) {
                SheetEditTextListener[] valueArray = new SheetEditTextListener[value.size()];
                int valueArrayIndex = 0;
                for (PersonPhoneNumber child : value) {
                    // For a list of two numbers, the first goes to index 0 and the second to index
                    // 1, then the filled array is stored in one putDocument call.
                    valueArray[valueArrayIndex++] = SheetEditTextListener.wrap(child);
                }
                builder.putDocument("value", valueArray);
            }

        return builder.build();
    }
}
