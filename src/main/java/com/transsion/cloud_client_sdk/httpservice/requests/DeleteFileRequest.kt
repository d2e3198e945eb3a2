/*
 * Parcelable JSON body naming one file_id, with a disk_domain constructor field rather than
 * BaseRequest inheritance.
 */
package com.transsion.cloud_client_sdk.httpservice.requests

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
data class DeleteFileRequest(
    @Json(name = "file_id")
    val fileId: String,
    @Json(name = "disk_domain")
    val diskDomain: String = "trassionDisk"
): Parcelable
