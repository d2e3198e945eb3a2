/*
 * Maps UpdatePersonParams to and from a SheetEditTextListener document and declares the matching
 * schema: one string property "personId" and seven nested-document properties, each holding a
 * wrapper for one person attribute. toGenericDocument starts a builder with the object's
 * namespace, id and this schema name, then writes each non-null field. fromGenericDocument
 * reverses that: it reads namespace and id first, then turns each nested document back into its
 * wrapper class with the caller's helper. Null fields are never written and absent properties read
 * as null, so null survives a round trip. getDependencies names the wrapper classes that these
 * nested properties refer to by qualified name.
 */
package com.google.android.appfunctions.schema.common.v1.persons;

import com.google.android.appfunctions.schema.common.v1.types.SetStringField;
import com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField;
import com.google.android.appfunctions.schema.common.v1.types.SetUriNullableField;

import i.AppSearchSchema;
import i.DocumentConverter;
import i.ListStyleHelper;
import i.SheetEditTextListener;

import java.util.ArrayList;
import java.util.List;

public final class $$__AppSearch__UpdatePersonParams implements DocumentConverter {
    @Override
        public AppSearchSchema getSchema() {

        // The schema name and every nested type string must stay in step with getSchemaName, the
        // builder call in toGenericDocument and the classes in getDependencies. Renaming one
        // without the others leaves a property naming a type this file no longer lists.
        return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.persons.UpdatePersonParams")
                        .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("personId")
                    .setCardinality(3)
                    .setIndexingType(0)
                    .setTokenizerType(0)
                    .setJoinableValueType(0)
                            .build())
                .addProperty(new AppSearchSchema.PropertyConfig.Builder("displayName",
                        "com.google.android.appfunctions.schema.common.v1.types.SetStringField")
                    .setCardinality(2)
                    .setIndexed(false)
                            .build())
                .addProperty(new AppSearchSchema.PropertyConfig.Builder("givenName",
                        "com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField")
                    .setCardinality(2)
                    .setIndexed(false)
                            .build())
                .addProperty(new AppSearchSchema.PropertyConfig.Builder("middleName",
                        "com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField")
                    .setCardinality(2)
                    .setIndexed(false)
                            .build())
                .addProperty(new AppSearchSchema.PropertyConfig.Builder("familyName",
                        "com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField")
                    .setCardinality(2)
                    .setIndexed(false)
                            .build())
                .addProperty(new AppSearchSchema.PropertyConfig.Builder("externalUri",
                        "com.google.android.appfunctions.schema.common.v1.types.SetUriNullableField")
                    .setCardinality(2)
                    .setIndexed(false)
                            .build())
                .addProperty(new AppSearchSchema.PropertyConfig.Builder("phoneNumbers",
                        "com.google.android.appfunctions.schema.common.v1.persons.SetPersonPhoneNumberListField")
                    .setCardinality(2)
                    .setIndexed(false)
                            .build())
                .addProperty(new AppSearchSchema.PropertyConfig.Builder("emailAddresses",
                        "com.google.android.appfunctions.schema.common.v1.persons.SetPersonEmailAddressListField")
                    .setCardinality(2)
                    .setIndexed(false)
                            .build())
                    .build();
    }

    @Override
        public SheetEditTextListener toDocument(Object object) {

        // An argument that is not an UpdatePersonParams makes this cast throw ClassCastException.
        return toGenericDocument((UpdatePersonParams) object);
    }

    @Override
        public List<Class<?>> getDependencies() {

        // Seven nested properties use five distinct classes, because SetStringNullableField serves
        // three of them and is listed once. Adding a property of an already listed type therefore
        // needs no new entry here.
        List<Class<?>> dependencies = new ArrayList<>();
        dependencies.add(SetStringField.class);
        dependencies.add(SetStringNullableField.class);
        dependencies.add(SetUriNullableField.class);
        dependencies.add(SetPersonPhoneNumberListField.class);
        dependencies.add(SetPersonEmailAddressListField.class);
        return dependencies;
    }

    @Override
        public String getSchemaName() {

        return "com.google.android.appfunctions.schema.common.v1.persons.UpdatePersonParams";
    }

    @Override
        public UpdatePersonParams fromGenericDocument(SheetEditTextListener document, ListStyleHelper helper) {

        String namespace = document.getNamespace();
        String id = document.getId();

        String personId = null;
        // Only the first value is kept: a stored array of two strings yields the first one, and a
        // null or zero-length array leaves personId null.
        String[] personIdCopy = document.getPropertyStringArray("personId");
        if (personIdCopy != null
                && personIdCopy.length != 0) {
            personId = personIdCopy[0];
        }

        SetStringField displayName = null;
        SheetEditTextListener displayNameDocument = document.getPropertyDocument("displayName");
        if (displayNameDocument != null) {
            displayName = displayNameDocument.toDocumentObject(SetStringField.class,
            helper);
        }

        SetStringNullableField givenName = null;
        SheetEditTextListener givenNameDocument = document.getPropertyDocument("givenName");
        if (givenNameDocument != null) {
            givenName = givenNameDocument.toDocumentObject(SetStringNullableField.class,
            helper);
        }

        SetStringNullableField middleName = null;
        SheetEditTextListener middleNameDocument = document.getPropertyDocument("middleName");
        if (middleNameDocument != null) {
            middleName = middleNameDocument.toDocumentObject(SetStringNullableField.class,
            helper);
        }

        SetStringNullableField familyName = null;
        SheetEditTextListener familyNameDocument = document.getPropertyDocument("familyName");
        if (familyNameDocument != null) {
            familyName = familyNameDocument.toDocumentObject(SetStringNullableField.class,
            helper);
        }

        SetUriNullableField externalUri = null;
        SheetEditTextListener externalUriDocument = document.getPropertyDocument("externalUri");
        if (externalUriDocument != null) {
            externalUri = externalUriDocument.toDocumentObject(SetUriNullableField.class,
            helper);
        }

        // phoneNumbers comes back as the whole SetPersonPhoneNumberListField wrapper rather than a
        // bare list; the list itself is held inside that wrapper.
        SetPersonPhoneNumberListField phoneNumbers = null;
        SheetEditTextListener phoneNumbersDocument = document.getPropertyDocument("phoneNumbers");
        if (phoneNumbersDocument != null) {
            phoneNumbers = phoneNumbersDocument.toDocumentObject(SetPersonPhoneNumberListField.class,
            helper);
        }

        SetPersonEmailAddressListField emailAddresses = null;
        SheetEditTextListener emailAddressesDocument = document.getPropertyDocument("emailAddresses");
        if (emailAddressesDocument != null) {
            emailAddresses = emailAddressesDocument.toDocumentObject(SetPersonEmailAddressListField.class,
            helper);
        }

        // Constructor arguments are positional, and givenName, middleName and familyName have the
        // same type, so reordering them here would still compile but would swap their values.
        return new UpdatePersonParams(
            namespace,
                id,
                personId,
                displayName,
                givenName,
                middleName,
                familyName,
                externalUri,
                phoneNumbers,
                emailAddresses
        );
    }

        public SheetEditTextListener toGenericDocument(UpdatePersonParams dataClass) {

        // The builder takes namespace and id from the object, so fromGenericDocument gets them
        // back unchanged.
        SheetEditTextListener.Builder builder = new SheetEditTextListener.Builder(dataClass.getNamespace(),
                dataClass.getId(),
                "com.google.android.appfunctions.schema.common.v1.persons.UpdatePersonParams")
            ;

            // Writing a single string means the array read back has length one, which matches the
            // first-element read in fromGenericDocument.
            String personId = dataClass.getPersonId();
            if (personId != null) {
                builder.putString("personId", personId);
            }

            // Every field below is optional on write: a null value skips its putDocument call
            // entirely instead of storing an empty document.
            SetStringField displayName = dataClass.getDisplayName();
            if (displayName != null) {
                builder.putDocument("displayName", SheetEditTextListener.wrap(displayName));
            }

            SetStringNullableField givenName = dataClass.getGivenName();
            if (givenName != null) {
                builder.putDocument("givenName", SheetEditTextListener.wrap(givenName));
            }

            SetStringNullableField middleName = dataClass.getMiddleName();
            if (middleName != null) {
                builder.putDocument("middleName", SheetEditTextListener.wrap(middleName));
            }

            SetStringNullableField familyName = dataClass.getFamilyName();
            if (familyName != null) {
                builder.putDocument("familyName", SheetEditTextListener.wrap(familyName));
            }

            SetUriNullableField externalUri = dataClass.getExternalUri();
            if (externalUri != null) {
                builder.putDocument("externalUri", SheetEditTextListener.wrap(externalUri));
            }

            SetPersonPhoneNumberListField phoneNumbers = dataClass.getPhoneNumbers();
            if (phoneNumbers != null) {
                builder.putDocument("phoneNumbers", SheetEditTextListener.wrap(phoneNumbers));
            }

            SetPersonEmailAddressListField emailAddresses = dataClass.getEmailAddresses();
            if (emailAddresses != null) {
                builder.putDocument("emailAddresses", SheetEditTextListener.wrap(emailAddresses));
            }

        return builder.build();
    }
}
