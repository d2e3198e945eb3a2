/*
 * Settings read by RetrofitClient: base URL, header provider, 20000 ms default connect and read
 * timeouts, and full body logging by default.
 */
package com.transsion.component.network

import androidx.annotation.Keep
import okhttp3.logging.HttpLoggingInterceptor

@Keep
interface HttpConfig {
    val baseUrl: String

    /**
     * Value is in milliseconds; RetrofitClient passes it with TimeUnit.MILLISECONDS.
     */
    fun getConnectionTimeout(): Long = 20 * 1000

    fun getReadTimeout(): Long = 20 * 1000

    val customHeaderProvider: CustomHeaderProvider?

    fun getLogLevel(): HttpLoggingInterceptor.Level = HttpLoggingInterceptor.Level.BODY
}
