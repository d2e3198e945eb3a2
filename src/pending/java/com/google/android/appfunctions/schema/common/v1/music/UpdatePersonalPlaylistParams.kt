package com.google.android.appfunctions.schema.common.v1.music

import com.google.android.appfunctions.schema.common.v1.types.SetStringField
import com.google.android.appfunctions.schema.common.v1.types.SetStringListField
import java.util.Objects

public class UpdatePersonalPlaylistParams(
    public val namespace: String,
    public val id: String,
    /** The ID of the playlist to be updated. */
    public val playlistId: String,
    /** The new title for the playlist. */
    public val title: SetStringField?,
    /** The new set of item IDs for the playlist. */
    public val itemIds: SetStringListField?,
) {
    /**
     * Ignores namespace and id. A null title or itemIds equals only another null, so it never
     * matches a params object that carries a value for that field.
     */
    override fun equals(other: Any?): Boolean {
        return other is UpdatePersonalPlaylistParams &&
            playlistId == other.playlistId &&
            title == other.title &&
            itemIds == other.itemIds
    }

    override fun hashCode(): Int {
        return Objects.hash(playlistId, title, itemIds)
    }
}
