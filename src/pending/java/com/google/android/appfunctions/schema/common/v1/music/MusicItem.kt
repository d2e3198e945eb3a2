/*
 * Models a music entry with a type, an optional link, title, publish date, length, description and
 * thumbnail, artist names, and the ids of child items, so one item refers to others only through
 * their ids.
 */
package com.google.android.appfunctions.schema.common.v1.music

import com.google.android.appfunctions.schema.common.v1.types.Date
import com.google.android.appfunctions.schema.common.v1.types.Uri
import java.util.Objects

public class MusicItem(
    public val namespace: String,
    public val id: String,
    public val type: String,
    public val deeplink: Uri?,
    public val title: String?,
    public val artistNames: List<String>,
    public val publishDate: Date?,
    public val lengthInSeconds: Long?,
    public val description: String?,
    public val thumbnail: Uri?,
    public val childMusicItemIds: List<String>,
) {
    /**
     * Equality covers all fields but namespace; lengthInSeconds is a nullable Long, so null and 0
     * differ, and artistNames or childMusicItemIds listed in another order make two items unequal.
     */
    override fun equals(other: Any?): Boolean {
        return other is MusicItem &&
            id == other.id &&
            type == other.type &&
            deeplink == other.deeplink &&
            title == other.title &&
            artistNames == other.artistNames &&
            publishDate == other.publishDate &&
            lengthInSeconds == other.lengthInSeconds &&
            description == other.description &&
            thumbnail == other.thumbnail &&
            childMusicItemIds == other.childMusicItemIds
    }

    /**
     * Hashes the same ten fields that equals compares.
     */
    override fun hashCode(): Int {
        return Objects.hash(
            id,
            type,
            deeplink,
            title,
            artistNames,
            publishDate,
            lengthInSeconds,
            description,
            thumbnail,
            childMusicItemIds,
        )
    }
}
