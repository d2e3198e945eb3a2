/*
 * Describes one video: its title, duration, thumbnail and its size, categories, attribution text
 * and the id of its transcript.
 */
package com.google.android.appfunctions.schema.common.v1.video

import com.google.android.appfunctions.schema.common.v1.types.Uri
import java.util.Objects

class VideoItem(
    val namespace: String,
    val id: String,
    val title: String,
    val durationInSecond: Long,
    val thumbnailUri: Uri,
    val thumbnailWidth: Int,
    val thumbnailHeight: Int,
    val categories: List<String>,
    val attributionText: String,
    val transcriptId: String,
) {
    /**
     * Every field except namespace takes part, so two items that differ only in namespace are
     * equal; categories compare as lists, element by element and in order.
     */
    override fun equals(other: Any?): Boolean =
        other is VideoItem &&
            this.id == other.id &&
            this.title == other.title &&
            this.durationInSecond == other.durationInSecond &&
            this.thumbnailUri == other.thumbnailUri &&
            this.thumbnailWidth == other.thumbnailWidth &&
            this.thumbnailHeight == other.thumbnailHeight &&
            this.categories == other.categories &&
            this.attributionText == other.attributionText &&
            this.transcriptId == other.transcriptId

    /**
     * Hashes the same nine fields that equals compares, so equal items always produce equal hash
     * codes.
     */
    override fun hashCode(): Int =
        Objects.hash(
            id,
            title,
            durationInSecond,
            thumbnailUri,
            thumbnailWidth,
            thumbnailHeight,
            categories,
            attributionText,
            transcriptId,
        )
}
