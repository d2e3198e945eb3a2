/*
 * Reads the app's own version code and name from the package manager and reports the device brand,
 * model and a country system property as plain strings.
 */
package com.transsion.notebook.utils

import android.content.Context
import android.os.Build
import android.os.SystemProperties

object AppInfoUtils {
    fun getVersionCode(context: Context): Int {
        return context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode.toInt()
    }

    fun getVersionName(context: Context): String {
        return context.packageManager.getPackageInfo(context.packageName, 0)?.versionName ?: ""
    }

    /**
     * 获取系统-品牌
     */
    fun getBrand(): String {
        return Build.BRAND
    }

    /**
     * 获取系统-型号
     */
    fun getModel(): String {
        // Only release builds, whose codename is "REL", report the bare model; any other codename
        // gets the "DEV_TMP_" prefix.
        return if ("REL" == Build.VERSION.CODENAME) {
            Build.MODEL
        } else {
            "DEV_TMP_" + Build.MODEL
        }
    }

    fun getCountry(): String {
        return SystemProperties.get("persist.sys.oobe_country", "")
    }
}
