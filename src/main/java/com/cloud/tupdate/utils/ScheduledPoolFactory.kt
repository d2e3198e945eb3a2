/*
 * Builds the scheduled pool: one low-priority thread that runs delayed and periodic tasks in
 * due-time order.
 */
package com.cloud.tupdate.utils

import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.ThreadPoolExecutor
import kotlin.concurrent.thread

internal object ScheduledPoolFactory : () -> ScheduledThreadPoolExecutor {
    override fun invoke(): ScheduledThreadPoolExecutor {
        // The internal delay queue is unbounded, so tasks are discarded only when the executor
        // rejects them, such as after shutdown.
        return ScheduledThreadPoolExecutor(
            1,
            ::newThread,
            ThreadPoolExecutor.DiscardPolicy()
        )
    }

    private fun newThread(runnable: Runnable): Thread {
        return thread(
            start = false,
            name = "SCHEDULED ${ThreadPools.scheduledCounter.incrementAndGet()}",
            priority = Thread.MIN_PRIORITY
        ) {
            runnable.run()
        }
    }
}
