package com.google.android.appfunctions.schema.common.v1.messages

import java.util.Objects

public class ReplyMessageParams(
    public val namespace: String,
    public val id: String,
    /** Id of the message being replied to. */
    public val originalMessageId: String,
    /** The body content of the reply. */
    public val body: String,
    /** Attachments for the reply. */
    public val messageAttachments: List<String>,
) {
    /**
     * Ignores namespace and id. Attachments compare in order, so the same attachments listed
     * differently are unequal.
     */
    override fun equals(other: Any?): Boolean {
        return other is ReplyMessageParams &&
            originalMessageId == other.originalMessageId &&
            body == other.body &&
            messageAttachments == other.messageAttachments
    }

    override fun hashCode(): Int {
        return Objects.hash(originalMessageId, body, messageAttachments)
    }
}
