/*
 * Holds the body, recipient ids and attachments for sending a message.
 */
package com.google.android.appfunctions.schema.common.v1.messages

import java.util.Objects

/**
 * Parameters for sending a message.
 */
public class SendMessageParams(
    public val namespace: String,
    public val id: String,
    public val body: String,
    /** Ids of the recipients. */
    public val recipientsIds: List<String>,
    /** Attachments for the message. */
    public val messageAttachments: List<String>,
) {
    /**
     * Namespace and id are left out, so two requests with the same body, recipients and
     * attachments compare equal even when their ids differ.
     */
    override fun equals(other: Any?): Boolean {
        return other is SendMessageParams &&
            body == other.body &&
            recipientsIds == other.recipientsIds &&
            messageAttachments == other.messageAttachments
    }

    override fun hashCode(): Int {
        return Objects.hash(body, recipientsIds, messageAttachments)
    }
}
