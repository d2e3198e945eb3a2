/*
 * Server reply listing per-part upload URLs; all fields have defaults, and the domain property
 * maps to the domain_id key.
 */
package com.transsion.cloud_upload_sdk.v2.model

import com.squareup.moshi.Json

class GetUploadUrlRst(
    @Json(name = "file_id") val fileId: String = "",
    @Json(name = "upload_id") val uploadId: String = "",
    @Json(name = "domain_id") val domain: String = "",
    @Json(name = "part_info_list") val partInfoList: List<UploadPartInfo> = emptyList()
)
