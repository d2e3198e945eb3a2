/*
 * One multipart-upload part: its number, target URL, and a mutable optional content MD5.
 */
package com.transsion.cloud_upload_sdk.v2.model

import com.squareup.moshi.Json

data class UploadPartInfo(
    @Json(name = "part_number") val partNumber: Int,
    @Json(name = "upload_url") val uploadUrl: String = "",
    @Json(name = "content_md5")var contentMd5: String? = null
)
