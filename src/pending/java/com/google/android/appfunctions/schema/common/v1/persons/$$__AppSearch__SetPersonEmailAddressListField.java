package com.google.android.appfunctions.schema.common.v1.persons;

import internal.AppSearchSchema;
import internal.DocumentConverter;
import internal.ListStyleHelper;
import internal.SheetEditTextListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Converts {@link SetPersonEmailAddressListField} to and from its AppSearch document form.
 */
public final class $$__AppSearch__SetPersonEmailAddressListField implements DocumentConverter {
  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.persons.SetPersonEmailAddressListField";
  }

  @Override
  public SetPersonEmailAddressListField fromGenericDocument(SheetEditTextListener genericDoc,
      ListStyleHelper typeStartData) {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    SheetEditTextListener[] valueDocuments = genericDoc.getPropertyDocuments("value");
    List<PersonEmailAddress> value;
    // A missing property gives Collections.emptyList(), which rejects add. A present array, even
    // of length 0, gives a new ArrayList sized to it.
    if (valueDocuments == null) {
      value = Collections .emptyList();
    } else {
      value = new ArrayList<>(valueDocuments.length);
      // Elements are converted in array order, so list order matches stored order.
      for (int i = 0; i < valueDocuments.length; i++) {
        PersonEmailAddress item = valueDocuments[i].toDocumentClass(PersonEmailAddress.class, typeStartData);
        value.add(item);
      }
    }
    return new SetPersonEmailAddressListField(namespace, id, value);
  }

  @Override
  public AppSearchSchema getSchema() {
    // value is a REPEATED nested document property whose schema-name literal must match
    // PersonEmailAddress.
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.persons.SetPersonEmailAddressListField")
      .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("value", "com.google.android.appfunctions.schema.common.v1.persons.PersonEmailAddress")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_REPEATED)
        .setShouldIndexNestedProperties(false)
        .build())
      .build();
  }

  @Override
  public SheetEditTextListener toDocument(Object document) {
    return toGenericDocument((SetPersonEmailAddressListField) document);
  }

  @Override
  public List<Class<?>> getDependencies() {
    List<Class<?>> dependencies = new ArrayList<>();
    dependencies.add(PersonEmailAddress.class);
    return dependencies;
  }

  public SheetEditTextListener toGenericDocument(SetPersonEmailAddressListField dataClass) {
    SheetEditTextListener.Builder builder = new SheetEditTextListener.Builder(
        dataClass.b(),
        dataClass.a(),
        "com.google.android.appfunctions.schema.common.v1.persons.SetPersonEmailAddressListField");
    List<PersonEmailAddress> value = dataClass.c();
    // A null list leaves the property unset, while an empty list writes a zero-length array. The
    // counter fills items in iteration order, so two addresses land in items[0] and items[1] as
    // listed.
    if (value != null) {
      SheetEditTextListener[] items = new SheetEditTextListener[value.size()];
      int index = 0;
      for (PersonEmailAddress item: value) {
        items[index] = SheetEditTextListener.toGenericDocument(item);
        index++;
      }
      builder.setPropertyDocument("value", items);
    }
    return builder.build();
  }
}
