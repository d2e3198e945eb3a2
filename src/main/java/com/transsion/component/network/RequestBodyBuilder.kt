/*
 * Collects key-value pairs and serializes them into a JSON request body.
 */
package com.transsion.component.network

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class RequestBodyBuilder {

    private val params: MutableMap<String, Any?> = HashMap()

    fun put(key: String, `object`: Any?) {
        // A repeated key overwrites the earlier value, and the HashMap keeps no insertion order.
        params[key] = `object`
    }

    fun build(): RequestBody {
        val json = params.toJson2()
        return json.toRequestBody("application/json; charset=utf-8".toMediaType())
    }
}
