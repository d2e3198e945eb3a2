/*
 * Thin wrappers over android.util.Log; the calls that take no tag use the module's fixed tag.
 */
package com.transsion.cloud_upload_sdk.utils

import android.util.Log

/** The upload module's log, under one tag. */
object LogUtil {
    private const val TAG = "cloud_upload_sdk"

    @JvmStatic
    fun i(msg: String) {
        Log.i(TAG, msg)
    }

    @JvmStatic
    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    @JvmStatic
    fun e(msg: String) {
        Log.e(TAG, msg)
    }
}
