/*
 * Parcelable JSON body listing file ids; disk_domain comes from BaseRequest, outside data-class
 * equality.
 */
package com.transsion.cloud_client_sdk.httpservice.requests

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
data class DeleteFileBatchRequest(
    @Json(name = "file_ids")
    val fileIds: List<String?>,
):Parcelable,BaseRequest()
