/*
 * Converts UpdateTaskParams objects to and from SheetEditTextListener documents under a schema
 * named after UpdateTaskParams. getSchema declares one plain string property, taskId, and six
 * nested document properties, each typed by one of the four classes that getDependencies returns.
 * toGenericDocument hands off to buildGenericDocument, which copies namespace and id and sets only
 * non-null fields. fromGenericDocument reverses this and leaves any missing property as null, so a
 * null field survives a round trip as an absent property.
 */
package com.google.android.appfunctions.schema.common.v1.tasks;

import com.google.android.appfunctions.schema.common.v1.types.SetBooleanNullableField;
import com.google.android.appfunctions.schema.common.v1.types.SetDateTimeNullableField;
import com.google.android.appfunctions.schema.common.v1.types.SetStringField;
import com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField;

import appsearch.AppSearchDocumentClassFactory;
import appsearch.AppSearchSchema;
import appsearch.ListStyleHelper;
import appsearch.SheetEditTextListener;

import java.util.ArrayList;
import java.util.List;

public final class $$__AppSearch__UpdateTaskParams implements AppSearchDocumentClassFactory<UpdateTaskParams> {
  @Override
  public AppSearchSchema getSchema() {
    // The same schema-name literal appears here, in getSchemaName and in the Builder call in
    // buildGenericDocument, so renaming it means changing all three in step.
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.tasks.UpdateTaskParams")
      .addProperty(
        new AppSearchSchema.PropertyConfig.Builder("taskId")
          .setCardinality(3)
          .setIndexingType(0)
          .setTokenizerType(0)
          .setJoinableValueType(0)
          .build())
      .addProperty(
        new AppSearchSchema.DocumentPropertyConfig.Builder("title", "com.google.android.appfunctions.schema.common.v1.types.SetStringField")
          .setCardinality(2)
          .setShouldIndexNestedProperties(false)
          .build())
      .addProperty(
        new AppSearchSchema.DocumentPropertyConfig.Builder("description", "com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField")
          .setCardinality(2)
          .setShouldIndexNestedProperties(false)
          .build())
      .addProperty(
        new AppSearchSchema.DocumentPropertyConfig.Builder("completed", "com.google.android.appfunctions.schema.common.v1.types.SetBooleanNullableField")
          .setCardinality(2)
          .setShouldIndexNestedProperties(false)
          .build())
      .addProperty(
        new AppSearchSchema.DocumentPropertyConfig.Builder("dateTime", "com.google.android.appfunctions.schema.common.v1.types.SetDateTimeNullableField")
          .setCardinality(2)
          .setShouldIndexNestedProperties(false)
          .build())
      .addProperty(
        new AppSearchSchema.DocumentPropertyConfig.Builder("allDay", "com.google.android.appfunctions.schema.common.v1.types.SetBooleanNullableField")
          .setCardinality(2)
          .setShouldIndexNestedProperties(false)
          .build())
      .addProperty(
        new AppSearchSchema.DocumentPropertyConfig.Builder("recurrenceSchedule", "com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField")
          .setCardinality(2)
          .setShouldIndexNestedProperties(false)
          .build())
      .build();
  }

  @Override
  public SheetEditTextListener toGenericDocument(final UpdateTaskParams dataClass) {
    // Conversion lives in the public buildGenericDocument, so callers outside the factory
    // interface reach the same logic.
    return buildGenericDocument(dataClass);
  }

