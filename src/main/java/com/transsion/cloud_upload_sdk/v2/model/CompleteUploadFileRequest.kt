/*
 * Request body carrying fileId and uploadId under snake_case JSON keys, with diskDomain defaulting
 * to empty.
 */
package com.transsion.cloud_upload_sdk.v2.model

import com.squareup.moshi.Json

data class CompleteUploadFileRequest(
    @Json(name = "file_id")
    val fileId: String,
    @Json(name = "upload_id")
    val uploadId: String,
    @Json(name = "disk_domain")
    val diskDomain: String = ""
)
