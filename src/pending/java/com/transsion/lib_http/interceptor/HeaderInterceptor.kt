package com.transsion.lib_http.interceptor

import android.os.Build
import com.transsion.lib_http.UtilsSdkInit
import com.transsion.lib_http.router.RouterManager
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.transsion.lib_http.utils.EncryptionUtil
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response

/**
 *desc   :请求头拦截器
 */
class HeaderInterceptor : Interceptor {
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

        const val SIGN = "Sign"

        val JSON_CONTENT_TYPE = MediaType.e.b(APPLICATION_JSON)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
        val appId = UtilsSdkInit.getAppId()
        val token =
            RouterManager.mUserRouter?.getAccessToken() ?: UtilsSdkInit.getAccessToken() ?: ""
        // 令牌不写入日志，只标明是否存在
        LogUtils.dTag(
            "#Login##Tracking---okhttp#",
            "HeaderInterceptor APP_ID:${appId},AUTHORIZATION:${if (token.isEmpty()) "" else "***"}"
        )
        request.a(APP_ID, UtilsSdkInit.getAppId())
        request.a(DEVICE_ID, UtilsSdkInit.getDeviceId())
        request.a(TPMS_ID, UtilsSdkInit.getTpmsId())
        request.a(MCC, UtilsSdkInit.getMcc())
        request.a(DEVICE_MODEL, android.os.Build.MODEL)
        request.a(DEVICE_BRAND, Build.BRAND)
        request.a(
            DEVICE_CUSTOM,
            UtilsSdkInit.getCustomName()
        )
        request.a(DEVICE_NAME, UtilsSdkInit.getDeviceName())
        request.a(TIMESTAMP, System.currentTimeMillis().toString())
        request.a(
            AUTHORIZATION, RouterManager.mUserRouter?.getAccessToken()
                ?: UtilsSdkInit.getAccessToken() ?: ""
        )
        request.a(VERSION_ID, UtilsSdkInit.getVersionName())
        request.a(CLOUD_CLIENT_VERSION_ID, UtilsSdkInit.getCloudClientVersion())
        request.a(CLOUD_SDK_VERSION_ID, UtilsSdkInit.getCloudSDKVersion())
        request.a(OS_TYPE, "1")
        request.a(LANG, UtilsSdkInit.getLanguage())
        request.a(PKG_NAME, UtilsSdkInit.getPackageName())
        request.a(PKG_SIGN, UtilsSdkInit.getSha1Sign())
        request.a(CIPHER_SDK_VERSION, EncryptionUtil.getCipherVersion())
        request.a(USER_AGENT, UtilsSdkInit.getUserAgent())
        request.a(REFERER, UtilsSdkInit.getReferer())
        request.a(SYSTEM_VERSION, android.os.Build.VERSION.SDK_INT.toString())
        request.a(OS_VERSION, UtilsSdkInit.getOsVersion())
        request.a(CPU_MODEL, AppUtils.getAbis())
        return chain.proceed(request.build())
    }
}
