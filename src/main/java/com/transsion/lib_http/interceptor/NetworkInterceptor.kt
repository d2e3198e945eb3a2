/*
 * Stops a request before it reaches the network when NetworkUtils reports no connection, logging
 * the target URL and throwing NoConnectivityException. When a connection is reported, the request
 * is passed on unchanged. A private helper gives a stricter check through ConnectivityManager,
 * which also requires the active network to be validated.
 */
package com.transsion.lib_http.interceptor

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import com.transsion.lib_http.exception.NoConnectivityException
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.Utils
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 *desc   :网络拦截器
 */
class NetworkInterceptor : Interceptor {
    private val tag = "NetworkInterceptor"

    // 当前网络是否已连接且可用
    private fun isNetworkConnected(): Boolean {
        // The helper returns false when there is no active network or its capabilities are
        // unavailable. It returns true only when the network has both INTERNET and VALIDATED, so a
        // network the system has not confirmed as reaching the internet gives false.
        val cm = Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetwork ?: return false //当前连接的网络
        val networkCapabilities = cm.getNetworkCapabilities(activeNetwork) ?: return false
        return networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }

    /**
     * 网络拦截器
     *
     * @param chain
     * @return
     * @throws IOException
     */
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        if (!NetworkUtils.isConnected()) {
            val request: Request = chain.request()
            Log.e(
                tag,
                "无网络连接，请检查你的网络设置\n请求地址：${request.url}"
            )
            // Throwing here ends the chain, so the caller gets this exception instead of a
            // Response and no later interceptor runs.
            throw NoConnectivityException()
        }
        return chain.proceed(chain.request())
    }
}
