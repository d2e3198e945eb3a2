/*
 * Converts ShareFilesToNearbyDeviceParams to and from a GenericDocument holding a required
 * targetDeviceId string and a repeated list of nested Uri documents. toGenericDocument turns each
 * Uri into its own GenericDocument through Uri's document class, and fromGenericDocument rebuilds
 * them with the shared mapping context, keeping their order. Uri is declared as a dependency
 * because the files property refers to its schema type.
 */
package com.google.android.appfunctions.schema.common.v1.nearbysharing;

import com.google.android.appfunctions.schema.common.v1.types.Uri;

import i.AppSearchSchema;
import i.DocumentClassFactory;
import i.GenericDocument;
import i.j_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class $$__AppSearch__ShareFilesToNearbyDeviceParams implements DocumentClassFactory<ShareFilesToNearbyDeviceParams> {

  @Override
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.nearbysharing.ShareFilesToNearbyDeviceParams";
  }

  @Override
  public AppSearchSchema getSchema() {
    // files is REPEATED and points at the Uri schema type. Nested Uri properties are not indexed,
    // and targetDeviceId is stored without indexing.
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.nearbysharing.ShareFilesToNearbyDeviceParams")
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("targetDeviceId")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_REQUIRED)
        .setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE)
        .setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE)
        .setJoinableValueType(AppSearchSchema.StringPropertyConfig.JOINABLE_VALUE_TYPE_NONE)
        .build())
      .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("files", "com.google.android.appfunctions.schema.common.v1.types.Uri")
        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_REPEATED)
        .setShouldIndexNestedProperties(false)
        .build())
      .build();
  }

  @Override
  public List<Class<?>> getDependencies() {
    List<Class<?>> dependencies = new ArrayList<>();
    // A new mutable list holding Uri is returned on each call.
    dependencies.add(Uri.class);
    return dependencies;
  }

  @Override
  public GenericDocument toGenericDocument(
      ShareFilesToNearbyDeviceParams dataClass) {
    GenericDocument.Builder builder = new GenericDocument.Builder(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.nearbysharing.ShareFilesToNearbyDeviceParams");
    String targetDeviceId = dataClass.getTargetDeviceId();
    // A null targetDeviceId is left unset, in the same way as the other null fields.
    if (targetDeviceId != null) {
      builder.setPropertyString("targetDeviceId", targetDeviceId);
    }
    List<Uri> files = dataClass.getFiles();
    if (files != null) {
      // The array is sized to the list. An empty list still sets files with zero documents, while
      // a null list omits the property. Two Uris give a two-element array in list order.
      GenericDocument[] fileDocuments = new GenericDocument[files.size()];
      int index = 0;
      for (Uri files_elem : files) {
        fileDocuments[index++] = GenericDocument.fromDocumentClass(files_elem);
      }
      builder.setPropertyDocument("files", fileDocuments);
    }
    return builder.build();
  }

  @Override
  public ShareFilesToNearbyDeviceParams fromGenericDocument(
      GenericDocument genericDoc, j_2 mappingContext) {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    String[] targetDeviceId_ = genericDoc.getPropertyStringArray("targetDeviceId");
    String targetDeviceId = null;
    if (targetDeviceId_ != null && targetDeviceId_.length != 0) {
      targetDeviceId = targetDeviceId_[0];
    }
    // getPropertyDocumentArray gives null when files is absent. Only a non-null array replaces the
    // default list.
    GenericDocument[] files_ = genericDoc.getPropertyDocumentArray("files");
    // The default is the immutable Collections.emptyList(), so a result read without files cannot
    // be appended to. A present property yields a new ArrayList.
    List<Uri> files = Collections.emptyList();
    if (files_ != null) {
      files = new ArrayList<Uri>(files_.length);
      for (int i = 0; i < files_.length; i++) {
        // Each nested document is converted as Uri with mappingContext, and element i of files_
        // becomes element i of the list.
        Uri object_ = (Uri) files_[i].toDocumentClass(Uri.class, mappingContext);
        files.add(object_);
      }
    }
    ShareFilesToNearbyDeviceParams finalResult = new ShareFilesToNearbyDeviceParams(
        namespace,
        id,
        targetDeviceId,
        files);
    return finalResult;
  }
}
