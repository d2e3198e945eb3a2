package com.google.android.appfunctions.schema.common.v1.persons;

import com.google.android.appfunctions.schema.common.v1.types.Uri;

import internal.AppSearchSchema;
import internal.DocumentConverter;
import internal.ListStyleHelper;
import internal.SheetEditTextListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Converts {@link Person} to and from its AppSearch document form.
 */
public final class $$__AppSearch__Person implements DocumentConverter {
  @Override
  public String getSchemaName() {
    // This name also appears in getSchema and toGenericDocument; the three literals must agree.
    return "com.google.android.appfunctions.schema.common.v1.persons.Person";
  }

  @Override
  public Person fromGenericDocument(SheetEditTextListener genericDoc,
      ListStyleHelper typeStartData) {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    // Only index 0 is used, so {"Bo","Bob"} gives "Bo". A null or zero-length array gives null,
    // and the required cardinality on displayName is not checked at read time.
    String[] displayNameArray = genericDoc.getPropertyStrings("displayName");
    String displayName;
    if (displayNameArray != null && displayNameArray.length != 0) {
      displayName = displayNameArray[0];
    } else {
      displayName = null;
    }
    // givenName, middleName and familyName reuse the same first-value-or-null rule.
    String[] givenNameArray = genericDoc.getPropertyStrings("givenName");
    String givenName;
    if (givenNameArray != null && givenNameArray.length != 0) {
      givenName = givenNameArray[0];
    } else {
      givenName = null;
    }
    String[] middleNameArray = genericDoc.getPropertyStrings("middleName");
    String middleName;
    if (middleNameArray != null && middleNameArray.length != 0) {
      middleName = middleNameArray[0];
    } else {
      middleName = null;
    }
    String[] familyNameArray = genericDoc.getPropertyStrings("familyName");
    String familyName;
    if (familyNameArray != null && familyNameArray.length != 0) {
      familyName = familyNameArray[0];
    } else {
      familyName = null;
    }
    SheetEditTextListener externalUriDocument = genericDoc.getPropertyDocument("externalUri");
    Uri externalUri;
    if (externalUriDocument != null) {
      // typeStartData is passed unchanged into the nested Uri conversion; an absent document
      // leaves externalUri null.
      externalUri = externalUriDocument.toDocumentClass(Uri.class, typeStartData);
    } else {
      externalUri = null;
    }
    SheetEditTextListener[] phoneNumbersDocuments = genericDoc.getPropertyDocuments("phoneNumbers");
    List<PersonPhoneNumber> phoneNumbers;
    // When the property is missing the list is Collections.emptyList(), which throws on add. When
    // an array is present, even an empty one, the list is a new ArrayList sized to the array.
    if (phoneNumbersDocuments == null) {
      phoneNumbers = Collections.emptyList();
    } else {
      phoneNumbers = new ArrayList<>(phoneNumbersDocuments.length);
      // Converts elements in stored order, so the list keeps the order of the document array.
      for (int i = 0; i < phoneNumbersDocuments.length; i++) {
        PersonPhoneNumber item = phoneNumbersDocuments[i].toDocumentClass(PersonPhoneNumber.class, typeStartData);
        phoneNumbers.add(item);
      }
    }
    SheetEditTextListener[] emailAddressesDocuments = genericDoc.getPropertyDocuments("emailAddresses");
    List<PersonEmailAddress> emailAddresses;
    // Emails follow the same rule: missing gives an immutable empty list, and present gives a
    // mutable one in stored order.
    if (emailAddressesDocuments == null) {
      emailAddresses = Collections .emptyList();
    } else {
      emailAddresses = new ArrayList<>(emailAddressesDocuments.length);
      for (int i = 0; i < emailAddressesDocuments.length; i++) {
        PersonEmailAddress item = emailAddressesDocuments[i].toDocumentClass(PersonEmailAddress.class, typeStartData);
        emailAddresses.add(item);
      }
    }
    // Arguments are positional. The four String name fields could be swapped without a compile
    // error, so their order must match the constructor.
    return new Person(namespace, id, displayName, givenName, middleName, familyName, externalUri, phoneNumbers, emailAddresses);
  }

