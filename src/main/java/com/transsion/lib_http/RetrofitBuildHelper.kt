/*
 * Creates Retrofit service proxies over the shared OkHttpClient, with the base URL chosen once, on
 * the first create call. A non-empty BASE_URL_PROPERTY system property wins; otherwise the test
 * host is used when the secure setting is negative, and the release host when it is not.
 */
package com.transsion.lib_http

import android.os.SystemProperties
import android.provider.Settings
import com.transsion.lib_http.converter.ConcatJsonConverterFactory
import com.blankj.utilcode.util.Utils
import retrofit2.Retrofit

object RetrofitBuildHelper {
    const val BASE_URL = "https://test-api.example"
    const val BASE_RELEASE_URL = "https://api.example"

    /** Setting that points the cloud calls at another server (such as one on this machine). */
    const val BASE_URL_PROPERTY = "debug.notes.cloud_url"

    /**
     * Lazy, so a later change to the property or the setting has no effect until the process
     * restarts.
     */
    private val mRetrofit by lazy {
        Retrofit.Builder()
            .baseUrl(SystemProperties.get(BASE_URL_PROPERTY, "").ifEmpty { if (useDebugServer()) BASE_URL else BASE_RELEASE_URL })
            .client(MyOkHttpClient.okHttpClient)
            .addConverterFactory(ConcatJsonConverterFactory())
            .build()
    }

    fun <T> create(serviceClass: Class<T>): T {
        return mRetrofit!!.create(serviceClass)
    }

    const val CLOUD_SERVER_HTTP_IS_DEBUG = "cloud_server_http_is_debug"

    /**
     * 是否使用debug云服务器
     * 输入以下命令打开/关闭debug测试服务：
     * adb shell settings put secure cloud_server_http_is_debug -1/0
     */
    fun useDebugServer(): Boolean {
        var value = 0
        value = Settings.Secure.getInt(
            Utils.getApp().contentResolver,
            CLOUD_SERVER_HTTP_IS_DEBUG,
            value
        )
        // A missing setting reads as 0, and only negative values, such as -1, select the debug
        // server.
        return value < 0
    }
}
