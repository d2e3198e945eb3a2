/*
 * Exposes one shared Moshi instance and helpers that decode JSON into objects, lists or maps and
 * encode values. The reified helpers build the target Type from their type arguments and delegate
 * to the Type-based fromJson. LocalDateTimeAdapter is registered through its @FromJson and @ToJson
 * methods. The list and map helpers return empty collections when decoding yields null, for
 * example for the JSON text null.
 */
package com.transsion.lib_http.utils

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

object MoshiUtil {
    /**
     * DefaultIfNullFactory is consulted first for every type and hands off through nextAdapter.
     * KotlinJsonAdapterFactory comes after all factories added with add().
     */
    val moshi: Moshi = Moshi.Builder()
        .add(DefaultIfNullFactory())
        .add(LocalDateTimeAdapter())
        .addLast(KotlinJsonAdapterFactory())
        .build()

    fun <T> fromJson(json: String, type: Type): T? {
        val jsonAdapter: JsonAdapter<Any> = moshi.adapter(type)
        // T is erased here, so this cast does not check element or type arguments; a mismatch
        // surfaces only where the caller uses the value.
        return jsonAdapter.fromJson(json) as? T
    }

    inline fun <reified T> fromJson(json: String): T? {
        // Uses only the raw class of T, so type arguments of T are not part of the lookup;
        // listFromJson and mapFromJson cover those shapes.
        val jsonAdapter = moshi.adapter(T::class.java)
        return jsonAdapter.fromJson(json)
    }

    inline fun <reified T> listFromJson(json: String): List<T> {
        // For T = String this builds List<String>, which Moshi decodes with its collection
        // adapter.
        val type: ParameterizedType = Types.newParameterizedType(List::class.java, T::class.java)
        return fromJson(json, type) ?: arrayListOf()
    }

    inline fun <reified K, reified V> mapFromJson(json: String): Map<K, V> {
        // MutableMap is java.util.Map on the JVM, so this requests Moshi's map adapter with K and
        // V as the key and value types.
        val type: ParameterizedType =
            Types.newParameterizedType(MutableMap::class.java, K::class.java, V::class.java)
        return fromJson(json, type) ?: mutableMapOf()
    }

    inline fun <reified T> toJson(t: T): String {
        val jsonAdapter = moshi.adapter(T::class.java)
        return jsonAdapter.toJson(t) ?: ""
    }
}
