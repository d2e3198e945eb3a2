/*
 * Serializes any object to JSON with a default-configured Gson instance.
 */
package com.transsion.tpen.utils

import com.google.gson.GsonBuilder

fun Any.toJson3(): String = GsonBuilder().create().toJson(this)
