/*
 * Converts between SetByteArrayListField objects and generic documents that carry one repeated
 * bytes property named "value". getSchema describes that layout under SCHEMA_NAME.
 * toGenericDocument copies the list from c() into a byte[][] in list order, and
 * fromGenericDocument rebuilds a list from the stored array. It then passes that list to the
 * constructor with the document's namespace and id. A null list is written as an absent property
 * and read back as an empty list, so null does not survive a round trip.
 */
package com.google.android.appfunctions.schema.common.v1.types;

import i.AppSearchSchema;
import i.DocumentClassFactory;
import i.DocumentClassMappingContext;
import i.GenericDocument;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class $$__AppSearch__SetByteArrayListField implements DocumentClassFactory {
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.types.SetByteArrayListField";

  /**
   * Returns the {@link AppSearchSchema} that represents the document class.
   */
  @Override
  public AppSearchSchema getSchema() {
    return new AppSearchSchema.Builder(SCHEMA_NAME)
            .addProperty(new AppSearchSchema.BytesPropertyConfig.Builder("value")
                // repeated
                .setCardinality(1)
                .build()
            )
            .build();
  }

  public GenericDocument toGenericDocument(SetByteArrayListField document) {
    GenericDocument.Builder<?> builder = new GenericDocument.Builder<>(document.b(),
        document.a(), SCHEMA_NAME);
    List<byte[]> byteArrayList = document.c();
    if (byteArrayList != null) {
      // The outer array matches the list size, so a list of three arrays gives three rows; the
      // loop stores each inner array by reference without copying it.
      byte[][] byteArray = new byte[byteArrayList.size()][];
      int index = 0;
      for (byte[] j : byteArrayList) {
        byteArray[index] = j;
        index++;
      }
      builder.setPropertyBytes("value", byteArray);
    }
    return builder.build();
  }

  @Override
  public GenericDocument toGenericDocument(Object instance) {
    // The cast fails with ClassCastException when any other type is passed; the call then goes to
    // the typed overload.
    return toGenericDocument((SetByteArrayListField) instance);
  }

  @Override
  public SetByteArrayListField fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext mapper) {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    List<byte[]> byteArrayList = null;
    byte[][] byteArray = genericDoc.getPropertyBytesArray("value");
    if (byteArray == null) {
      // A missing property becomes an immutable empty list rather than null, so callers of c() on
      // a read object cannot add to it.
      byteArrayList = Collections.emptyList();
    } else {
      byteArrayList = new ArrayList<byte[]>(byteArray.length);
      for (int i = 0; i < byteArray.length; i++) {
        byteArrayList.add(byteArray[i]);
      }
    }
    // Construct the object
    SetByteArrayListField _singleObject = new SetByteArrayListField(namespace, id, byteArrayList);
    return _singleObject;
  }

  @Override
  public List<Class<?>> getDependencyDocumentClasses() {
    return Collections.emptyList();
  }

  @Override
  public String getSchemaName() {
    // Returns the same literal as SCHEMA_NAME; both must change together, or getSchema and this
    // method name different types.
    return "com.google.android.appfunctions.schema.common.v1.types.SetByteArrayListField";
  }
}
