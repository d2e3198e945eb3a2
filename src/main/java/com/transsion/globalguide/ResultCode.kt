/*
 * Result codes as static Java fields: negative for refused or invalid calls, 0 not shown, 1 shown,
 * 2 pending.
 */
package com.transsion.globalguide

import androidx.annotation.Keep

@Keep
object ResultCode {
    @JvmField
    val INVALID_ARGUMENTS = -2
    @JvmField
    val INVALID_STATE = -3
    @JvmField
    val RESULT_FORBIDDEN = -1
    @JvmField
    val RESULT_NOT_SHOW = 0
    @JvmField
    val RESULT_PENDING = 2

    @JvmField
    val RESULT_SHOW = 1
}
