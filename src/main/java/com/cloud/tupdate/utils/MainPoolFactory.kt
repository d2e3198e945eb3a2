/*
 * Provides an ExecutorService that runs work on the Android main thread by posting each task to a
 * Handler bound to the main Looper.
 */
package com.cloud.tupdate.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.AbstractExecutorService
import java.util.concurrent.TimeUnit

internal object MainPoolFactory : () -> MainPoolFactory.MainThreadExecutor {

    /** Runs every task on the main thread; it can never be shut down. */
    class MainThreadExecutor : AbstractExecutorService() {
        /**
         * The Handler uses the main Looper explicitly, so the executor can be built from any
         * thread.
         */
        private val handler = Handler(Looper.getMainLooper())

        fun fail(): Nothing {
            throw UnsupportedOperationException()
        }

        override fun shutdown() {
            fail()
        }

        override fun shutdownNow(): MutableList<Runnable> {
            throw UnsupportedOperationException()
        }

        override fun isShutdown() = false

        override fun isTerminated() = false

        /**
         * Returns false at once without blocking, because termination never happens.
         */
        override fun awaitTermination(timeout: Long, unit: TimeUnit) = false

        /**
         * The submit and invoke methods inherited from AbstractExecutorService all end up here, so
         * every task becomes a post to the main message queue.
         */
        override fun execute(command: Runnable) {
            handler.post(command)
        }

    }

    override fun invoke() = MainThreadExecutor()
}
