/*
 * Bundles a key, a BaseResult wrapping a JSONObject and an optional raw response string, and its
 * toString renders the result through toJsonString.
 */
package com.transsion.notebook.module.sync.synnew.utils

import androidx.annotation.Keep
import com.transsion.lib_http.bean.BaseResult
import com.transsion.notebook.utils.toJsonString
import org.json.JSONObject

@Keep
data class CallbackFileInfo(val key:String ,val info:BaseResult<JSONObject> ,val response:String?) {

    override fun toString(): String {
        return "CallbackFileInfo(key='$key', response=$response), info=${toJsonString(info)}"
    }
}
