package com.transsion.cloud_download_sdk.v2.thread

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The download module's threads: one thread starts and stops tasks in order. */
class ThreadPoolUtils private constructor() {
    val taskHandlerThread: ExecutorService = Executors.newSingleThreadExecutor()

    companion object {
        @JvmField
        val instance = ThreadPoolUtils()
    }
}
