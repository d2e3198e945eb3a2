/*
 * Builds a pool that starts up to one thread per processor on demand and never queues.
 */
package com.cloud.tupdate.utils

import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

internal object NewPoolFactory : () -> ThreadPoolExecutor {
    override fun invoke(): ThreadPoolExecutor {
        // A keep-alive of zero lets threads above the single core thread exit as soon as they go
        // idle; once processorCount threads are busy, further tasks are silently discarded.
        return ThreadPoolExecutor(
            1,
            ThreadPools.processorCount,
            0L,
            TimeUnit.NANOSECONDS,
            SynchronousQueue(),
            ::newThread,
            ThreadPoolExecutor.DiscardPolicy()
        )
    }

    private fun newThread(runnable: Runnable): Thread {
        return thread(
            start = false,
            name = "NEW ${ThreadPools.newCounter.incrementAndGet()}",
            priority = Thread.NORM_PRIORITY
        ) {
            runnable.run()
        }
    }
}
