/*
 * Models one cloud drive entry as Moshi reads it from JSON, with each property bound to a
 * snake_case key, and as it moves between Android components as a Parcelable. The flag getters
 * below are worked out on each call from the type, category, contentType and name strings.
 */
package com.transsion.cloud_client_sdk.httpservice.bean

import android.os.Parcelable
import com.squareup.moshi.Json
import com.transsion.cloud_client_sdk.CloudConstants
import java.time.LocalDateTime
import kotlinx.parcelize.Parcelize

/**
 * Parcelize builds the parcel code from the primary constructor only, so the computed flags are
 * not stored in the parcel and are worked out again after unparceling.
 */
@Parcelize
data class CloudFile(
    @Json(name = "file_id") val fileId: String,
    @Json(name = "name") val name: String,
    @Json(name = "exist") val exist: Boolean = false,
    @Json(name = "parent_file_id") var parentId: String,
    @Json(name = "origin_parent_file_id") val originParentId: String = "",
    @Json(name = "type") val type: String,
    @Json(name = "size") val size: Long = 0,
    @Json(name = "id_path") val idPath: String = "",
    @Json(name = "name_path") val namePath: String = "",
    @Json(name = "category") val category: String = "",
    @Json(name = "content_type") val contentType: String = "",
    @Json(name = "mime_type") var mimeType: String = "",
    @Json(name = "mime_extension") val mimeExtension: String = "",
    @Json(name = "thumbnail_urls") var thumbnailUrls: CloudFileThumbnail? = null,
    @Json(name = "thumbnail_versions") var thumbnailVersion: CloudFileThumbnailVersion? = null,
    @Json(name = "dir_size_info") val dirInfo: CloudDirInfo? = null,
    @Json(name = "hidden") val hidden: Boolean = false,
    @Json(name = "starred") val starred: Boolean = false,
    @Json(name = "file_extension") val fileExtension: String = "",
    @Json(name = "trashed_at") val trashedTime: LocalDateTime? = null,
    @Json(name = "upload_id") val uploadId: String = "",
    @Json(name = "auto_delete_left_sec") val autoDeleteLeftSec: Long = 0,
    @Json(name = "created_at") val createTime: LocalDateTime,
    @Json(name = "updated_at") val updateTime: LocalDateTime,
    var isNewCreated: Boolean = false,
    @Json(name = "rapid_upload") val rapidUpload: Boolean = false
) : Parcelable {
    // A type other than "folder" or "file" makes both isDir and isFile false.
    val isDir: Boolean get() = type == "folder"
    val isFile: Boolean get() = type == "file"

    // Either test is enough, so an entry with category "" still counts as an image when its
    // contentType is in CONTENT_TYPE_IMAGES.
    val isImage: Boolean
        get() = category == "image"
                || contentType in CloudConstants.CONTENT_TYPE_IMAGES

    val isVideo: Boolean
        get() = category == "video"
                || contentType in CloudConstants.CONTENT_TYPE_VIDEOS

    // Checks only for a leading dot in the name and does not read the hidden field.
    val isHiddenFile: Boolean
        get() = name.startsWith(".")

}
