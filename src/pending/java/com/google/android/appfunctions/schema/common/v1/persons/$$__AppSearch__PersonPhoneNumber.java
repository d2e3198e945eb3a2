/*
 * Converts PersonPhoneNumber objects to and from a flat generic document of three string
 * properties (phoneNumber, type and customType) and provides the schema for it. It has no nested
 * properties. Converters that list PersonPhoneNumber as a dependency refer to this schema by its
 * name literal.
 */
package com.google.android.appfunctions.schema.common.v1.persons;

import internal.AppSearchSchema;
import internal.DocumentConverter;
import internal.ListStyleHelper;
import internal.SheetEditTextListener;

import java.util.Collections;
import java.util.List;

/**
 * Converts {@link PersonPhoneNumber} to and from its AppSearch document form.
 */
public final class $$__AppSearch__PersonPhoneNumber implements DocumentConverter {
  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.persons.PersonPhoneNumber";
  }

  @Override
  public PersonPhoneNumber fromGenericDocument(SheetEditTextListener genericDoc,
      ListStyleHelper typeStartData) {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    // Keeps index 0 only, so {"555","556"} gives "555". A null or empty array gives null, and type
    // and customType follow the same rule.
    String[] phoneNumberArray = genericDoc.getPropertyStrings("phoneNumber");
    String phoneNumber;
    if (phoneNumberArray != null && phoneNumberArray.length != 0) {
      phoneNumber = phoneNumberArray[0];
    } else {
      phoneNumber = null;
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
    // All three fields are String and positional, so their order must line up with the constructor
    // parameters.
    return new PersonPhoneNumber(namespace, id, phoneNumber, type, customType);
  }

  @Override
  public AppSearchSchema getSchema() {
    // phoneNumber and type are declared required and customType optional; none of them is indexed
    // or tokenized.
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.persons.PersonPhoneNumber")
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("phoneNumber")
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
    // Casting first means any other type fails with ClassCastException.
    return toGenericDocument((PersonPhoneNumber) document);
  }

  @Override
  public List<Class<?>> getDependencies() {
    // An empty immutable list, since nothing here refers to another schema.
    return Collections.emptyList();
  }

  public SheetEditTextListener toGenericDocument(PersonPhoneNumber dataClass) {
    SheetEditTextListener.Builder builder = new SheetEditTextListener.Builder(
        dataClass.c(),
        dataClass.b(),
        "com.google.android.appfunctions.schema.common.v1.persons.PersonPhoneNumber");
    String phoneNumber = dataClass.d();
    // Null fields are skipped rather than stored, and the reader turns their absence back into
    // null.
    if (phoneNumber != null) {
      builder.setPropertyString("phoneNumber", phoneNumber);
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
