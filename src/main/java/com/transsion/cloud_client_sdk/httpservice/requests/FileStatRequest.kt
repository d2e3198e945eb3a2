/*
 * Parcelable JSON body holding only a defaulted disk_domain, so it builds with no arguments.
 */
package com.transsion.cloud_client_sdk.httpservice.requests

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
data class FileStatRequest(
    @Json(name = "disk_domain")
    val diskDomain: String = "trassionDisk"
):Parcelable
