/*
 * Converts a tag map to and from a JSON object string with Gson, creating a new Gson instance on
 * each call.
 */
package com.transsion.cloud_upload_sdk.v2.model

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * 文件标签json转化类
 */
class UserTagsTypeConverter {
    fun jsonToTags(json: String?): Map<String, String> {
        val gson = Gson()
        val type = object : TypeToken<Map<String, String>>() {}.type
        // Null or empty input makes Gson return null, so the result falls back to an empty map.
        return gson.fromJson<Map<String, String>>(json ?: "", type) ?: emptyMap()
    }

    fun partsToJson(tags: Map<String, String>?): String {
        val gson = Gson()
        return gson.toJson(tags ?: emptyMap<String, String>())
    }
}
