/*
 * Builds a one-thread pool that runs tasks one at a time, in submission order, at minimum
 * priority.
 */
package com.cloud.tupdate.utils

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

internal object SinglePoolFactory : () -> ThreadPoolExecutor {
    override fun invoke(): ThreadPoolExecutor {
        return ThreadPoolExecutor(
            1,
            1,
            0L,
            TimeUnit.NANOSECONDS,
            LinkedBlockingQueue(),
            { newThread(it) },
            ThreadPoolExecutor.DiscardPolicy()
        )
    }

    /**
     * Every thread gets the fixed name SINGLE, so a replacement thread started after a task throws
     * carries the same name.
     */
    private fun newThread(runnable: Runnable): Thread {
        return thread(
            start = false,
            name = "SINGLE",
            priority = Thread.MIN_PRIORITY
        ) {
            runnable.run()
        }
    }
}
