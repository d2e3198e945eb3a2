/*
 * Request body for creating a file entry under a parent folder. Moshi writes each property under
 * the snake_case key in its @Json annotation. Name, parent id and type are required when the
 * object is built, and the other fields are mutable so they can be filled in before the request is
 * sent.
 */
package com.transsion.cloud_upload_sdk.v2.model

import com.squareup.moshi.Json

data class CreateFileRequest(
    @Json(name = "name")
    val name: String,
    @Json(name = "parent_file_id")
    val parentId: String,
    @Json(name = "type")
    val type: String,
    @Json(name = "disk_domain")
    val diskDomain: String = ""
) {
    @Json(name = "local_created_at")
    var localCreateAt: String? = null

    @Json(name = "local_modified_at")
    var localModifiedAt: String? = null

    @Json(name = "size")
    var size: Long = 0

    @Json(name = "user_tags")
    var userTag: List<TagMap>? = null

    @Json(name = "content_type")
    var contentType: String = "application/octet-stream"

    @Json(name = "content_hash")
    var contentHash: String = ""

    @Json(name = "pre_hash")
    var preHash: String = ""

    @Json(name = "check_name_mode")
    var checkNameMode: String = ""

    @Json(name = "part_info_list")
    var partInfoList: List<UploadPartInfo> = listOf()

}
