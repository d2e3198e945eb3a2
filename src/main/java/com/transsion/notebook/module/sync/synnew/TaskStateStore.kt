/*
 * Keeps a progress number per task and a FIFO of pending task ids in concurrent collections, and
 * currentTaskId returns the head of that queue.
 */
package com.transsion.notebook.module.sync.synnew

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue

object TaskStateStore {

    private val taskProgress = ConcurrentHashMap<String, Int>()

    private val pendingTaskQueue = ConcurrentLinkedQueue<String>()

    fun getProgress(taskId: String): Int = taskProgress[taskId] ?: 0

    fun removeProgress(taskId: String) {
        taskProgress.remove(taskId)
    }

    fun setProgress(taskId: String, progress: Int) {
        taskProgress[taskId] = progress
    }

    /**
     * An absent entry counts as neither idle nor finished, although getProgress reports it as 0.
     */
    fun isIdleOrFinished(taskId: String): Boolean {
        val progress = taskProgress[taskId] ?: return false
        return progress == 0 || progress == 30
    }

    fun isDownloading(taskId: String): Boolean {
        val progress = taskProgress[taskId] ?: return false
        return progress in 10..<25
    }

    fun advanceProgress(taskId: String, targetProgress: Int) {
        val current = taskProgress[taskId] ?: 0
        // Only moves forward from an entry of at least 10 and below the target: 10 to 25 works,
        // but 25 to 20 or an absent entry leaves the value unchanged.
        if (current !in 10..<targetProgress) return
        taskProgress[taskId] = targetProgress
    }

    /**
     * Empty string when no task is pending.
     */
    fun currentTaskId(): String = pendingTaskQueue.peek() ?: ""

    fun enqueueTask(taskId: String) {
        pendingTaskQueue.offer(taskId)
    }

    fun dequeueTask(taskId: String) {
        // Removes the first matching id wherever it sits in the queue, not only at the head.
        pendingTaskQueue.remove(taskId)
    }
}
