package com.google.android.appfunctions.schema.common.v1.notes;

import com.google.android.appfunctions.schema.common.v1.types.SetAttachmentListField;
import com.google.android.appfunctions.schema.common.v1.types.SetStringField;
import com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField;

import internal.AppSearchSchema;
import internal.DocumentConverter;
import internal.ListStyleHelper;
import internal.SheetEditTextListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts {@link UpdateNoteParams} to and from its AppSearch document form.
 */
public final class $$__AppSearch__UpdateNoteParams implements DocumentConverter {
  @Override
  public String getSchemaName() {
    // This literal is repeated in getSchema and toGenericDocument rather than shared, so all three
    // copies must stay equal.
    return "com.google.android.appfunctions.schema.common.v1.notes.UpdateNoteParams";
  }

  @Override
  public UpdateNoteParams fromGenericDocument(SheetEditTextListener genericDoc,
      ListStyleHelper typeStartData) {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    // Only the first stored value is kept, so the array {"n1","n2"} yields "n1". A null array or a
    // zero-length one both yield a null noteId; the required cardinality declared in getSchema is
    // not checked here.
    String[] noteIdArray = genericDoc.getPropertyStrings("noteId");
    String noteId;
    if (noteIdArray != null && noteIdArray.length != 0) {
      noteId = noteIdArray[0];
    } else {
      noteId = null;
    }
    SheetEditTextListener titleDocument = genericDoc.getPropertyDocument("title");
    SetStringField title;
    if (titleDocument != null) {
      // typeStartData is passed through as is, so the nested conversion gets the same context as
      // the outer one.
      title = titleDocument.toDocumentClass(SetStringField.class, typeStartData);
    } else {
      title = null;
    }
    SheetEditTextListener contentDocument = genericDoc.getPropertyDocument("content");
    SetStringNullableField content;
    if (contentDocument != null) {
      content = contentDocument.toDocumentClass(SetStringNullableField.class, typeStartData);
    } else {
      content = null;
    }
    // Same pattern as title: when the nested document is absent the field becomes null, not an
    // empty list object.
    SheetEditTextListener attachmentsDocument = genericDoc.getPropertyDocument("attachments");
    SetAttachmentListField attachments;
    if (attachmentsDocument != null) {
      attachments = attachmentsDocument.toDocumentClass(SetAttachmentListField.class, typeStartData);
    } else {
      attachments = null;
    }
    SheetEditTextListener folderIdDocument = genericDoc.getPropertyDocument("folderId");
    SetStringNullableField folderId;
    if (folderIdDocument != null) {
      folderId = folderIdDocument.toDocumentClass(SetStringNullableField.class, typeStartData);
    } else {
      folderId = null;
    }
    // Arguments are positional in read order after namespace and id. content and folderId share
    // the type SetStringNullableField, so swapping them would still compile.
    return new UpdateNoteParams(namespace, id, noteId, title, content, attachments, folderId);
  }

  @Override
  public AppSearchSchema getSchema() {
    // No property is indexed for search: noteId turns off indexing, tokenizing and joining, and
    // every nested document property turns off nested indexing. noteId is the only required
    // property; the other four are optional single nested documents, each tied to its type by a
    // schema-name literal.
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.notes.UpdateNoteParams")
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("noteId")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_REQUIRED)
        .setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE)
        .setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE)
        .setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE)
        .build())
      .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("title", "com.google.android.appfunctions.schema.common.v1.types.SetStringField")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
        .setShouldIndexNestedProperties(false)
        .build())
      .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("content", "com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
        .setShouldIndexNestedProperties(false)
        .build())
      .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("attachments", "com.google.android.appfunctions.schema.common.v1.types.SetAttachmentListField")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
        .setShouldIndexNestedProperties(false)
        .build())
      .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("folderId", "com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
        .setShouldIndexNestedProperties(false)
        .build())
      .build();
  }

  @Override
  public SheetEditTextListener toDocument(Object document) {
    // The cast runs before any conversion, so passing any other class throws ClassCastException.
    return toGenericDocument((UpdateNoteParams) document);
  }

  @Override
  public List<Class<?>> getDependencies() {
    // SetStringNullableField appears once even though both content and folderId use it. Each call
    // builds a new list.
    List<Class<?>> dependencies = new ArrayList<>();
    dependencies.add(SetStringField.class);
    dependencies.add(SetStringNullableField.class);
    dependencies.add(SetAttachmentListField.class);
    return dependencies;
  }

  public SheetEditTextListener toGenericDocument(UpdateNoteParams dataClass) {
    SheetEditTextListener.Builder builder = new SheetEditTextListener.Builder(
        dataClass.e(),
        dataClass.d(),
        "com.google.android.appfunctions.schema.common.v1.notes.UpdateNoteParams");
    String noteId = dataClass.f();
    // Each property is set only when its value is non-null, so a null field leaves the property
    // absent instead of stored empty. fromGenericDocument reads that absence back as null.
    if (noteId != null) {
      builder.setPropertyString("noteId", noteId);
    }
    SetStringField title = dataClass.g();
    if (title != null) {
      builder.setPropertyDocument("title", SheetEditTextListener.toGenericDocument(title));
    }
    SetStringNullableField content = dataClass.b();
    if (content != null) {
      builder.setPropertyDocument("content", SheetEditTextListener.toGenericDocument(content));
    }
    SetAttachmentListField attachments = dataClass.a();
    if (attachments != null) {
      builder.setPropertyDocument("attachments", SheetEditTextListener.toGenericDocument(attachments));
    }
    SetStringNullableField folderId = dataClass.c();
    if (folderId != null) {
      builder.setPropertyDocument("folderId", SheetEditTextListener.toGenericDocument(folderId));
    }
    return builder.build();
  }
}
