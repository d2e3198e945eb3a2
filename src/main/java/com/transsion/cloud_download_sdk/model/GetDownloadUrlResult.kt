/*
 * The Parcelable reply to a download URL request, carrying the URL, size, expiration and CRC64
 * hash, read from JSON by Moshi.
 */
package com.transsion.cloud_download_sdk.model

import android.os.Parcelable

import com.squareup.moshi.Json

import kotlinx.parcelize.Parcelize

@Parcelize
class GetDownloadUrlResult(
    //下载地址
    @Json(name = "url") val url: String,
    //文件大小
    @Json(name = "size") val size: Long,
    @Json(name = "expiration") val expiration: String,
    //文件 crc64_hash 值
    @Json(name = "crc64_hash") val crc64Hash: String
) : Parcelable
