/*
 * JSON body pairing a file_id with an upload_id, plus a disk_domain that defaults when not passed.
 */
package com.transsion.cloud_client_sdk.httpservice.requests

import com.squareup.moshi.Json

data class CompleteUploadFileRequest(
    @Json(name = "file_id")
    val fileId: String,
    @Json(name = "upload_id")
    val uploadId: String,
    @Json(name = "disk_domain")
    val diskDomain: String = "trassionDisk"
)
