/*
 * Shares one cached thread pool across the process through a singleton created on first access.
 * init creates the pool, and execute hands runnables to it unless it has been shut down. A
 * rejected task is logged rather than thrown to the caller.
 */
package com.cloud.tupdate.net.utils

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException

class ThreadPoolUtil private constructor() {
    private var executor: ExecutorService? = null

    private fun initExecutor() {
        // A cached pool starts new threads as needed and reuses idle ones.
        if (executor == null) executor = Executors.newCachedThreadPool()
    }

    fun execute(runnable: Runnable?) {
        try {
            if (!executor?.isShutdown!!) executor?.execute(runnable)
        } catch (e: RejectedExecutionException) {
            LogUtil.logException(e)
        }
    }

    init {
        initExecutor()
    }

    private object ThreadPoolUtilsHolder {
        val instance = ThreadPoolUtil()
    }

    companion object {
        val instance: ThreadPoolUtil get() = ThreadPoolUtilsHolder.instance
    }
}
