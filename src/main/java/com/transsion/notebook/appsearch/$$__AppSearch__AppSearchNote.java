/*
 * Maps AppSearchNote objects to and from AppSearch GenericDocuments under the schema type
 * "AppSearchNote". getSchema declares five properties, toGenericDocument writes them, and
 * fromGenericDocument reads them back into the note's constructor along with the document's id and
 * namespace. The schema name, the document type and the property names are repeated as the same
 * string literals in each method, so a rename has to change all of them together.
 */
package com.transsion.notebook.appsearch;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;

import java.util.Collections;
import java.util.List;

public final class $$__AppSearch__AppSearchNote implements DocumentClassFactory<AppSearchNote> {
  /**
   * The three string properties are split with the plain tokenizer and indexed by prefix, so a
   * query matching the start of a word in title, searchWord or folderName finds the note. The two
   * long properties are stored but not indexed, so queries cannot match on them.
   */
  @Override
  public AppSearchSchema getSchema() {
    // Schema for "AppSearchNote" with three string properties and two long properties. The name
    // must match getSchemaName() and the type given to the document builder in toGenericDocument.
    return new AppSearchSchema.Builder("AppSearchNote")
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("title")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
        .setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_PLAIN)
        .setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_PREFIXES)
        .setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE)
        .build())
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("searchWord")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
        .setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_PLAIN)
        .setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_PREFIXES)
        .setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE)
        .build())
      .addProperty(new AppSearchSchema.LongPropertyConfig.Builder("createAt")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
        .setIndexingType(AppSearchSchema.LongPropertyConfig.INDEXING_TYPE_NONE)
        .build())
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("folderName")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
        .setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_PLAIN)
        .setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_PREFIXES)
        .setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE)
        .build())
      .addProperty(new AppSearchSchema.LongPropertyConfig.Builder("noteType")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
        .setIndexingType(AppSearchSchema.LongPropertyConfig.INDEXING_TYPE_NONE)
        .build())
      .build();
  }

  @Override
  public AppSearchNote fromGenericDocument(GenericDocument document, DocumentClassMappingContext context) {
    // Namespace and id come from the document itself rather than from its properties, matching the
    // Builder arguments used in toGenericDocument.
    String nameSpace = document.getNamespace();
    String id = document.getId();
    // Each string property holds at most one value: the first array element is used, and a missing
    // or empty property becomes null. For example, a stored title of ["Shopping"] yields
    // "Shopping", and no title yields null.
    String[] titleArray = document.getPropertyStringArray("title");
    String title;
    if (titleArray == null || titleArray.length == 0) {
      title = null;
    } else {
      title = titleArray[0];
    }
    String[] searchWordArray = document.getPropertyStringArray("searchWord");
    String searchWord;
    if (searchWordArray == null || searchWordArray.length == 0) {
      searchWord = null;
    } else {
      searchWord = searchWordArray[0];
    }
    // getPropertyLong returns 0 when the property is absent, so a document without createAt reads
    // back with createAt 0 rather than failing.
    long createAt = document.getPropertyLong("createAt");
    String[] folderNameArray = document.getPropertyStringArray("folderName");
    String folderName;
    if (folderNameArray == null || folderNameArray.length == 0) {
      folderName = null;
    } else {
      folderName = folderNameArray[0];
    }
    long noteType = document.getPropertyLong("noteType");
    AppSearchNote _appsearchnote = new AppSearchNote(id,title,searchWord,createAt,folderName,noteType,nameSpace);
    return _appsearchnote;
  }

  /**
   * Null strings are left out rather than stored, and fromGenericDocument reads a missing property
   * back as null.
   * createAt and noteType are always written.
   */
  @Override
  public GenericDocument toGenericDocument(AppSearchNote data) {
    String namespace = data.getNameSpace();
    String id = data.getId();
    // The schema type passed here must equal getSchemaName(), or the document will not match the
    // registered schema.
    GenericDocument.Builder<?> builder = new GenericDocument.Builder<>(namespace, id, "AppSearchNote");
    String title = data.getTitle();
    if (title != null) {
      builder.setPropertyString("title", title);
    }
    String searchWord = data.getSearchWord();
    if (searchWord != null) {
      builder.setPropertyString("searchWord", searchWord);
    }
    long createAt = data.getCreateAt();
    builder.setPropertyLong("createAt", createAt);
    String folderName = data.getFolderName();
    if (folderName != null) {
      builder.setPropertyString("folderName", folderName);
    }
    long noteType = data.getNoteType();
    builder.setPropertyLong("noteType", noteType);
    return builder.build();
  }

  @Override
  public String getSchemaName() {
    return "AppSearchNote";
  }

  @Override
  public List<Class<?>> getDependencyDocumentClasses() {
    // The note has no nested document properties, so no other document classes need registering
    // alongside it.
    return Collections.emptyList();
  }
}
