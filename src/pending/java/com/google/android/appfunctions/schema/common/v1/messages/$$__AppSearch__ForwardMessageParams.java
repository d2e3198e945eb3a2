/*
 * Converts ForwardMessageParams to and from a SheetEditTextListener document with two string
 * properties, messageId and recipientsIds, under a schema named by the class's fully qualified
 * string. toGenericDocument writes the non-null fields and fromGenericDocument reads them back by
 * the same names. The property names and the schema string must therefore be changed together in
 * every method.
 */
package com.google.android.appfunctions.schema.common.v1.messages;

import appsearch.AppSearchDocumentFactory;
import appsearch.AppSearchSchema;
import appsearch.ListStyleHelper;
import appsearch.SheetEditTextListener;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class $$__AppSearch__ForwardMessageParams implements AppSearchDocumentFactory<ForwardMessageParams> {
    @Override
    public AppSearchSchema getSchema() {
        // messageId is read back as a single value, while recipientsIds, given cardinality 1, is
        // carried as a whole list.
        return
            new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.messages.ForwardMessageParams")
                .addProperty(
                    new AppSearchSchema.StringPropertyConfig.Builder("messageId")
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
                .build();
    }

    @Override
    public SheetEditTextListener toGenericDocument(ForwardMessageParams instance) {
        SheetEditTextListener.Builder builder =
            new SheetEditTextListener.Builder(
                instance.getNamespace(),
                instance.getId(),
                "com.google.android.appfunctions.schema.common.v1.messages.ForwardMessageParams");
        // A null messageId or a null recipientsIds leaves its property out. Reading then gives
        // null for messageId and an empty list for recipientsIds.
        String messageIdVal = instance.getMessageId();
        if (messageIdVal != null) {
            builder.putPropertyString("messageId",
                messageIdVal);
        }
        List<String> recipientsIdsVal = instance.getRecipientsIds();
        if (recipientsIdsVal != null) {
            builder.putPropertyString("recipientsIds",
                recipientsIdsVal.toArray(new String[0]));
        }
        return builder.build();
    }

    @Override
    public List<Class<?>> getDependencies() {
        // No property holds a nested document, so there are no dependent classes.
        // Collections.emptyList is immutable, so a caller cannot add to the returned list.
        List<Class<?>> dependencies = Collections.emptyList();
        return dependencies;
    }

    @Override
    public String getSchemaName() {
        return "com.google.android.appfunctions.schema.common.v1.messages.ForwardMessageParams";
    }

    @Override
    public ForwardMessageParams fromGenericDocument(SheetEditTextListener document,
            ListStyleHelper documentAttributionHelper) {
        String namespaceVal = document.getNamespace();
        String idVal = document.getId();
        String messageIdVal = null;
        String[] prop_messageIdVal = document.getPropertyStringArray("messageId");
        // Only the first stored string is kept; a missing or zero-length array leaves messageIdVal
        // null.
        if (prop_messageIdVal != null && prop_messageIdVal.length != 0) {
                messageIdVal = prop_messageIdVal[0];
        }
        List<String> recipientsIdsVal = Collections.emptyList();
        String[] prop_recipientsIdsVal = document.getPropertyStringArray("recipientsIds");
        // Arrays.asList gives a fixed-size view of the returned array, so adding to or removing
        // from the result's recipientsIds throws UnsupportedOperationException.
        if (prop_recipientsIdsVal != null) {
                recipientsIdsVal = Arrays.asList(prop_recipientsIdsVal);
        }
        // The arguments are namespace and id, then the two fields in schema order.
        return new ForwardMessageParams(namespaceVal, idVal, messageIdVal, recipientsIdsVal);
    }
}
