/*
 * One tag as a key/value pair, serialized by Moshi.
 */
package com.transsion.cloud_upload_sdk.v2.model

import com.squareup.moshi.Json

data class TagMap(
    @Json(name = "key") val key: String,
    @Json(name = "value") val value: String,
)
