package com.transsion.lib_http.utils

import com.blankj.utilcode.util.GsonUtils
import java.util.Random
import java.util.TreeMap

object SignUtils {
    /**
     * "key=value" pairs in key order joined by "&"; null values are left out and values that are
     * not strings are written as JSON.
     */
    @JvmStatic
    fun getSignStr(params: TreeMap<String, Any>): String =
        params.entries.filter { it.value != null }.joinToString("&") { (key, value) ->
            "$key=" + if (value is String) value else GsonUtils.toJson(value)
        }

    /**
     * XORs the first length bytes with a stream seeded by randomNumber; applying it twice gives
     * the bytes back.
     */
    @JvmStatic
    fun fileConfound(bytes: ByteArray, length: Int, randomNumber: Int): ByteArray {
        val mask = ByteArray(length).also { Random(randomNumber.toLong()).nextBytes(it) }
        return ByteArray(length) { (bytes[it].toInt() xor mask[it].toInt()).toByte() }
    }
}
