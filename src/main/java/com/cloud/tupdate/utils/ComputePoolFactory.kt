/*
 * Builds the computation pool, whose threads are numbered through a counter shared in ThreadPools,
 * so names keep rising across all threads it ever creates.
 */
package com.cloud.tupdate.utils

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

internal object ComputePoolFactory : () -> ThreadPoolExecutor {

    override fun invoke(): ThreadPoolExecutor {
        // Core and maximum both equal processorCount and the queue is unbounded, so extra tasks
        // wait instead of being rejected; the discard policy matters in practice only after
        // shutdown.
        return ThreadPoolExecutor(
            ThreadPools.processorCount,
            ThreadPools.processorCount,
            0L,
            TimeUnit.NANOSECONDS,
            LinkedBlockingQueue(),
            ::newThread,
            ThreadPoolExecutor.DiscardPolicy()
        )
    }

    private fun newThread(runnable: Runnable): Thread {
        return thread(
            start = false,
            name = "COMPUTATION ${ThreadPools.computeCounter.incrementAndGet()}",
            priority = Thread.NORM_PRIORITY
        ) {
            runnable.run()
        }
    }

}
