package com.transsion.cloud_download_sdk.v2.utils

import android.util.Log

/** The download module's log, under one tag. */
class LogUtils private constructor() {
    fun log(msg: String) {
        Log.i("cloud_download_sdk", msg)
    }

    companion object {
        @JvmField
        val instance = LogUtils()
    }
}
