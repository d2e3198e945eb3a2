/*
 * Response to the create-file request, read by Moshi from the snake_case keys in each @Json
 * annotation. Any field missing from the reply keeps its default: an empty string, false or an
 * empty part list.
 */
package com.transsion.cloud_upload_sdk.v2.model

import com.squareup.moshi.Json

class CreateFileRst(
    @Json(name = "parent_file_id")
    val parentId: String,
    @Json(name = "file_id")
    val fileId: String,
    @Json(name = "file_name")
    val name: String,
    @Json(name = "type")
    val type: String,

    @Json(name = "status")
    val status: String = "",

    @Json(name = "upload_id")
    val uploadId: String = "",

    @Json(name = "rapid_upload")
    val rapidUpload: Boolean = false,

    @Json(name = "exit")
    val exit: Boolean = false,

    @Json(name = "part_info_list")
    var partInfoList: List<UploadPartInfo> = listOf()
)
