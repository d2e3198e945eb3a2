package com.transsion.component.network

import converter.ConverterFactory
import java.util.concurrent.TimeUnit
import logging.LoggingInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Config values are read once, when the client is first built; later changes to what config
 * returns have no effect.
 */
class RetrofitClient constructor(private val config: HttpConfig) {
    /**
     * Built on the first createService call, which also forces client to be built.
     */
    private val retrofit: Retrofit by lazy {
        buildRetrofit(client, config.getBaseUrl())
    }

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .a(HeaderInterceptor2(config.getCustomHeaderProvider()))
            .a(createOkHttpBuilder())
            .d(config.getConnectionTimeout(), TimeUnit.MILLISECONDS)
            .K(config.getReadTimeout(), TimeUnit.MILLISECONDS)
            .b()
    }

    private fun buildRetrofit(client: OkHttpClient, baseUrl: String): Retrofit {
        return Retrofit.Builder()
            .client(client)
            .a(ConverterFactory.create())
            .baseUrl(baseUrl)
            .d()
    }

    private fun createOkHttpBuilder(): LoggingInterceptor {
        return LoggingInterceptor().apply {
            this.setLevel(config.getLogLevel())
        }
    }

    /**
     * Each call creates a new proxy; ApiServiceManager caches them per class.
     */
    fun createService(service: Class<*>): Any {
        return this.retrofit.create(service)
    }
}
