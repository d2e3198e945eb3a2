/*
 * Holds a video transcript as an optional content URI, optional plain text and a list of timed
 * text segments.
 */
package com.google.android.appfunctions.schema.common.v1.video

import com.google.android.appfunctions.schema.common.v1.types.Uri
import java.util.Objects

class Transcript(
    val namespace: String,
    val id: String,
    val content: Uri?,
    val text: String?,
    val timedText: List<TimedText>
) {
    /**
     * Namespace is left out of equality. The segment lists compare element by element through
     * TimedText.equals, which itself ignores each segment's id.
     */
    override fun equals(other: Any?): Boolean =
        other is Transcript &&
            this.id == other.id &&
            this.content == other.content &&
            this.text == other.text &&
            this.timedText == other.timedText

    override fun hashCode(): Int = Objects.hash(id, content, text, timedText)
}
