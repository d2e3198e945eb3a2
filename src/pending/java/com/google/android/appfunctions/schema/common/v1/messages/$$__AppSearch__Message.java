/*
 * Maps Message objects to and from SheetEditTextListener documents under the Message schema, which
 * has four string properties and four nested-document properties. getSchema declares them, and
 * toGenericDocument writes each non-null field by property name. fromGenericDocument reads the
 * fields back by the same names and rebuilds the object through its ten-argument constructor.
 * dateSent, dateReceived and dateRead nest DateTime documents, and messageAttachments nests a list
 * of Attachment documents, which is why getDependencies returns both classes. The schema string
 * and property names are repeated as literals in several methods and must be kept in step.
 */
package com.google.android.appfunctions.schema.common.v1.messages;

import com.google.android.appfunctions.schema.common.v1.types.Attachment;
import com.google.android.appfunctions.schema.common.v1.types.DateTime;

import appsearch.AppSearchDocumentFactory;
import appsearch.AppSearchSchema;
import appsearch.ListStyleHelper;
import appsearch.SheetEditTextListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class $$__AppSearch__Message implements AppSearchDocumentFactory<Message> {
    @Override
    public AppSearchSchema getSchema() {
        // messageType, body and senderId share cardinality 3 and are read back as single values.
        // recipientsIds and messageAttachments share cardinality 1 and are the two properties read
        // back as lists. The three DateTime properties use cardinality 2 and do not index their
        // nested properties.
        return
            new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.messages.Message")
                .addProperty(
                    new AppSearchSchema.StringPropertyConfig.Builder("messageType")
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
                    new AppSearchSchema.StringPropertyConfig.Builder("senderId")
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
                        "dateSent",
                        "com.google.android.appfunctions.schema.common.v1.types.DateTime")
                        .setCardinality(2)
                        .setShouldIndexNestedProperties(false)
                        .build()
                    )
                .addProperty(
                    new AppSearchSchema.DocumentPropertyConfig.Builder(
                        "dateReceived",
                        "com.google.android.appfunctions.schema.common.v1.types.DateTime")
                        .setCardinality(2)
                        .setShouldIndexNestedProperties(false)
                        .build()
                    )
                .addProperty(
                    new AppSearchSchema.DocumentPropertyConfig.Builder(
                        "dateRead",
                        "com.google.android.appfunctions.schema.common.v1.types.DateTime")
                        .setCardinality(2)
                        .setShouldIndexNestedProperties(false)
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
    public SheetEditTextListener toGenericDocument(Message instance) {
        // The builder takes namespace and id from the instance, plus the same schema string used
        // in getSchema. Each block below adds a property only when its getter returns non-null.
        SheetEditTextListener.Builder builder =
            new SheetEditTextListener.Builder(
                instance.getNamespace(),
                instance.getId(),
                "com.google.android.appfunctions.schema.common.v1.messages.Message");
        // The string fields follow one pattern: a null value is skipped, leaving the property
        // absent, and fromGenericDocument then restores null.
        String messageTypeVal = instance.getMessageType();
        if (messageTypeVal != null) {
            builder.putPropertyString("messageType",
                messageTypeVal);
        }
        String bodyVal = instance.getBody();
        if (bodyVal != null) {
            builder.putPropertyString("body",
                bodyVal);
        }
        String senderIdVal = instance.getSenderId();
        if (senderIdVal != null) {
            builder.putPropertyString("senderId",
                senderIdVal);
        }
        // An empty recipients list is still written, with zero values, and reads back as an empty
        // list.
        List<String> recipientsIdsVal = instance.getRecipientsIds();
        if (recipientsIdsVal != null) {
            builder.putPropertyString("recipientsIds",
                recipientsIdsVal.toArray(new String[0]));
        }
        // Each DateTime is converted separately through the static
        // SheetEditTextListener.toGenericDocument and stored as a single child document.
        DateTime dateSentVal = instance.getDateSent();
        if (dateSentVal != null) {
            builder.putPropertyDocument("dateSent",
                SheetEditTextListener.toGenericDocument(dateSentVal));
        }
        DateTime dateReceivedVal = instance.getDateReceived();
        if (dateReceivedVal != null) {
            builder.putPropertyDocument("dateReceived",
                SheetEditTextListener.toGenericDocument(dateReceivedVal));
        }
        DateTime dateReadVal = instance.getDateRead();
        if (dateReadVal != null) {
            builder.putPropertyDocument("dateRead",
                SheetEditTextListener.toGenericDocument(dateReadVal));
        }
        // Attachments are converted in iteration order into an array sized from size(), so slot i
        // of the stored array holds the i-th list element. fromGenericDocument rebuilds the list
        // in that same order.
        List<Attachment> messageAttachmentsVal = instance.getMessageAttachments();
        if (messageAttachmentsVal != null) {
            SheetEditTextListener[] copy = new SheetEditTextListener[messageAttachmentsVal.size()];
            Iterator<Attachment> it = messageAttachmentsVal.iterator();
            // The loop is driven by the iterator rather than by get(i), so it costs the same for
            // lists without fast random access; i only tracks the array slot.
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
        // The list mirrors the two nested schema types used by the document properties in
        // getSchema.
        List<Class<?>> dependencies = new ArrayList<>();
        dependencies.add(com.google.android.appfunctions.schema.common.v1.types.DateTime.class);
        dependencies.add(com.google.android.appfunctions.schema.common.v1.types.Attachment.class);
        return dependencies;
    }

    @Override
    public String getSchemaName() {
        return "com.google.android.appfunctions.schema.common.v1.messages.Message";
    }

    @Override
    public Message fromGenericDocument(SheetEditTextListener document,
            ListStyleHelper documentAttributionHelper) {
        String namespaceVal = document.getNamespace();
        String idVal = document.getId();
        // Single-valued strings keep element 0 of the stored array; a null or zero-length array
        // leaves the field null, and extra elements are ignored.
        String messageTypeVal = null;
        String[] prop_messageTypeVal = document.getPropertyStringArray("messageType");
        if (prop_messageTypeVal != null && prop_messageTypeVal.length != 0) {
                messageTypeVal = prop_messageTypeVal[0];
        }
        String bodyVal = null;
        String[] prop_bodyVal = document.getPropertyStringArray("body");
        if (prop_bodyVal != null && prop_bodyVal.length != 0) {
                bodyVal = prop_bodyVal[0];
        }
        String senderIdVal = null;
        String[] prop_senderIdVal = document.getPropertyStringArray("senderId");
        if (prop_senderIdVal != null && prop_senderIdVal.length != 0) {
                senderIdVal = prop_senderIdVal[0];
        }
        // recipientsIds starts as an immutable empty list, so the result never holds null here. A
        // present array is wrapped by Arrays.asList into a fixed-size list.
        List<String> recipientsIdsVal = Collections.emptyList();
        String[] prop_recipientsIdsVal = document.getPropertyStringArray("recipientsIds");
        if (prop_recipientsIdsVal != null) {
                recipientsIdsVal = Arrays.asList(prop_recipientsIdsVal);
        }
        DateTime dateSentVal = null;
        // Each date is decoded on its own, so a missing one stays null without affecting the
        // others. documentAttributionHelper is passed down so the nested conversion gets the same
        // helper.
        SheetEditTextListener prop_dateSentVal = document.getPropertyDocument("dateSent");
        if (prop_dateSentVal != null) {
            dateSentVal = prop_dateSentVal.toDocumentClass(DateTime.class, documentAttributionHelper);
        }
        DateTime dateReceivedVal = null;
        SheetEditTextListener prop_dateReceivedVal = document.getPropertyDocument("dateReceived");
        if (prop_dateReceivedVal != null) {
            dateReceivedVal = prop_dateReceivedVal.toDocumentClass(DateTime.class, documentAttributionHelper);
        }
        DateTime dateReadVal = null;
        SheetEditTextListener prop_dateReadVal = document.getPropertyDocument("dateRead");
        if (prop_dateReadVal != null) {
            dateReadVal = prop_dateReadVal.toDocumentClass(DateTime.class, documentAttributionHelper);
        }
        // The attachment list defaults to the immutable empty list. When the array is present, a
        // new ArrayList presized to its length receives one Attachment per child document, in
        // stored order. For example, two stored child documents yield a two-element list in the
        // same order.
        List<Attachment> messageAttachmentsVal = Collections.emptyList();
        SheetEditTextListener[] prop_messageAttachmentsVal = document.getPropertyDocumentArray("messageAttachments");
        if (prop_messageAttachmentsVal != null) {
            messageAttachmentsVal = new ArrayList<>(prop_messageAttachmentsVal.length);
            for (int i = 0; i < prop_messageAttachmentsVal.length; i++) {
                messageAttachmentsVal.add(prop_messageAttachmentsVal[i].toDocumentClass(Attachment.class, documentAttributionHelper));
            }
        }
        // After namespace and id, the arguments follow the schema's property order.
        return new Message(namespaceVal, idVal, messageTypeVal, bodyVal, senderIdVal, recipientsIdsVal, dateSentVal, dateReceivedVal, dateReadVal, messageAttachmentsVal);
    }
}
