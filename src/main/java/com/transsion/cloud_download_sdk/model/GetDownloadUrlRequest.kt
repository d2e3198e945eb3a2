/*
 * A request for a file's download URL, sent as JSON keys file_id and disk_domain and able to pass
 * between Android components as a Parcelable.
 */
package com.transsion.cloud_download_sdk.model

import android.os.Parcelable

import com.squareup.moshi.Json

import kotlinx.parcelize.Parcelize

@Parcelize
data class GetDownloadUrlRequest(
    //文件 id
    @Json(name = "file_id") val fileId: String,
    //disk_domain 云盘区域类型 trassionDisk
    @Json(name = "disk_domain")val diskDomain:String = "trassionDisk"
) : Parcelable {
    override fun toString(): String = "GetDownloadUrlRequest(fileId=$fileId, diskDomain=$diskDomain)"
}
