/*
 * Converts ReplyMessageParams to and from SheetEditTextListener documents under the
 * ReplyMessageParams schema. The schema holds two single-valued strings, originalMessageId and
 * body, plus a list of nested Attachment documents. toGenericDocument writes the non-null fields
 * by property name and fromGenericDocument reads them back by the same names. getDependencies
 * names Attachment because of the nested list. The property names and the schema string are
 * literals repeated across methods and must match in each.
 */
package com.google.android.appfunctions.schema.common.v1.messages;

import com.google.android.appfunctions.schema.common.v1.types.Attachment;

import appsearch.AppSearchDocumentFactory;
import appsearch.AppSearchSchema;
import appsearch.ListStyleHelper;
import appsearch.SheetEditTextListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class $$__AppSearch__ReplyMessageParams implements AppSearchDocumentFactory<ReplyMessageParams> {
    @Override
    public AppSearchSchema getSchema() {
        // The two strings have cardinality 3 and are read back as single values.
        // messageAttachments has cardinality 1 and is read back as a list, and its nested
        // properties are not indexed.
        return
            new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.messages.ReplyMessageParams")
                .addProperty(
                    new AppSearchSchema.StringPropertyConfig.Builder("originalMessageId")
                        .setCardinality(3)
                        .e(0)
                        .c(0)
                        .d(0)
                        .build()
                    )
                .addProperty(
                    new AppSearchSchema.StringPropertyConfig.Builder("body")
                        .setCardinality(3)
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
    public SheetEditTextListener toGenericDocument(ReplyMessageParams instance) {
        SheetEditTextListener.Builder builder =
            new SheetEditTextListener.Builder(
                instance.getNamespace(),
                instance.getId(),
                "com.google.android.appfunctions.schema.common.v1.messages.ReplyMessageParams");
        // Null strings are skipped, leaving the property absent, and on read that absence becomes
        // null again.
        String originalMessageIdVal = instance.getOriginalMessageId();
        if (originalMessageIdVal != null) {
            builder.putPropertyString("originalMessageId",
                originalMessageIdVal);
        }
        String bodyVal = instance.getBody();
        if (bodyVal != null) {
            builder.putPropertyString("body",
                bodyVal);
        }
        // Each Attachment is converted into its own child document and placed in an array with the
        // same length and order as the list. An empty list still writes the property, with no
        // values.
        List<Attachment> messageAttachmentsVal = instance.getMessageAttachments();
        if (messageAttachmentsVal != null) {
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
        // Attachment is the only nested schema this schema uses.
        List<Class<?>> dependencies = new ArrayList<>();
        dependencies.add(com.google.android.appfunctions.schema.common.v1.types.Attachment.class);
        return dependencies;
    }

    @Override
    public String getSchemaName() {
        return "com.google.android.appfunctions.schema.common.v1.messages.ReplyMessageParams";
    }

    @Override
    public ReplyMessageParams fromGenericDocument(SheetEditTextListener document,
            ListStyleHelper documentAttributionHelper) {
        String namespaceVal = document.getNamespace();
        String idVal = document.getId();
        // Only the first stored value of each string property is used; a null or zero-length array
        // leaves the field null.
        String originalMessageIdVal = null;
        String[] prop_originalMessageIdVal = document.getPropertyStringArray("originalMessageId");
        if (prop_originalMessageIdVal != null && prop_originalMessageIdVal.length != 0) {
                originalMessageIdVal = prop_originalMessageIdVal[0];
        }
        String bodyVal = null;
        String[] prop_bodyVal = document.getPropertyStringArray("body");
        if (prop_bodyVal != null && prop_bodyVal.length != 0) {
                bodyVal = prop_bodyVal[0];
        }
        // Without stored attachments the field is an immutable empty list, never null. With them
        // it is a mutable ArrayList holding one Attachment per child document, each decoded with
        // the same documentAttributionHelper.
        List<Attachment> messageAttachmentsVal = Collections.emptyList();
        SheetEditTextListener[] prop_messageAttachmentsVal = document.getPropertyDocumentArray("messageAttachments");
        if (prop_messageAttachmentsVal != null) {
            messageAttachmentsVal = new ArrayList<>(prop_messageAttachmentsVal.length);
            for (int i = 0; i < prop_messageAttachmentsVal.length; i++) {
                messageAttachmentsVal.add(prop_messageAttachmentsVal[i].toDocumentClass(Attachment.class, documentAttributionHelper));
            }
        }
        // The arguments are namespace and id, then the properties in schema order.
        return new ReplyMessageParams(namespaceVal, idVal, originalMessageIdVal, bodyVal, messageAttachmentsVal);
    }
}
