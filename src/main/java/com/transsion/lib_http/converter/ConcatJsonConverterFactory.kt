/*
 * Chooses a JSON converter for each Retrofit service method: methods carrying the UseGson
 * annotation go through a Gson factory with HTML escaping turned off, and all others use Moshi
 * built on the shared MoshiUtil instance. Both delegate factories are created once, when this
 * factory is constructed, and reused for every method.
 */
package com.transsion.lib_http.converter

import com.google.gson.GsonBuilder
import com.transsion.lib_http.utils.MoshiUtil
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import java.lang.reflect.Type

class ConcatJsonConverterFactory : Converter.Factory() {

    private val moshiConvertFactory: MoshiConverterFactory
    private val gsonConvertFactory: GsonConverterFactory

    init {
        moshiConvertFactory = MoshiConverterFactory.create(MoshiUtil.moshi)
        gsonConvertFactory = GsonConverterFactory.create(GsonBuilder().disableHtmlEscaping().create())
  }
    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<*, RequestBody>? {
        // Request bodies look only at method-level annotations; returning from inside forEach
        // leaves the whole method at the first UseGson found.
        methodAnnotations.forEach {
            if (it is UseGson) {
                return gsonConvertFactory.requestBodyConverter(type,parameterAnnotations, methodAnnotations,retrofit)
            }
        }
        return moshiConvertFactory.requestBodyConverter(type,parameterAnnotations, methodAnnotations,retrofit)
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<okhttp3.ResponseBody, *>? {
       // Retrofit passes the service method's annotations here for responses, so the same UseGson
       // marker selects Gson.
       annotations.forEach {
            if (it is UseGson) {
                return gsonConvertFactory.responseBodyConverter(type,annotations, retrofit)
            }
        }
        return moshiConvertFactory.responseBodyConverter(type,annotations, retrofit)
    }
}
