/*
 * Converts FindEmailsParams objects to and from SheetEditTextListener documents, and describes
 * their stored layout as an AppSearchSchema. getSchema declares nine properties: an optional
 * query, optional startTime and endTime documents of type DateTime, optional sent and read
 * booleans, repeated senderIds, recipientIds and labels strings, and a required maxCount long.
 * toGenericDocument reads the object's getters and writes each non-null value under its property
 * name. fromGenericDocument reads the same names back and passes them in constructor order to
 * FindEmailsParams. The schema, both conversion methods and getSchemaName must agree on every
 * property name and on the schema type string, so a rename has to be made in all of them.
 */
package com.google.android.appfunctions.schema.common.v1.email;

import com.google.android.appfunctions.schema.common.v1.types.DateTime;

import i.AppSearchSchema;
import i.DocumentFactory;
import i.ListStyleHelper;
import i.SheetEditTextListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class $$__AppSearch__FindEmailsParams implements DocumentFactory {
  /**
   * Builds a new schema on every call. The type name here must equal getSchemaName and the type
   * string passed to the builder in toGenericDocument. The two DateTime properties refer to
   * another schema type by its full name, and setShouldIndexNestedProperties(false) keeps the
   * fields inside those nested documents out of the index.
   */
  @Override
  public  AppSearchSchema getSchema() {
    // Cardinality: 1 = repeated, 2 = optional, 3 = required; 0 leaves indexing, tokenizing and joining off
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.email.FindEmailsParams")
        .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("query")
          .setCardinality(2)
        .setTokenizerType(0)
        .setIndexingType(0)
        .setJoinableValueType(0)
        .build())
    .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("startTime", "com.google.android.appfunctions.schema.common.v1.types.DateTime")
      .setCardinality(2)
      .setShouldIndexNestedProperties(false)
      .build())
    .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("endTime", "com.google.android.appfunctions.schema.common.v1.types.DateTime")
      .setCardinality(2)
      .setShouldIndexNestedProperties(false)
      .build())
    .addProperty(new AppSearchSchema.BooleanPropertyConfig.Builder("sent")
      .setCardinality(2)
      .build())
    .addProperty(new AppSearchSchema.BooleanPropertyConfig.Builder("read")
      .setCardinality(2)
      .build())
    .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("senderIds")
      .setCardinality(1)
        .setTokenizerType(0)
        .setIndexingType(0)
        .setJoinableValueType(0)
        .build())
    .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("recipientIds")
      .setCardinality(1)
        .setTokenizerType(0)
        .setIndexingType(0)
        .setJoinableValueType(0)
        .build())
    .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("labels")
      .setCardinality(1)
        .setTokenizerType(0)
        .setIndexingType(0)
        .setJoinableValueType(0)
        .build())
    .addProperty(new AppSearchSchema.LongPropertyConfig.Builder("maxCount")
      .setCardinality(3)
        .setIndexingType(0)
        .build())
    .build();
  }

  /**
   * Entry point for callers that hold an untyped object. The cast throws ClassCastException for
   * anything that is not a FindEmailsParams. It also makes the next call resolve to the typed
   * overload below; without it, the call would resolve to this method and recurse.
   */
  @Override
  public  SheetEditTextListener toGenericDocument(java.lang.Object instance) {
    FindEmailsParams document = (FindEmailsParams) instance;
    return toGenericDocument(document);
  }

  /**
   * Returns a new ArrayList on every call, so callers can change it without affecting later calls.
   * It holds DateTime, the only class used by a nested document property here; startTime and
   * endTime share it, so it is listed once.
   */
  @Override
  public  List<java.lang.Class<?>> getDependencies() {
    List<java.lang.Class<?>> dependencyList = new ArrayList<>();
    dependencyList.add(DateTime.class);
    return dependencyList;
  }

  /**
   * Uses the same literal as getSchema and toGenericDocument. All three must stay identical, or
   * the schema, the documents written and this reported name describe different types.
   */
  @Override
  public  String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.email.FindEmailsParams";
  }

  /**
   * Rebuilds a FindEmailsParams one property at a time. Absent single-value properties become
   * null, absent repeated properties become empty lists, and maxCount is read with no presence
   * check. Namespace and id are read first because the constructor takes them ahead of the fields,
   * and the argument order at the end must follow the constructor's parameters.
   */
  @Override
  public  FindEmailsParams fromGenericDocument(SheetEditTextListener genericDoc,
      ListStyleHelper documentClassFactoryRegistry) {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    String propertyHelper_query_stringValue = null;
    String[] propertyHelper_query_value = genericDoc.getPropertyStrings("query");
    // A missing property or an empty array leaves query null. When there are several values, only
    // the first is kept, so the values inbox and draft yield inbox.
    if (propertyHelper_query_value != null && propertyHelper_query_value.length != 0) {
      propertyHelper_query_stringValue = propertyHelper_query_value[0];
    }
    String stringParam_query = propertyHelper_query_stringValue;
    DateTime propertyHelper_startTime_value = null;
    SheetEditTextListener propertyHelper_startTime_propertyValue = genericDoc.getPropertyDocument("startTime");
    // The nested document is turned into a DateTime using the registry passed to this method. When
    // no startTime was written, the field stays null.
    if (propertyHelper_startTime_propertyValue != null) {
      propertyHelper_startTime_value = propertyHelper_startTime_propertyValue.toDocumentClass(DateTime.class, documentClassFactoryRegistry);
    }
    DateTime stringParam_startTime = propertyHelper_startTime_value;
    DateTime propertyHelper_endTime_value = null;
    SheetEditTextListener propertyHelper_endTime_propertyValue = genericDoc.getPropertyDocument("endTime");
    if (propertyHelper_endTime_propertyValue != null) {
      propertyHelper_endTime_value = propertyHelper_endTime_propertyValue.toDocumentClass(DateTime.class, documentClassFactoryRegistry);
    }
    DateTime stringParam_endTime = propertyHelper_endTime_value;
    Boolean propertyHelper_sent_booleanValue = null;
    boolean[] propertyHelper_sent_value = genericDoc.getPropertyBooleans("sent");
    if (propertyHelper_sent_value != null && propertyHelper_sent_value.length != 0) {
      // Boxes the first stored flag, so {true} gives Boolean.TRUE. A missing or empty array leaves
      // null, which keeps "not set" distinct from false.
      propertyHelper_sent_booleanValue = (boolean) propertyHelper_sent_value[0];
    }
    Boolean stringParam_sent = propertyHelper_sent_booleanValue;
    Boolean propertyHelper_read_booleanValue = null;
    boolean[] propertyHelper_read_value = genericDoc.getPropertyBooleans("read");
    if (propertyHelper_read_value != null && propertyHelper_read_value.length != 0) {
      propertyHelper_read_booleanValue = (boolean) propertyHelper_read_value[0];
    }
    Boolean stringParam_read = propertyHelper_read_booleanValue;
    // Repeated properties start as an immutable empty list instead of null. If getPropertyStrings
    // returns null for a property that was never written, a null senderIds list on the original
    // object comes back here as an empty list.
    List<java.lang.String> propertyHelper_senderIds_stringArrayValue = Collections.emptyList();
    String[] propertyHelper_senderIds_value = genericDoc.getPropertyStrings("senderIds");
    if (propertyHelper_senderIds_value != null) {
      // Arrays.asList wraps the returned array in a fixed-size list: set works, but add and remove
      // throw UnsupportedOperationException.
      propertyHelper_senderIds_stringArrayValue = Arrays.asList(propertyHelper_senderIds_value);
    }
    List<java.lang.String> stringParam_senderIds = propertyHelper_senderIds_stringArrayValue;
    List<java.lang.String> propertyHelper_recipientIds_stringArrayValue = Collections.emptyList();
    String[] propertyHelper_recipientIds_value = genericDoc.getPropertyStrings("recipientIds");
    if (propertyHelper_recipientIds_value != null) {
      propertyHelper_recipientIds_stringArrayValue = Arrays.asList(propertyHelper_recipientIds_value);
    }
    List<java.lang.String> stringParam_recipientIds = propertyHelper_recipientIds_stringArrayValue;
    List<java.lang.String> propertyHelper_labels_stringArrayValue = Collections.emptyList();
    String[] propertyHelper_labels_value = genericDoc.getPropertyStrings("labels");
    if (propertyHelper_labels_value != null) {
      propertyHelper_labels_stringArrayValue = Arrays.asList(propertyHelper_labels_value);
    }
    List<java.lang.String> stringParam_labels = propertyHelper_labels_stringArrayValue;
    // The long value is narrowed to int. Values written by toGenericDocument start as int, so they
    // come back unchanged. A stored long outside the int range keeps only its low 32 bits, so
    // 4294967297 becomes 1.
    int propertyHelper_maxCount_longVal = (int) genericDoc.getPropertyLong("maxCount");
    int stringParam_maxCount = propertyHelper_maxCount_longVal;
    return new FindEmailsParams(namespace, id, stringParam_query, stringParam_startTime, stringParam_endTime, stringParam_sent, stringParam_read, stringParam_senderIds, stringParam_recipientIds, stringParam_labels, stringParam_maxCount);
  }

  /**
   * Creates the document under the instance's namespace and id, using this schema's type name.
   * Each nullable getter is checked, so a null field leaves its property out of the document. The
   * nested DateTime values are converted with wrapDocument before they are attached.
   */
  public  SheetEditTextListener toGenericDocument(FindEmailsParams instance) {
    SheetEditTextListener.Builder builder = new SheetEditTextListener.Builder(instance.getNamespace(), instance.getId(), "com.google.android.appfunctions.schema.common.v1.email.FindEmailsParams");
    java.lang.String field_query = instance.getQuery();
    if (field_query != null) {
      builder.setPropertyStrings("query", field_query);
    }
    DateTime field_startTime = instance.getStartTime();
    if (field_startTime != null) {
      SheetEditTextListener property = SheetEditTextListener.wrapDocument(field_startTime);
      builder.putPropertyDocument("startTime", property);
    }
    DateTime field_endTime = instance.getEndTime();
    if (field_endTime != null) {
      SheetEditTextListener property = SheetEditTextListener.wrapDocument(field_endTime);
      builder.putPropertyDocument("endTime", property);
    }
    Boolean field_sent = instance.getSent();
    if (field_sent != null) {
      builder.putPropertyBoolean("sent", field_sent);
    }
    Boolean field_read = instance.getRead();
    if (field_read != null) {
      builder.putPropertyBoolean("read", field_read);
    }
    List<java.lang.String> field_senderIds = instance.getSenderIds();
    if (field_senderIds != null) {
      // toArray with a zero-length array allocates a String[] of the right size. An empty list
      // still sets the property, with no values.
      String[] stringArray = field_senderIds.toArray(new String[0]);
      builder.setPropertyStrings("senderIds", stringArray);
    }
    List<java.lang.String> field_recipientIds = instance.getRecipientIds();
    if (field_recipientIds != null) {
      String[] stringArray = field_recipientIds.toArray(new String[0]);
      builder.setPropertyStrings("recipientIds", stringArray);
    }
    List<java.lang.String> field_labels = instance.getLabels();
    if (field_labels != null) {
      String[] stringArray = field_labels.toArray(new String[0]);
      builder.setPropertyStrings("labels", stringArray);
    }
    // maxCount is a primitive int and cannot be null, so it is written every time, widened to long
    // for the long property.
    int field_maxCount = instance.getMaxCount();
    builder.putPropertyLong("maxCount", field_maxCount);
    return builder.build();
  }
}
