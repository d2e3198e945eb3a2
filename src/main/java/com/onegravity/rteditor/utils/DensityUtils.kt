/*
 * Reads the device's base screen density from a system property through reflection, and can cap it
 * below the app's current densityDpi.
 */
package com.onegravity.rteditor.utils

import android.annotation.SuppressLint
import android.util.Log
import com.onegravity.rteditor.api.RTApi

object DensityUtils {
    const val TAG = "DensityUtils"

    /**
     * 获取系统原始屏幕密度（densityDpi）
     */
    @SuppressLint("PrivateApi")
    @JvmStatic
    fun getSystemBaseDensity(): Int {
        // Stays 480 if the reflective lookup or the number parse throws.
        var density = 480 // 默认值
        try {
            val clazz = Class.forName("android.os.SystemProperties")
            val getMethod = clazz.getMethod("get", String::class.java)
            val value = getMethod.invoke(clazz, "ro.sf.lcd_density") as String
            density = value.toInt()

            // When Helper.IS_DISPLAY_RESOLUTION is set and the property exceeds a current
            // densityDpi above 100, the result becomes densityDpi minus 40, e.g. 560 against 440
            // gives 400.
            if (Helper.IS_DISPLAY_RESOLUTION) {
                val sysDensity = RTApi.getApplicationContext().resources.displayMetrics.densityDpi
                if (density > sysDensity && sysDensity > 100)
                {
                    density = sysDensity - 40
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(TAG, "getSystemProperties Exception ${e.message}")
        }
        Log.d(TAG, "getSystemBaseDensity: value = $density")
        return density
    }
}
