/*
 * One batch response entry with an id, a status and a body; success() accepts any status from 200
 * to 299 inclusive.
 */
package com.transsion.cloud_client_sdk.httpservice

import com.squareup.moshi.Json

data class BatchItemResult<T>(
    @Json(name = "id")
    val id: String,
    @Json(name = "status")
    val status: Int,
    @Json(name = "body")
    val body: T,
) {
    fun success(): Boolean {
        return status in 200..299
    }
}
