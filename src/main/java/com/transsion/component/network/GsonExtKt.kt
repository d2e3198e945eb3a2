/*
 * Serializes any object to JSON with a new Gson built on each call, optionally pretty-printed.
 */
package com.transsion.component.network

import com.google.gson.GsonBuilder

fun Any.toJson2(pretty: Boolean = false): String {
    val gsonBuilder = GsonBuilder()
    if (pretty) {
        gsonBuilder.setPrettyPrinting()
    }
    val gson = gsonBuilder.create()
    return gson.toJson(this)
}
