/*
 * Adds a fixed set of device, app, version and auth headers to every outgoing OkHttp request and
 * passes the rebuilt copy down the chain. Values come from UtilsSdkInit, android.os.Build,
 * EncryptionUtil and DeviceUtils, read fresh on each call. The access token is taken from the user
 * router first, then UtilsSdkInit.accessToken, then an empty string. The companion also exposes
 * the Sign header name and the JSON media type that SignInterceptor uses when it signs request
 * bodies and rebuilds responses.
 */
package com.transsion.lib_http.interceptor

import android.os.Build
import com.transsion.lib_http.UtilsSdkInit
import com.transsion.lib_http.router.RouterManager
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.LogUtils
import com.transsion.lib_http.utils.EncryptionUtil
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Response

/**
 *desc   :请求头拦截器
 */
class HeaderInterceptor : Interceptor {
    /**
     * Header names are private except SIGN and JSON_CONTENT_TYPE, which SignInterceptor reads.
     */
    companion object {
        private const val APP_ID = "App-ID"

        private const val DEVICE_ID = "Device-ID"
        private const val TPMS_ID = "TPMS-ID"
        private const val MCC = "MCC"
        private const val DEVICE_MODEL = "Device-Model"
        private const val DEVICE_BRAND = "Device-Brand"
        private const val DEVICE_CUSTOM = "Device-CUSTOM"
        private const val DEVICE_NAME = "Device-Name"//名称
        private const val TIMESTAMP = "Timestamp"
        private const val AUTHORIZATION = "Authorization"
        private const val VERSION_ID = "Version-ID"
        private const val CLOUD_CLIENT_VERSION_ID = "Cloud-Client-Version-ID"
        private const val CLOUD_SDK_VERSION_ID = "Cloud-Sdk-Version-ID"
        private const val OS_TYPE = "OS-Type"

        private const val FORM = ""
        private const val LANG = "Lang"
        private const val CIPHER_SDK_VERSION = "Cipher-Sdk-Version"
        private const val PKG_NAME = "PKG-Name"
        private const val PKG_SIGN = "PKG-Sign"
        private const val USER_AGENT = "User-Agent"
        private const val REFERER = "Referer"
        private const val SYSTEM_VERSION = "System-Version"
        private const val OS_VERSION = "OS-Version"
        private const val CPU_MODEL = "CPU-Model"
        private const val APPLICATION_JSON = "application/json"

        /**
         * Shared with SignInterceptor, which writes this header on requests and looks for it on
         * responses.
         */
        const val SIGN = "Sign"

        /**
         * Parsed once when the companion loads and reused as the content type of every body
         * SignInterceptor rebuilds.
         */
        val JSON_CONTENT_TYPE = APPLICATION_JSON.toMediaType()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // Works on a builder copy, so the caller's Request object is not changed and only the
        // built copy is sent on.
        val request = chain.request().newBuilder()
        val appId = UtilsSdkInit.appId
        // If the router is null or returns null, the stored SDK token is used, and if that is also
        // null the result is "", so the log shows an empty value instead of "***".
        val token =
            RouterManager.mUserRouter?.getAccessToken() ?: UtilsSdkInit.accessToken ?: ""
        // 令牌不写入日志，只标明是否存在
        LogUtils.dTag(
            "#Login##Tracking---okhttp#",
            "HeaderInterceptor APP_ID:${appId},AUTHORIZATION:${if (token.isEmpty()) "" else "***"}"
        )
        // addHeader appends rather than replaces, so a request that already carries one of these
        // names ends up with two values for it.
        request.addHeader(APP_ID, UtilsSdkInit.appId)
        request.addHeader(DEVICE_ID, UtilsSdkInit.deviceId)
        request.addHeader(TPMS_ID, UtilsSdkInit.tpmsId)
        request.addHeader(MCC, UtilsSdkInit.mcc)
        request.addHeader(DEVICE_MODEL, android.os.Build.MODEL)
        request.addHeader(DEVICE_BRAND, Build.BRAND)
        request.addHeader(
            DEVICE_CUSTOM,
            UtilsSdkInit.customName
        )
        request.addHeader(DEVICE_NAME, UtilsSdkInit.deviceName)
        // Milliseconds since the epoch, taken per call, so a request that passes through this
        // interceptor again gets a new value.
        request.addHeader(TIMESTAMP, System.currentTimeMillis().toString())
        // Resolved with the same fallback order as token above, and a missing token is sent as an
        // empty Authorization value.
        request.addHeader(
            AUTHORIZATION, RouterManager.mUserRouter?.getAccessToken()
                ?: UtilsSdkInit.accessToken ?: ""
        )
        request.addHeader(VERSION_ID, UtilsSdkInit.versionName)
        request.addHeader(CLOUD_CLIENT_VERSION_ID, UtilsSdkInit.cloudClientVersion)
        request.addHeader(CLOUD_SDK_VERSION_ID, UtilsSdkInit.cloudSDKVersion)
        request.addHeader(OS_TYPE, "1")
        request.addHeader(LANG, UtilsSdkInit.language)
        request.addHeader(PKG_NAME, UtilsSdkInit.packageName)
        request.addHeader(PKG_SIGN, UtilsSdkInit.sha1Sign)
        request.addHeader(CIPHER_SDK_VERSION, EncryptionUtil.getCipherVersion())
        request.addHeader(USER_AGENT, UtilsSdkInit.getUserAgent())
        request.addHeader(REFERER, UtilsSdkInit.referer)
        // The API level as a decimal string, for example 33 becomes "33".
        request.addHeader(SYSTEM_VERSION, android.os.Build.VERSION.SDK_INT.toString())
        request.addHeader(OS_VERSION, UtilsSdkInit.osVersion)
        // All ABIs the device supports, joined with commas, for example "arm64-v8a,armeabi-v7a".
        request.addHeader(CPU_MODEL, DeviceUtils.getABIs().joinToString(","))
        return chain.proceed(request.build())
    }
}
