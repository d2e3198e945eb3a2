package com.google.android.appfunctions.schema.common.v1.messages

import java.util.Objects

public class ForwardMessageParams(
    public val namespace: String,
    public val id: String,
    /** Id of the message to be forwarded. */
    public val messageId: String,
    /** Recipients to forward the message to. */
    public val recipientsIds: List<String>,
) {
    /**
     * Equality ignores namespace and id. Recipient order matters because recipientsIds is compared
     * as a List.
     */
    override fun equals(other: Any?): Boolean {
        return other is ForwardMessageParams &&
            messageId == other.messageId &&
            recipientsIds == other.recipientsIds
    }

    override fun hashCode(): Int {
        return Objects.hash(messageId, recipientsIds)
    }
}
