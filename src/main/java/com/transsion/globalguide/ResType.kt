/*
 * Numeric codes for GuideCardParams.resType, whose default is TYPE_NONE.
 */
package com.transsion.globalguide

import androidx.annotation.Keep

@Keep
object ResType {
    const val TYPE_NONE = 0
    const val TYPE_LOTTIE = 1
    const val TYPE_APNG = 2
    const val TYPE_RESOURCES = 3
}
