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
 * Converts {@link CreatePersonParams} to and from its AppSearch document form.
 */
public final class $$__AppSearch__CreatePersonParams implements DocumentConverter {
  @Override
  public String getSchemaName() {
    // Must equal the literal used by getSchema and toGenericDocument, because each method keeps
    // its own copy.
    return "com.google.android.appfunctions.schema.common.v1.persons.CreatePersonParams";
  }

  @Override
  public CreatePersonParams fromGenericDocument(SheetEditTextListener genericDoc,
      ListStyleHelper typeStartData) {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    // A null or zero-length array gives null, and values past index 0 are dropped, so
    // {"Ann","Anna"} gives "Ann". The required flag on displayName in getSchema is not enforced
    // here.
    String[] displayNameArray = genericDoc.getPropertyStrings("displayName");
    String displayName;
    if (displayNameArray != null && displayNameArray.length != 0) {
      displayName = displayNameArray[0];
    } else {
      displayName = null;
    }
    // givenName, middleName and familyName below follow the same first-value-or-null rule.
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
      // The nested Uri is rebuilt with the same typeStartData; a missing property leaves
      // externalUri null.
      externalUri = externalUriDocument.toDocumentClass(Uri.class, typeStartData);
    } else {
      externalUri = null;
    }
    SheetEditTextListener[] phoneNumbersDocuments = genericDoc.getPropertyDocuments("phoneNumbers");
    List<PersonPhoneNumber> phoneNumbers;
        // A missing property gives Collections.emptyList(), which rejects add. A stored array,
        // even one of length 0, gives a fresh ArrayList that can grow, so callers that modify the
        // list see different behaviour in the two cases.
        if (phoneNumbersDocuments == null) {
      phoneNumbers = Collections .emptyList();
    } else {
      phoneNumbers = new ArrayList<>(phoneNumbersDocuments.length);
      // Elements are converted in array order, so list position i holds stored element i. Each
      // element is converted with the shared typeStartData.
      for (int i = 0; i < phoneNumbersDocuments.length; i++) {
        PersonPhoneNumber item = phoneNumbersDocuments[i].toDocumentClass(PersonPhoneNumber.class, typeStartData);
        phoneNumbers.add(item);
      }
    }
    SheetEditTextListener[] emailAddressesDocuments = genericDoc.getPropertyDocuments("emailAddresses");
    List<PersonEmailAddress> emailAddresses;
    // Same missing-versus-present rule as phoneNumbers: null gives the immutable empty list, and
    // an array gives a sized ArrayList.
    if (emailAddressesDocuments == null) {
      emailAddresses = Collections .emptyList();
    } else {
      emailAddresses = new ArrayList<>(emailAddressesDocuments.length);
      for (int i = 0; i < emailAddressesDocuments.length; i++) {
        PersonEmailAddress item = emailAddressesDocuments[i].toDocumentClass(PersonEmailAddress.class, typeStartData);
        emailAddresses.add(item);
      }
    }
    // Arguments are positional. The four name fields are all String, so a swapped pair would
    // compile and silently exchange values.
    return new CreatePersonParams(namespace, id, displayName, givenName, middleName, familyName, externalUri, phoneNumbers, emailAddresses);
  }

  @Override
  public AppSearchSchema getSchema() {
    // Only displayName is required. The other name parts and externalUri are optional, and the two
    // lists are REPEATED nested documents whose schema names must match those converters'
    // getSchemaName. Nothing is indexed or tokenized.
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.persons.CreatePersonParams")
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
    // Casts the untyped argument before conversion, so a wrong class fails with
    // ClassCastException.
    return toGenericDocument((CreatePersonParams) document);
  }

  @Override
  public List<Class<?>> getDependencies() {
    // Lists each nested type once: Uri, PersonPhoneNumber and PersonEmailAddress, matching the
    // three nested schema names in getSchema.
    List<Class<?>> dependencies = new ArrayList<>();
    dependencies.add(Uri.class);
    dependencies.add(PersonPhoneNumber.class);
    dependencies.add(PersonEmailAddress.class);
    return dependencies;
  }

  public SheetEditTextListener toGenericDocument(CreatePersonParams dataClass) {
    SheetEditTextListener.Builder builder = new SheetEditTextListener.Builder(
        dataClass.h(),
        dataClass.f(),
        "com.google.android.appfunctions.schema.common.v1.persons.CreatePersonParams");
    String displayName = dataClass.a();
    // Null strings are skipped, leaving the property absent, and fromGenericDocument turns absence
    // back into null.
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
    // A null list leaves the property unset, while an empty list still sets it with a zero-length
    // array. The array is sized by size() and filled through an index that follows iteration
    // order, so a two-number list fills items[0] and items[1] in list order.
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
    // Emails are written with the same null-versus-empty rule and order-preserving fill as phone
    // numbers.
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
