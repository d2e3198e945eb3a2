/*
 * Requests a new playlist with a title and a list of item ids.
 */
package com.google.android.appfunctions.schema.common.v1.music

import java.util.Objects

public class CreatePersonalPlaylistParams(
    public val namespace: String,
    public val id: String,
    public val title: String,
    public val itemIds: List<String>,
) {
    /**
     * Compares title and itemIds only, so namespace and id never affect equality.
     */
    override fun equals(other: Any?): Boolean {
        return other is CreatePersonalPlaylistParams &&
            title == other.title &&
            itemIds == other.itemIds
    }

    override fun hashCode(): Int {
        return Objects.hash(title, itemIds)
    }
}
