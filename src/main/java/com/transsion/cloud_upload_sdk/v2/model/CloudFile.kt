/*
 * Describes a cloud-stored file or folder as a Kotlin data class whose properties are bound to
 * snake_case JSON keys through Moshi's @Json names, such as file_id for fileId. Only fileId, name,
 * parentId, type, createTime and updateTime must be supplied; every other property falls back to
 * an empty string, zero, false, an empty map or null.
 */
package com.transsion.cloud_upload_sdk.v2.model

import com.squareup.moshi.Json
import java.time.LocalDateTime

/**
 * parentId, filePath and mimeType are var, so they can change after construction; data-class
 * equals and hashCode include them, so changing one alters equality and hashing.
 */
data class CloudFile(
    @Json(name = "file_id")
    val fileId: String,
    @Json(name = "name")
    val name: String,
    @Json(name = "parent_file_id")
    var parentId: String,
    @Json(name = "origin_parent_file_id")
    val originParentId: String = "",

    @Json(name = "type")
    val type: String,

    @Json(name = "size")
    val size: Long = 0,
    @Json(name = "name_path")
    var filePath: String = "",
    @Json(name = "id_path")
    val idPath: String = "",
    @Json(name = "category")
    val category: String = "",
    @Json(name = "content_type")
    val contentType: String = "",
    @Json(name = "mime_type")
    var mimeType: String = "",
    @Json(name = "mime_extension")
    val mimeExtension: String = "",
    @Json(name = "thumbnail_urls")
    val thumbnailUrls: Map<String, String> = mapOf(),
    @Json(name = "hidden")
    val hidden: Boolean = false,
    @Json(name = "starred")
    val starred: Boolean = false,
    @Json(name = "trashed")
    val trashed: Boolean = false,
    @Json(name = "status")
    val status: String = "",
    @Json(name = "file_extension")
    val fileExtension: String = "",
    @Json(name = "trashed_at")
    val trashedTime: LocalDateTime? = null,
    @Json(name = "upload_id")
    val uploadId: String = "",
    @Json(name = "download_url")
    val downloadUrl: String = "",

    @Json(name = "created_at")
    val createTime: LocalDateTime,
    @Json(name = "updated_at")
    val updateTime: LocalDateTime,

    @Json(name = "local_created_at")
    val localCreatedTime: LocalDateTime? = null,
    @Json(name = "local_modified_at")
    val localModifiedTime: LocalDateTime? = null,

    @Json(name = "rapid_upload")
    val rapidUpload: Boolean = false
) {
    override fun toString(): String {
        // Prints only a subset of properties, leaving out the parent ids, flags, timestamps,
        // uploadId and downloadUrl.
        return "CloudFile(fileId='$fileId', name='$name',  type='$type', size=$size, filePath='$filePath', idPath='$idPath' mimeType='$mimeType', thumbnailUrls=$thumbnailUrls, status='$status'"
    }
}
