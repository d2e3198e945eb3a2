/*
 * Converts Note objects to and from AppSearch GenericDocuments. The schema has a required title,
 * optional content and folderId strings, and a repeated list of nested Attachment documents.
 * toGenericDocument writes each non-null field and converts every attachment through Attachment's
 * document class. fromGenericDocument does the reverse: it takes the first value of each string
 * property and rebuilds the attachment list in stored order. The schema type string in
 * getSchemaName, getSchema and toGenericDocument must be kept identical.
 */
package com.google.android.appfunctions.schema.common.v1.notes;

import com.google.android.appfunctions.schema.common.v1.types.Attachment;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.GenericDocument;
import androidx.appsearch.app.DocumentClassMappingContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class $$__AppSearch__Note implements DocumentClassFactory<Note> {

  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.notes.Note";
  }

  @Override
  public AppSearchSchema getSchema() {
    // The layout is the CreateNoteParams one without externalId. title is REQUIRED, content and
    // folderId are OPTIONAL, attachments is REPEATED, and no property or nested property is
    // indexed.
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.notes.Note")
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("title")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_REQUIRED)
        .setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE)
        .setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE)
        .setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE)
        .build())
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("content")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
        .setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE)
        .setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE)
        .setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE)
        .build())
      .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("attachments", "com.google.android.appfunctions.schema.common.v1.types.Attachment")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_REPEATED)
        .setShouldIndexNestedProperties(false)
        .build())
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("folderId")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
        .setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE)
        .setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE)
        .setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE)
        .build())
      .build();
  }

  @Override
  public List<Class<?>> getDependencyDocumentClasses() {
    List<Class<?>> dependencies = new ArrayList<>();
    // Attachment must be declared because the attachments property names its schema type, so that
    // schema is resolved together with this one.
    dependencies.add(Attachment.class);
    return dependencies;
  }

  @Override
  public GenericDocument toGenericDocument(Note dataClass) {
    // The document takes namespace and id directly from the Note, so two Notes with the same pair
    // produce documents with the same identity.
    GenericDocument.Builder builder = new GenericDocument.Builder(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.notes.Note");
    String title = dataClass.getTitle();
    // A null title is skipped like any other null field, and the builder does not check the
    // REQUIRED cardinality here.
    if (title != null) {
      builder.setPropertyString("title", title);
    }
    String content = dataClass.getContent();
    if (content != null) {
      builder.setPropertyString("content", content);
    }
    List<Attachment> attachments = dataClass.getAttachments();
    if (attachments != null) {
      // A null list omits attachments entirely, while an empty list sets the property with zero
      // documents. Three attachments give a three-slot array filled in iteration order.
      GenericDocument[] attachmentDocuments = new GenericDocument[attachments.size()];
      int index = 0;
      for (Attachment attachments_elem : attachments) {
        // index advances once per element, so after the loop it equals attachments.size() and
        // every slot is filled.
        attachmentDocuments[index++] = GenericDocument.fromDocumentClass(attachments_elem);
      }
      builder.setPropertyDocument("attachments", attachmentDocuments);
    }
    String folderId = dataClass.getFolderId();
    if (folderId != null) {
      builder.setPropertyString("folderId", folderId);
    }
    return builder.build();
  }

  @Override
  public Note fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext mappingContext) {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    // Only the first string of each property is used. A missing property or an empty array leaves
    // the field null.
    String[] title_ = genericDoc.getPropertyStringArray("title");
    String title = null;
    if (title_ != null && title_.length != 0) {
      title = title_[0];
    }
    String[] content_ = genericDoc.getPropertyStringArray("content");
    String content = null;
    if (content_ != null && content_.length != 0) {
      content = content_[0];
    }
    GenericDocument[] attachments_ = genericDoc.getPropertyDocumentArray("attachments");
    // The default is an immutable empty list, so a Note read without attachments holds a list that
    // cannot be added to. When attachments are present, the list is a new ArrayList instead.
    List<Attachment> attachments = Collections.emptyList();
    if (attachments_ != null) {
      attachments = new ArrayList<Attachment>(attachments_.length);
      for (int i = 0; i < attachments_.length; i++) {
        Attachment object_ = (Attachment) attachments_[i].toDocumentClass(Attachment.class, mappingContext);
        attachments.add(object_);
      }
    }
    String[] folderId_ = genericDoc.getPropertyStringArray("folderId");
    String folderId = null;
    if (folderId_ != null && folderId_.length != 0) {
      folderId = folderId_[0];
    }
    // The constructor takes namespace and id first, then title, content, attachments and folderId.
    Note finalResult = new Note(
        namespace,
        id,
        title,
        content,
        attachments,
        folderId);
    return finalResult;
  }
}
