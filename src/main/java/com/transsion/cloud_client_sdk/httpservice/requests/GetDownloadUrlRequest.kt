/*
 * Parcelable JSON body naming one file_id; disk_domain has a default, so passing only the id
 * suffices.
 */
package com.transsion.cloud_client_sdk.httpservice.requests

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
data class GetDownloadUrlRequest(
    @Json(name = "file_id")
    val fileId: String,
    @Json(name = "disk_domain")
    val diskDomain: String = "trassionDisk"
):Parcelable
