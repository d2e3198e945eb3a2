/*
 * Wraps every adapter Moshi resolves so that null-valued keys are dropped from a JSON object
 * before it is decoded. The next adapter in the chain then sees those properties as absent rather
 * than null. Serialization is passed straight through.
 */
package com.transsion.lib_http.utils

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

class DefaultIfNullFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*> {
        // nextAdapter skips this factory and returns the adapter Moshi would otherwise choose, so
        // the wrapper does not wrap itself.
        val delegate = moshi.nextAdapter<Any>(this, type, annotations)

        return object : JsonAdapter<Any>() {


            override fun fromJson(reader: JsonReader): Any? {
                return when (val value = reader.readJsonValue()) {
                    is Map<*, *> -> {
                        val map = mutableMapOf<Any?, Any?>()
                        // return@forEach skips only the current entry, so {"a":1,"b":null} reaches
                        // the delegate as {"a":1}.
                        value.forEach { map[it.key] = it.value ?: return@forEach }
                        delegate.fromJsonValue(map)
                    }

                    else -> delegate.fromJsonValue(value)
                }
            }

            override fun toJson(writer: JsonWriter, value: Any?) {
                delegate.toJson(writer, value)
            }
        }
    }
}
