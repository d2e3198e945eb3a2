/*
 * A Parcelable download link with its size and expiration text, whose JSON keys are set by Moshi
 * annotations.
 */
package com.transsion.cloud_download_sdk.model

import android.os.Parcelable

import com.squareup.moshi.Json

import kotlinx.parcelize.Parcelize

@Parcelize
data class DownloadUrl(
    @Json(name = "url") val url: String,
    @Json(name = "size") val size: Long,
    @Json(name = "expiration") val expiration: String
) : Parcelable {
    override fun toString(): String = "DownloadUrl(url=$url, size=$size, expiration=$expiration)"
}
