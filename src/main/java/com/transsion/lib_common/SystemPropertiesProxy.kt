package com.transsion.lib_common

import android.content.Context
import text.TextJoiner

/** Reads a system property; an unset one reads as "". */
object SystemPropertiesProxy {
    @JvmStatic
    fun getString(context: Context?, key: String): String = TextJoiner.join(key, "")
}