  @Override
  public AppSearchSchema getSchema() {
    // displayName is the sole required property. The lists are REPEATED nested documents whose
    // schema-name literals must match PersonPhoneNumber and PersonEmailAddress. No property is
    // indexed, tokenized or joinable.
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.persons.Person")
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("displayName")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_REQUIRED)
        .setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE)
        .setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE)
        .setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE)
        .build())
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("givenName")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
        .setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE)
        .setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE)
        .setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE)
        .build())
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("middleName")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
        .setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE)
        .setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE)
        .setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE)
        .build())
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("familyName")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
        .setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE)
        .setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE)
        .setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE)
        .build())
      .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("externalUri", "com.google.android.appfunctions.schema.common.v1.types.Uri")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
        .setShouldIndexNestedProperties(false)
        .build())
      .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("phoneNumbers", "com.google.android.appfunctions.schema.common.v1.persons.PersonPhoneNumber")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_REPEATED)
        .setShouldIndexNestedProperties(false)
        .build())
      .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("emailAddresses", "com.google.android.appfunctions.schema.common.v1.persons.PersonEmailAddress")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_REPEATED)
        .setShouldIndexNestedProperties(false)
        .build())
      .build();
  }

  @Override
  public SheetEditTextListener toDocument(Object document) {
    // The cast happens first, so any object that is not a Person throws ClassCastException.
    return toGenericDocument((Person) document);
  }

  @Override
  public List<Class<?>> getDependencies() {
    // Names the three nested classes used in getSchema, one entry each, in a new list per call.
    List<Class<?>> dependencies = new ArrayList<>();
    dependencies.add(Uri.class);
    dependencies.add(PersonPhoneNumber.class);
    dependencies.add(PersonEmailAddress.class);
    return dependencies;
  }

  public SheetEditTextListener toGenericDocument(Person dataClass) {
    SheetEditTextListener.Builder builder = new SheetEditTextListener.Builder(
        dataClass.h(),
        dataClass.f(),
        "com.google.android.appfunctions.schema.common.v1.persons.Person");
    String displayName = dataClass.a();
    // A null string leaves the property unset, which fromGenericDocument maps back to null.
    if (displayName != null) {
      builder.setPropertyString("displayName", displayName);
    }
    String givenName = dataClass.e();
    if (givenName != null) {
      builder.setPropertyString("givenName", givenName);
    }
    String middleName = dataClass.g();
    if (middleName != null) {
      builder.setPropertyString("middleName", middleName);
    }
    String familyName = dataClass.d();
    if (familyName != null) {
      builder.setPropertyString("familyName", familyName);
    }
    Uri externalUri = dataClass.c();
    if (externalUri != null) {
      builder.setPropertyDocument("externalUri", SheetEditTextListener.toGenericDocument(externalUri));
    }
    List<PersonPhoneNumber> phoneNumbers = dataClass.i();
    // A null list leaves phoneNumbers unset, but an empty list writes a zero-length array. The
    // index counter fills items in iteration order, so three numbers land in items[0] to items[2]
    // in list order.
    if (phoneNumbers != null) {
      SheetEditTextListener[] items = new SheetEditTextListener[phoneNumbers.size()];
      int index = 0;
      for (PersonPhoneNumber item: phoneNumbers) {
        items[index] = SheetEditTextListener.toGenericDocument(item);
        index++;
      }
      builder.setPropertyDocument("phoneNumbers", items);
    }
    List<PersonEmailAddress> emailAddresses = dataClass.b();
    // Email addresses use the same null-versus-empty handling and order-preserving fill.
    if (emailAddresses != null) {
      SheetEditTextListener[] items = new SheetEditTextListener[emailAddresses.size()];
      int index = 0;
      for (PersonEmailAddress item: emailAddresses) {
        items[index] = SheetEditTextListener.toGenericDocument(item);
        index++;
      }
      builder.setPropertyDocument("emailAddresses", items);
    }
    return builder.build();
  }
}
