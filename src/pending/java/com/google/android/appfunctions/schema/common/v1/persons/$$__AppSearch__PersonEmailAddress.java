/*
 * Converts PersonEmailAddress objects to and from a flat generic document of three string
 * properties (emailAddress, type and customType) and provides its schema. It has no nested
 * properties. Other converters that list PersonEmailAddress among their dependencies embed this
 * schema by name.
 */
package com.google.android.appfunctions.schema.common.v1.persons;

import internal.AppSearchSchema;
import internal.DocumentConverter;
import internal.ListStyleHelper;
import internal.SheetEditTextListener;

import java.util.Collections;
import java.util.List;

/**
 * Converts {@link PersonEmailAddress} to and from its AppSearch document form.
 */
public final class $$__AppSearch__PersonEmailAddress implements DocumentConverter {
  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.persons.PersonEmailAddress";
  }

  @Override
  public PersonEmailAddress fromGenericDocument(SheetEditTextListener genericDoc,
      ListStyleHelper typeStartData) {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    // The first value wins, and a null or zero-length array gives null. type and customType below
    // use the same rule.
    String[] emailAddressArray = genericDoc.getPropertyStrings("emailAddress");
    String emailAddress;
    if (emailAddressArray != null && emailAddressArray.length != 0) {
      emailAddress = emailAddressArray[0];
    } else {
      emailAddress = null;
    }
    String[] typeArray = genericDoc.getPropertyStrings("type");
    String type;
    if (typeArray != null && typeArray.length != 0) {
      type = typeArray[0];
    } else {
      type = null;
    }
    String[] customTypeArray = genericDoc.getPropertyStrings("customType");
    String customType;
    if (customTypeArray != null && customTypeArray.length != 0) {
      customType = customTypeArray[0];
    } else {
      customType = null;
    }
    // All three fields are String and are passed positionally after namespace and id, so swapping
    // two would compile and exchange their values.
    return new PersonEmailAddress(namespace, id, emailAddress, type, customType);
  }

  @Override
  public AppSearchSchema getSchema() {
    // emailAddress and type are required and customType is optional; all three have indexing,
    // tokenizing and joining turned off.
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.persons.PersonEmailAddress")
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("emailAddress")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_REQUIRED)
        .setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE)
        .setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE)
        .setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE)
        .build())
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("type")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_REQUIRED)
        .setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE)
        .setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE)
        .setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE)
        .build())
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("customType")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
        .setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE)
        .setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE)
        .setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE)
        .build())
      .build();
  }

  @Override
  public SheetEditTextListener toDocument(Object document) {
    // The cast throws ClassCastException for any other class.
    return toGenericDocument((PersonEmailAddress) document);
  }

  @Override
  public List<Class<?>> getDependencies() {
    // Returns an immutable empty list because no property is a nested document.
    return Collections.emptyList();
  }

  public SheetEditTextListener toGenericDocument(PersonEmailAddress dataClass) {
    SheetEditTextListener.Builder builder = new SheetEditTextListener.Builder(
        dataClass.d(),
        dataClass.c(),
        "com.google.android.appfunctions.schema.common.v1.persons.PersonEmailAddress");
    String emailAddress = dataClass.b();
    // Each string is written only when non-null, so a null customType leaves the property absent
    // and reads back as null.
    if (emailAddress != null) {
      builder.setPropertyString("emailAddress", emailAddress);
    }
    String type = dataClass.e();
    if (type != null) {
      builder.setPropertyString("type", type);
    }
    String customType = dataClass.a();
    if (customType != null) {
      builder.setPropertyString("customType", customType);
    }
    return builder.build();
  }
}
