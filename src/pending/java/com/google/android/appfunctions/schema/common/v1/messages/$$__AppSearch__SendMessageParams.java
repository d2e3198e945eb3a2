/*
 * Converts SendMessageParams to and from SheetEditTextListener documents under the
 * SendMessageParams schema. The schema holds a single body string, a list of recipient id strings
 * and a list of nested Attachment documents. toGenericDocument writes the non-null fields and
 * fromGenericDocument reads them back by the same property names. getDependencies names Attachment
 * because of the nested list. The property names and schema string repeat across methods and must
 * stay identical.
 */
package com.google.android.appfunctions.schema.common.v1.messages;

import com.google.android.appfunctions.schema.common.v1.types.Attachment;

import appsearch.AppSearchDocumentFactory;
import appsearch.AppSearchSchema;
import appsearch.ListStyleHelper;
import appsearch.SheetEditTextListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class $$__AppSearch__SendMessageParams implements AppSearchDocumentFactory<SendMessageParams> {
    @Override
    public AppSearchSchema getSchema() {
        // body, with cardinality 3, is read back as one value, while recipientsIds and
        // messageAttachments, both with cardinality 1, are read back as lists.
        return
            new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.messages.SendMessageParams")
                .addProperty(
                    new AppSearchSchema.StringPropertyConfig.Builder("body")
                        .setCardinality(3)
                        .e(0)
                        .c(0)
                        .d(0)
                        .build()
                    )
                .addProperty(
                    new AppSearchSchema.StringPropertyConfig.Builder("recipientsIds")
                        .setCardinality(1)
                        .e(0)
                        .c(0)
                        .d(0)
                        .build()
                    )
                .addProperty(
                    new AppSearchSchema.DocumentPropertyConfig.Builder(
                        "messageAttachments",
                        "com.google.android.appfunctions.schema.common.v1.types.Attachment")
                        .setCardinality(1)
                        .setShouldIndexNestedProperties(false)
                        .build()
                    )
                .build();
    }

    @Override
    public SheetEditTextListener toGenericDocument(SendMessageParams instance) {
        SheetEditTextListener.Builder builder =
            new SheetEditTextListener.Builder(
                instance.getNamespace(),
                instance.getId(),
                "com.google.android.appfunctions.schema.common.v1.messages.SendMessageParams");
        // A null body is left out, and reading restores null.
        String bodyVal = instance.getBody();
        if (bodyVal != null) {
            builder.putPropertyString("body",
                bodyVal);
        }
        // A null list writes nothing, while an empty list writes a property with no values.
        // Reading gives an empty list whether the lookup returns null or a zero-length array.
        List<String> recipientsIdsVal = instance.getRecipientsIds();
        if (recipientsIdsVal != null) {
            builder.putPropertyString("recipientsIds",
                recipientsIdsVal.toArray(new String[0]));
        }
        List<Attachment> messageAttachmentsVal = instance.getMessageAttachments();
        if (messageAttachmentsVal != null) {
            // The array is sized from the list and filled in iteration order, so the stored
            // attachments keep the list's order.
            SheetEditTextListener[] copy = new SheetEditTextListener[messageAttachmentsVal.size()];
            Iterator<Attachment> it = messageAttachmentsVal.iterator();
            for (int i = 0; it.hasNext(); i++) {
                copy[i] = SheetEditTextListener.toGenericDocument(it.next());
            }
            builder.putPropertyDocument("messageAttachments",
                copy);
        }
        return builder.build();
    }

    @Override
    public List<Class<?>> getDependencies() {
        // Attachment is the only nested schema this schema refers to.
        List<Class<?>> dependencies = new ArrayList<>();
        dependencies.add(com.google.android.appfunctions.schema.common.v1.types.Attachment.class);
        return dependencies;
    }

    @Override
    public String getSchemaName() {
        return "com.google.android.appfunctions.schema.common.v1.messages.SendMessageParams";
    }

    @Override
    public SendMessageParams fromGenericDocument(SheetEditTextListener document,
            ListStyleHelper documentAttributionHelper) {
        String namespaceVal = document.getNamespace();
        String idVal = document.getId();
        // body keeps only element 0 of the stored array; a null or zero-length array leaves it
        // null.
        String bodyVal = null;
        String[] prop_bodyVal = document.getPropertyStringArray("body");
        if (prop_bodyVal != null && prop_bodyVal.length != 0) {
                bodyVal = prop_bodyVal[0];
        }
        List<String> recipientsIdsVal = Collections.emptyList();
        String[] prop_recipientsIdsVal = document.getPropertyStringArray("recipientsIds");
        if (prop_recipientsIdsVal != null) {
                // Arrays.asList yields a fixed-size list backed by the returned array, so the
                // result's recipientsIds cannot grow or shrink.
                recipientsIdsVal = Arrays.asList(prop_recipientsIdsVal);
        }
        List<Attachment> messageAttachmentsVal = Collections.emptyList();
        SheetEditTextListener[] prop_messageAttachmentsVal = document.getPropertyDocumentArray("messageAttachments");
        if (prop_messageAttachmentsVal != null) {
            messageAttachmentsVal = new ArrayList<>(prop_messageAttachmentsVal.length);
            for (int i = 0; i < prop_messageAttachmentsVal.length; i++) {
                messageAttachmentsVal.add(prop_messageAttachmentsVal[i].toDocumentClass(Attachment.class, documentAttributionHelper));
            }
        }
        // The arguments are namespace and id, then the properties in schema order.
        return new SendMessageParams(namespaceVal, idVal, bodyVal, recipientsIdsVal, messageAttachmentsVal);
    }
}
