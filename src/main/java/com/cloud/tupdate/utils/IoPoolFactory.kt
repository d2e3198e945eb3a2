/*
 * Builds the IO pool, which never queues tasks.
 */
package com.cloud.tupdate.utils

import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

internal object IoPoolFactory : () -> ThreadPoolExecutor {
    override fun invoke(): ThreadPoolExecutor {
        // A SynchronousQueue holds nothing, so each task needs an idle or new thread: with 4
        // processors, up to 8 threads run and a ninth concurrent task is silently dropped. Threads
        // beyond the first exit after 60 idle seconds.
        return ThreadPoolExecutor(
            1,
            (ThreadPools.processorCount * 2),
            60L,
            TimeUnit.SECONDS,
            SynchronousQueue(),
            ::newThread,
            ThreadPoolExecutor.DiscardPolicy()
        )
    }

    private fun newThread(runnable: Runnable): Thread {
        return thread(
            start = false,
            name = "IO ${ThreadPools.ioCounter.incrementAndGet()}",
            priority = Thread.NORM_PRIORITY
        ) {
            runnable.run()
        }
    }
}
