/*
 * Carries the filters for a message search: sender, recipients, a time window, a text query and
 * read state, all nullable except the recipient list, plus a result count.
 */
package com.google.android.appfunctions.schema.common.v1.messages

import com.google.android.appfunctions.schema.common.v1.types.DateTime
import java.util.Objects

/** Parameters for finding messages. */
public class FindMessagesParams(
    public val namespace: String,
    public val id: String,
    public val senderId: String?,
    public val recipientsIds: List<String>,
    public val startTime: DateTime?,
    public val endTime: DateTime?,
    public val query: String?,
    public val read: Boolean?,
    /** Desired number of messages to return. */
    public val maxCount: Int,
) {

    /**
     * Compares every filter and maxCount but not namespace or id; recipientsIds is compared as a
     * List, so the same ids in a different order make two objects unequal.
     */
    override fun equals(other: Any?): Boolean {
        return other is FindMessagesParams &&
            senderId == other.senderId &&
            recipientsIds == other.recipientsIds &&
            startTime == other.startTime &&
            endTime == other.endTime &&
            query == other.query &&
            read == other.read &&
            maxCount == other.maxCount
    }

    /**
     * Objects.hash accepts the nullable filters, hashing each null as zero, and boxes maxCount.
     */
    override fun hashCode(): Int {
        return Objects.hash(
            senderId,
            recipientsIds,
            startTime,
            endTime,
            query,
            read,
            maxCount,
        )
    }
}
