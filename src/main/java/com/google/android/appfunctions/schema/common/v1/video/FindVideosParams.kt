/*
 * Holds a video search's query and result limit. Equality and hash use only query and maxCount, so
 * namespace and id never affect equality.
 */
package com.google.android.appfunctions.schema.common.v1.video

import java.util.Objects

class FindVideosParams(
    val namespace: String,
    val id: String,
    val query: String?,
    val maxCount: Int
) {
    override fun equals(other: Any?): Boolean =
        other is FindVideosParams && this.query == other.query && this.maxCount == other.maxCount

    override fun hashCode(): Int = Objects.hash(query, maxCount)
}
