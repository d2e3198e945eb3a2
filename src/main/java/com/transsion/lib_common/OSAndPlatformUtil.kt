/*
 * Reads device and OS identity strings from system properties through lazily initialized
 * properties. The first access to each property does the read, and later accesses reuse the stored
 * value. The OS type maps to one of three constants, with the first as the default. The version
 * and device name each fall back through a chain of properties, and the device name is escaped so
 * it can be sent as a request header value.
 */
package com.transsion.lib_common

import android.text.TextUtils

import com.blankj.utilcode.util.Utils

object OSAndPlatformUtil {
    //hios以及类hios
    const val HIOS = "hios"

    const val XOS = "xos"

    //itel
    const val ITEL = "itel"

    val osType : String by lazy { getOSTypeStr() }

    val osVersion : String by lazy { getOsVersionStr() }

    val deviceCustom : String by lazy { getDeviceCustomStr() }

    val deviceName : String by lazy { getDeviceNameStr() }

    /*
	*	region info
	 */
    val region : String by lazy { getRegionStr() }

    /**
     * Compares ro.tranos.type case-insensitively; any other value, including an empty one, falls
     * back to HIOS.
     */
    private fun getOSTypeStr(): String {
        val type = SystemPropertiesProxy.getString( Utils.getApp(), "ro.tranos.type" )
        if (XOS.equals(type, ignoreCase = true)) {
            return XOS
        }
        if (ITEL.equals(type, ignoreCase = true)) {
            return ITEL
        }
        return HIOS
    }

    /**
     * Tries ro.tranos.version, then ro.os_product.version. The last isEmpty check turns a null or
     * empty result into an empty string.
     */
    private fun getOsVersionStr() : String {
        var version = SystemPropertiesProxy.getString( Utils.getApp(), "ro.tranos.version" )
        if( TextUtils.isEmpty( version ) ) {
            version = SystemPropertiesProxy.getString( Utils.getApp(), "ro.os_product.version" )
        }
        if( TextUtils.isEmpty( version ) ) {
            version = ""
        }
        return version
    }

    private fun getDeviceCustomStr(): String {
        var deviceCustom: String
        val target = "1"
        // Each flag counts only when the property equals exactly "1". When both are set, slim wins
        // over go, and with neither set the result is an empty string.
        val isGoType = (SystemPropertiesProxy.getString( Utils.getApp(), "ro.tran_go_support") == target)
        val isSlimType = (SystemPropertiesProxy.getString( Utils.getApp(), "ro.tran_slim_support") == target)
        deviceCustom = if (isSlimType) "slim" else if (isGoType) "go" else ""
        return deviceCustom
    }

    private fun getDeviceNameStr(): String {
        // Fallback order is the persisted name, then the product default, then the system_ext
        // default. Whichever value results is then escaped by getValidHeader.
        var real_name: String = SystemPropertiesProxy.getString( Utils.getApp(),"persist.sys.tran.device.name")
        if (TextUtils.isEmpty(real_name)) {
            real_name = SystemPropertiesProxy.getString( Utils.getApp(),"ro.product.product.tran.device.name.default")
        }
        if (TextUtils.isEmpty(real_name)) {
            real_name = SystemPropertiesProxy.getString( Utils.getApp(),"ro.product.system_ext.tran.device.name.default")
        }
        real_name = getValidHeader( real_name )
        return real_name
    }

    private fun getRegionStr(): String {
        //现在只延用这个参数
        return SystemPropertiesProxy.getString( Utils.getApp(),"persist.sys.oobe_country" )
    }

    /**
     * 将非可见ASCII字符编码为\uXXXX形式，保证可以作为请求头的值
     */
    private fun getValidHeader(headerValue: String?): String {
        if (headerValue.isNullOrEmpty()) {
            return ""
        }
        val encode = StringBuilder()
        for (c in headerValue.toCharArray()) {
            if (c.code > 31 && c.code < 127) {
                encode.append(c)
            } else {
                //編碼
                encode.append(String.format("\\u%04x", c.code))
            }
        }
        return encode.toString()
    }
}