  @Override
  public List<Class<?>> getDependencies() {
    // Each nested class is listed once even where two properties share it, giving four entries for
    // six nested properties.
    List<Class<?>> dependencies = new ArrayList<>();
    dependencies.add(SetStringField.class);
    dependencies.add(SetStringNullableField.class);
    dependencies.add(SetBooleanNullableField.class);
    dependencies.add(SetDateTimeNullableField.class);
    return dependencies;
  }

  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.tasks.UpdateTaskParams";
  }

  @Override
  public UpdateTaskParams fromGenericDocument(final SheetEditTextListener __document_param,
      final ListStyleHelper __cache_param) {
    // Namespace and id come from the document's own metadata rather than from its properties,
    // matching how buildGenericDocument passes them to the Builder.
    String name = __document_param.getNamespace();
    String id = __document_param.getId();
    String _taskId = null;
    String[] _taskId_tmp = __document_param.getPropertyStringArray("taskId");
    // A missing or empty array leaves taskId null, and only the first element is kept, so ["a",
    // "b"] yields "a".
    if (_taskId_tmp != null && _taskId_tmp.length != 0) {
      _taskId = _taskId_tmp[0];
    }
    SetStringField _title = null;
    SheetEditTextListener _title_doc = __document_param.getPropertyDocument("title");
    if (_title_doc != null) {
      // The cache argument is passed into every nested conversion, so all six nested reads share
      // it.
      _title = _title_doc.toDocumentClass(SetStringField.class, __cache_param);
    }
    SetStringNullableField _description = null;
    SheetEditTextListener _description_doc = __document_param.getPropertyDocument("description");
    if (_description_doc != null) {
      _description = _description_doc.toDocumentClass(SetStringNullableField.class, __cache_param);
    }
    SetBooleanNullableField _completed = null;
    SheetEditTextListener _completed_doc = __document_param.getPropertyDocument("completed");
    if (_completed_doc != null) {
      _completed = _completed_doc.toDocumentClass(SetBooleanNullableField.class, __cache_param);
    }
    SetDateTimeNullableField _dateTime = null;
    SheetEditTextListener _dateTime_doc = __document_param.getPropertyDocument("dateTime");
    if (_dateTime_doc != null) {
      _dateTime = _dateTime_doc.toDocumentClass(SetDateTimeNullableField.class, __cache_param);
    }
    SetBooleanNullableField _allDay = null;
    SheetEditTextListener _allDay_doc = __document_param.getPropertyDocument("allDay");
    if (_allDay_doc != null) {
      _allDay = _allDay_doc.toDocumentClass(SetBooleanNullableField.class, __cache_param);
    }
    SetStringNullableField _recurrenceSchedule = null;
    SheetEditTextListener _recurrenceSchedule_doc = __document_param.getPropertyDocument("recurrenceSchedule");
    if (_recurrenceSchedule_doc != null) {
      _recurrenceSchedule = _recurrenceSchedule_doc.toDocumentClass(SetStringNullableField.class, __cache_param);
    }
    // The arguments follow the UpdateTaskParams constructor order exactly, and any property absent
    // from the document arrives as null.
    UpdateTaskParams _appsearch_updateTaskParams = new UpdateTaskParams(name,id,_taskId,_title,_description,_completed,_dateTime,_allDay,_recurrenceSchedule);
    return _appsearch_updateTaskParams;
  }

  public SheetEditTextListener buildGenericDocument(final UpdateTaskParams __dataClass) {
    // The document takes namespace and id from the object and the schema type from the same
    // literal that getSchema declares.
    SheetEditTextListener.Builder __builder = new SheetEditTextListener.Builder(__dataClass.getNamespace(), __dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.tasks.UpdateTaskParams");
    String __taskId = __dataClass.getTaskId();
    // Null fields are skipped rather than written, so the property is absent, which
    // fromGenericDocument turns back into null.
    if (__taskId != null) {
      __builder.setPropertyString("taskId", __taskId);
    }
    SetStringField __title = __dataClass.getTitle();
    if (__title != null) {
      // Each nested object is converted on its own through fromDocumentClass, which relies on its
      // class being among the registered dependencies.
      __builder.setPropertyDocument("title", SheetEditTextListener.fromDocumentClass(__title));
    }
    SetStringNullableField __description = __dataClass.getDescription();
    if (__description != null) {
      __builder.setPropertyDocument("description", SheetEditTextListener.fromDocumentClass(__description));
    }
    SetBooleanNullableField __completed = __dataClass.getCompleted();
    if (__completed != null) {
      __builder.setPropertyDocument("completed", SheetEditTextListener.fromDocumentClass(__completed));
    }
    SetDateTimeNullableField __dateTime = __dataClass.getDateTime();
    if (__dateTime != null) {
      __builder.setPropertyDocument("dateTime", SheetEditTextListener.fromDocumentClass(__dateTime));
    }
    SetBooleanNullableField __allDay = __dataClass.getAllDay();
    if (__allDay != null) {
      __builder.setPropertyDocument("allDay", SheetEditTextListener.fromDocumentClass(__allDay));
    }
    SetStringNullableField __recurrenceSchedule = __dataClass.getRecurrenceSchedule();
    if (__recurrenceSchedule != null) {
      __builder.setPropertyDocument("recurrenceSchedule", SheetEditTextListener.fromDocumentClass(__recurrenceSchedule));
    }
    // Every property is set before build, so the returned document already holds all non-null
    // fields.
    SheetEditTextListener __document = __builder.build();
    return __document;
  }
}
