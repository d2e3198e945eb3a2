/*
 * Holds process-wide app, device and user values as mutable properties. They are filled by init,
 * setTPMSConfig and setOpenIdToGetAesKey, then read back through getters. packageName and
 * versionName fall back to AppUtils values when empty, and referer and language are computed on
 * every read. init also decides whether LogUtils logging is on.
 */
package com.transsion.lib_http

import android.text.TextUtils
import com.transsion.lib_http.router.RouterManager
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LanguageUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.transsion.lib_http.utils.EncryptionUtil
import java.io.File

object UtilsSdkInit {

    private const val TAG = "UtilsSdkInit"
    var debug: Boolean = false
    var packageName: String = ""
        get() {
            if (TextUtils.isEmpty(field)) {
                field = AppUtils.getAppPackageName()
            }
            return field!!
        }
    var appId: String = ""
    var tpmsId: String = ""
    var deviceId: String = ""
    var versionName: String = ""
        get() {
            if (TextUtils.isEmpty(field)) {
                field = AppUtils.getAppVersionName()
            }
            return field!!
        }
    var accessToken: String? = null
    var deviceName: String = ""
    var osVersion: String = ""
    var openId: String = ""
    var cloudSDKVersion: String = ""
    var cloudClientVersion: String = ""
    var customName: String = ""
    var mcc: String = ""
    var vaid: String = ""
    var aesKey: ByteArray? = null

    // 读取时始终返回系统语言
    var language: String = ""
        get() = LanguageUtils.getSystemLanguage().language

    /**
     * Built from the router values, not from the openId field. Missing routers give empty parts,
     * so with nothing set the result is "::".
     */
    val referer: String
        get() {
            val gaid = RouterManager.mCommonRouter?.getGAId() ?: ""
            val openId = RouterManager.mUserRouter?.getOpenId() ?: ""
            return "$gaid:$vaid:$openId"
        }

    val sha1Sign: String by lazy {
        // Computed once; colons are stripped from the first signature, so "AB:CD" becomes "ABCD".
        AppUtils.getAppSignaturesSHA1().first().replace(":", "")
    }

    fun init(
        debug: Boolean,
        versionName: String,
        packageName: String,
        deviceName: String,
        mcc: String,
        cloudSDKVersion: String,
        cloudClientVersion: String,
        deviceCustom: String,
        osVersion: String
    ) {
        this.debug = debug
        this.versionName = versionName
        this.packageName = packageName
        this.deviceName = deviceName
        this.customName = deviceCustom
        this.osVersion = osVersion
        this.mcc = mcc
        this.cloudSDKVersion = cloudSDKVersion
        this.cloudClientVersion = cloudClientVersion

        // A file named enable_debug in the external cache dir turns logging on even when debug is
        // false.
        var isLogEnable = debug
        if (FileUtils.isFileExists(File(Utils.getApp().externalCacheDir, "enable_debug"))) {
            isLogEnable = true
        }
        LogUtils.getConfig().setLogSwitch(isLogEnable)
    }


    fun getUserAgent(): String {
        // With appId "a" and versionName "1.0" this gives "a 1.0", or "a 1.0 -1" in debug.
        return if (debug) "$appId $versionName -1" else "$appId $versionName"
    }

    fun setOpenIdToGetAesKey(openId: String) {
        UtilsSdkInit.openId = openId
        LogUtils.dTag(TAG, "获取openId的值为$openId")
        // An empty openId clears aesKey to null instead of deriving a key.
        aesKey = if (TextUtils.isEmpty(openId)) null else EncryptionUtil.getAesKey(openId)
        LogUtils.dTag(TAG, "获取aesKey的值为$aesKey")
    }

    fun setTPMSConfig(appId: String, tpmsPair: Pair<*, *>?) {
        this.appId = appId
        // A null pair or a null element gives ""; an element that is not a String throws
        // ClassCastException.
        this.tpmsId = tpmsPair?.first as String? ?: ""
        this.deviceId = tpmsPair?.second as String? ?: ""
        LogUtils.dTag(
            "#Tracking---okhttp#",
            "lib-http setTPMSConfig,appId:$appId,tpmsId:$tpmsId,deviceId:$deviceId"
        )
    }

}
