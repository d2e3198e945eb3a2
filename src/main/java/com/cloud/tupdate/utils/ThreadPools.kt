/*
 * Holds the process-wide pools, each built by its factory object on first access; the counters
 * here number the threads each factory names.
 */
package com.cloud.tupdate.utils

import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicInteger

object ThreadPools {
    /**
     * Read once when the object initializes; later changes in available processors do not resize
     * any pool.
     */
    val processorCount = Runtime.getRuntime().availableProcessors()
    val computeCounter = AtomicInteger()
    val ioCounter = AtomicInteger()
    val newCounter = AtomicInteger()
    val scheduledCounter = AtomicInteger()

    private val ioPool: ExecutorService by lazy(IoPoolFactory)
    private val computationPool by lazy(ComputePoolFactory)
    private val newPool by lazy(NewPoolFactory)
    private val singlePool by lazy(SinglePoolFactory)
    private val scheduledPool by lazy(ScheduledPoolFactory)
    private val mainPool: ExecutorService by lazy(MainPoolFactory)

    val ioExecutor: ExecutorService get() = ioPool
    val mainExecutor: ExecutorService get() = mainPool
}
