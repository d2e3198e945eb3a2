package com.google.android.appfunctions.schema.common.v1.persons;

import internal.AppSearchSchema;
import internal.DocumentConverter;
import internal.ListStyleHelper;
import internal.SheetEditTextListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts {@link SetPersonEmailAddressField} to and from its AppSearch document form.
 */
public final class $$__AppSearch__SetPersonEmailAddressField implements DocumentConverter {
  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.persons.SetPersonEmailAddressField";
  }

  @Override
  public SetPersonEmailAddressField fromGenericDocument(SheetEditTextListener genericDoc,
      ListStyleHelper typeStartData) {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    // An absent nested document gives a null value. The schema declares value required, but that
    // is not checked here.
    SheetEditTextListener valueDocument = genericDoc.getPropertyDocument("value");
    PersonEmailAddress value;
    if (valueDocument != null) {
      // typeStartData is handed to the nested conversion unchanged.
      value = valueDocument.toDocumentClass(PersonEmailAddress.class, typeStartData);
    } else {
      value = null;
    }
    return new SetPersonEmailAddressField(namespace, id, value);
  }

  @Override
  public AppSearchSchema getSchema() {
    // value is one required nested document, and its schema-name literal must match
    // PersonEmailAddress's getSchemaName.
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.persons.SetPersonEmailAddressField")
      .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("value", "com.google.android.appfunctions.schema.common.v1.persons.PersonEmailAddress")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_REQUIRED)
        .setShouldIndexNestedProperties(false)
        .build())
      .build();
  }

  @Override
  public SheetEditTextListener toDocument(Object document) {
    return toGenericDocument((SetPersonEmailAddressField) document);
  }

  @Override
  public List<Class<?>> getDependencies() {
    List<Class<?>> dependencies = new ArrayList<>();
    // Names PersonEmailAddress, the only schema referenced by getSchema.
    dependencies.add(PersonEmailAddress.class);
    return dependencies;
  }

  public SheetEditTextListener toGenericDocument(SetPersonEmailAddressField dataClass) {
    SheetEditTextListener.Builder builder = new SheetEditTextListener.Builder(
        dataClass.b(),
        dataClass.a(),
        "com.google.android.appfunctions.schema.common.v1.persons.SetPersonEmailAddressField");
    PersonEmailAddress value = dataClass.c();
    // A null value leaves the property unset instead of writing an empty nested document.
    if (value != null) {
      builder.setPropertyDocument("value", SheetEditTextListener.toGenericDocument(value));
    }
    return builder.build();
  }
}
