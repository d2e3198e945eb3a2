/*
 * Holds a serializable API response envelope with status code, message, request id, timestamp,
 * encryption flag and typed payload; code 0 counts as success and 403 as needing login.
 */
package com.transsion.lib_http.bean

import com.google.gson.Gson
import org.json.JSONObject
import java.io.Serializable

data class BaseResult<D>(val code: Int, val message: String?, val requestId: String?, val timestamp: Long = 0, val isEncrypt: Boolean = false, val data: D? = null) : Serializable {

    fun needLogin() = code == 403

    fun success() = this.code == CODE_SUCCESS ?: false

    companion object {
        const val CODE_SUCCESS = 0

        fun success(): BaseResult<JSONObject> {
            return BaseResult(CODE_SUCCESS, null, null)
        }

        fun error(code: Int, message: String?): BaseResult<JSONObject> {
            return BaseResult(code, message, null)
        }

        fun <T> result(data: BaseResult<T>?): BaseResult<JSONObject>? {
            // The new data field is the entire input serialized by Gson, envelope fields included,
            // not only its payload.
            return if (data == null) null else BaseResult(data.code, data.message, data.requestId, data.timestamp, data.isEncrypt, JSONObject(Gson().toJson(data)))
        }

    }
}
