/*
 * Models a message with a type, body, sender, recipients, optional sent, received and read times,
 * and attachment strings.
 */
package com.google.android.appfunctions.schema.common.v1.messages

import com.google.android.appfunctions.schema.common.v1.types.DateTime
import java.util.Objects

public class Message(
    public val namespace: String,
    public val id: String,
    public val messageType: String,
    public val body: String,
    public val senderId: String,
    public val recipientsIds: List<String>,
    public val dateSent: DateTime?,
    public val dateReceived: DateTime?,
    public val dateRead: DateTime?,
    public val messageAttachments: List<String>,
) {

    /**
     * Equality uses every field except namespace, so two messages that differ only in dateRead,
     * one with a time and one with null, are not equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is Message &&
            id == other.id &&
            messageType == other.messageType &&
            body == other.body &&
            senderId == other.senderId &&
            recipientsIds == other.recipientsIds &&
            dateSent == other.dateSent &&
            dateReceived == other.dateReceived &&
            dateRead == other.dateRead &&
            messageAttachments == other.messageAttachments
    }

    /**
     * Hashes the same nine fields that equals compares, so equal messages share a hash code; null
     * dates count as zero inside Objects.hash.
     */
    override fun hashCode(): Int {
        return Objects.hash(
            id,
            messageType,
            body,
            senderId,
            recipientsIds,
            dateSent,
            dateReceived,
            dateRead,
            messageAttachments,
        )
    }
}
