/*
 * Request body asking the server for per-part upload URLs of a multipart upload, serialized by
 * Moshi under snake_case keys.
 */
package com.transsion.cloud_upload_sdk.v2.model

import com.squareup.moshi.Json

data class GetUploadUrlRequest(
    @Json(name = "file_id") val fileId: String,
    @Json(name = "upload_id") val uploadId: String,
    @Json(name = "disk_domain") val diskDomain: String = "",
    @Json(name = "part_info_list") val partInfoList: List<UploadPartInfo> = emptyList()
)
