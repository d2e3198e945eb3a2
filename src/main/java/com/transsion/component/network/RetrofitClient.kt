/*
 * Builds one OkHttp client and one Retrofit instance per config, both lazily on the first service
 * creation, and uses them to create service proxies. Requests pass the custom header interceptor
 * first and the logging interceptor second, so the logs show the added headers.
 */
package com.transsion.component.network

import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit
import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class RetrofitClient constructor(private val config: HttpConfig) {
    /**
     * Reading retrofit forces client to be built first, so declaration order does not matter.
     */
    private val retrofit: Retrofit by lazy {
        buildRetrofit(client, config.baseUrl)
    }

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor(HeaderInterceptor2(config.customHeaderProvider))
            .addInterceptor(createOkHttpBuilder())
            .connectTimeout(config.getConnectionTimeout(), TimeUnit.MILLISECONDS)
            .readTimeout(config.getReadTimeout(), TimeUnit.MILLISECONDS)
            .build()
    }

    private fun buildRetrofit(client: OkHttpClient, baseUrl: String): Retrofit {
        return Retrofit.Builder()
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(baseUrl)
            .build()
    }

    private fun createOkHttpBuilder(): HttpLoggingInterceptor {
        return HttpLoggingInterceptor().apply {
            this.setLevel(config.getLogLevel())
        }
    }

    fun createService(service: Class<*>): Any {
        return this.retrofit.create(service)
    }
}
