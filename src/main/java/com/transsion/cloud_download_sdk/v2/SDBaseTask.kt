/*
 * Base task that runs a subclass-built Operation on the shared taskHandlerThread executor. start()
 * queues work that, unless the task is already RUNNING, marks it RUNNING, creates a fresh
 * Operation and executes it. stop() sets PAUSE or CLEAN right away on the caller's thread, then
 * queues operation.stop(clean) on the same executor. Subclasses report later states through
 * updateState.
 */
package com.transsion.cloud_download_sdk.v2

import com.transsion.cloud_download_sdk.v2.model.DownLoadTaskState
import com.transsion.cloud_download_sdk.v2.thread.ThreadPoolUtils
import com.transsion.cloud_download_sdk.v2.utils.LogUtils

abstract class SDBaseTask(val taskId: String) : SDTask {

    var downloadListener: OnDownloadStatusListener? = null
    var state: DownLoadTaskState = DownLoadTaskState.INIT
        private set
    private var operation: Operation? = null

    internal abstract fun createOperation(): Operation

    override fun setListener(listener: OnDownloadStatusListener?) {
        downloadListener = listener
    }

    override fun start() {
        ThreadPoolUtils.instance.taskHandlerThread.submit {
            // A repeated start while RUNNING is dropped; after PAUSE or CLEAN, a new Operation
            // replaces the old one.
            if (state == DownLoadTaskState.RUNNING) {
                LogUtils.instance.log("Task is already running, skipping execution.")
                return@submit
            }
            state = DownLoadTaskState.RUNNING
            operation = createOperation()
            operation?.execute()
        }
    }

    override fun stop(clean: Boolean) {
        this.state = if (clean) DownLoadTaskState.CLEAN else DownLoadTaskState.PAUSE
        ThreadPoolUtils.instance.taskHandlerThread.submit {
            // If no start has run yet, operation is null and nothing is stopped.
            operation?.stop(clean)
        }
    }

    fun updateState(newState: DownLoadTaskState) {
        this.state = newState
    }
}
