/*
 * Parcelable directory and file counts, read by Moshi from dir_count and file_count, each
 * defaulting to zero.
 */
package com.transsion.cloud_client_sdk.httpservice.bean

import android.os.Parcelable

import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
data class CloudDirInfo(
    @Json(name = "dir_count")val dirCount: Int = 0,
    @Json(name = "file_count")val fileCount: Int = 0
): Parcelable
