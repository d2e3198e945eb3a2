/*
 * Describes a music search by optional query and type text, with a result limit.
 */
package com.google.android.appfunctions.schema.common.v1.music

import java.util.Objects

public class FindMusicItemsParams(
    public val namespace: String,
    public val id: String,
    public val query: String?,
    public val type: String?,
    public val maxCount: Int,
) {
    /**
     * Ignores namespace and id; hashCode hashes query, type and maxCount to match this comparison.
     */
    override fun equals(other: Any?): Boolean {
        return other is FindMusicItemsParams &&
            query == other.query &&
            type == other.type &&
            maxCount == other.maxCount
    }

    override fun hashCode(): Int {
        return Objects.hash(
            query,
            type,
            maxCount,
        )
    }
}
