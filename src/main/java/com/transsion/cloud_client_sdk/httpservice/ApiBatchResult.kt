/*
 * Holds the per-item results of a batch call, read from the JSON responses field.
 */
package com.transsion.cloud_client_sdk.httpservice

import com.squareup.moshi.Json

data class ApiBatchResult<T>(
    @Json(name = "responses")
    val responses: List<BatchItemResult<T>> = listOf()
)
