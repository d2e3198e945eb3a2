/*
 * Builds one shared OkHttpClient on the first read of okHttpClient and returns that same instance
 * afterward. Requests pass its application interceptors in the order they were added: network,
 * domain, login, header, logging, then sign. After that they reach the disk cache and the network.
 */
package com.transsion.lib_http

import com.transsion.lib_http.interceptor.DomainSwitchInterceptor
import com.transsion.lib_http.interceptor.HeaderInterceptor
import com.transsion.lib_http.interceptor.LoginInterceptor
import com.transsion.lib_http.interceptor.NetworkInterceptor
import com.transsion.lib_http.interceptor.SignInterceptor
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.io.File
import java.util.concurrent.TimeUnit

/**
 *  OkHttpClient相关设置
 *
 */
object MyOkHttpClient {

    private const val TAG = "MyOkHttpClient"

    /**
     * Utils.getApp() must be ready when this first runs, because the cache lives in "http_cache"
     * under its cacheDir. 50 * 1024 * 1024 is 52,428,800 bytes.
     */
    private val mOkHttpClient by lazy {
        val builder = OkHttpClient().newBuilder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)

        //网络状态拦截器
        builder.addInterceptor(NetworkInterceptor())

        //动态域名拦截器
        builder.addInterceptor(DomainSwitchInterceptor())

        // 登录状态拦截器
        builder.addInterceptor(LoginInterceptor())

        // 请求头信息拦截
        builder.addInterceptor(HeaderInterceptor())

        //添加日志拦截器
        addLogInterceptor(builder)

        //sign拦截器
        builder.addInterceptor(SignInterceptor())

        //缓存配置
        builder.cache(Cache(File(Utils.getApp().cacheDir, "http_cache"), 50 * 1024 * 1024))

        builder.build()
    }

    /**
     * 日志拦截器
     */
    private fun addLogInterceptor(newBuilder: OkHttpClient.Builder) {
        // With the log switch on, headers and bodies are logged; otherwise only request and
        // response lines. In both cases logging runs before SignInterceptor, so any change that
        // interceptor makes to the request does not appear in the log.
        if (LogUtils.getConfig().isLogSwitch) {
            newBuilder.addInterceptor(HttpLoggingInterceptor { s: String ->
                LogUtils.dTag(
                    TAG,
                    s
                )
            }.setLevel(HttpLoggingInterceptor.Level.BODY))
        } else {
            newBuilder.addInterceptor(HttpLoggingInterceptor { s: String ->
                LogUtils.dTag(
                    TAG, s
                )
            }.setLevel(HttpLoggingInterceptor.Level.BASIC))
        }
    }

    val okHttpClient: OkHttpClient
        get() = mOkHttpClient

}
