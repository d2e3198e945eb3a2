package com.transsion.lib_common

import android.content.Context
import android.os.SystemProperties

/** Reads a system property; an unset one reads as "". */
object SystemPropertiesProxy {
    @JvmStatic
    fun getString(context: Context?, key: String): String = SystemProperties.get(key, "")
}
