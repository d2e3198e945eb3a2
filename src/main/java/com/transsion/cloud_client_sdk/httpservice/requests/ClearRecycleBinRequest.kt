/*
 * Parcelable JSON body whose sole field is disk_domain, defaulting to a fixed domain value.
 */
package com.transsion.cloud_client_sdk.httpservice.requests

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
data class ClearRecycleBinRequest(
    @Json(name = "disk_domain")
    val diskDomain: String = "trassionDisk"
):Parcelable
