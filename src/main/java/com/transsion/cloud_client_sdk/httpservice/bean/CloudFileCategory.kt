/*
 * Parcelable category name with a file count that defaults to zero.
 */
package com.transsion.cloud_client_sdk.httpservice.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class CloudFileCategory(
    val name: String,
    val fileCount: Int = 0
):Parcelable
