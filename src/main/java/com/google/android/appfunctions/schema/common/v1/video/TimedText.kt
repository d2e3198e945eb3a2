/*
 * Holds one segment of timed text: a start time, a duration, a confidence value and the text.
 */
package com.google.android.appfunctions.schema.common.v1.video

import java.util.Objects

class TimedText(
    val namespace: String,
    val id: String,
    val startTimeMillis: Long,
    val durationMills: Long,
    val confidence: Double,
    val text: String
) {
    /**
     * Namespace and id are left out, so two segments with the same timing, confidence and text are
     * equal; hashCode uses these same four fields.
     */
    override fun equals(other: Any?): Boolean =
        other is TimedText &&
            this.startTimeMillis == other.startTimeMillis &&
            this.durationMills == other.durationMills &&
            this.confidence == other.confidence &&
            this.text == other.text

    override fun hashCode(): Int = Objects.hash(startTimeMillis, durationMills, confidence, text)
}
