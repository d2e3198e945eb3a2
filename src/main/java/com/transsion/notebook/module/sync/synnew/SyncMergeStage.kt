/*
 * Acts as the merge step in a chain of sync operations. It logs the task id, adds 13 to that
 * task's progress, then runs the linked next operation.
 */
package com.transsion.notebook.module.sync.synnew

import android.os.Bundle
import android.util.Log

class SyncMergeStage : SyncOperation {
    private var next: SyncOperation? = null

    override suspend fun execute(
        syncManager: SyncManager,
        param: Bundle?,
        isManual: Boolean,
    ): Bundle {
        val tid = param?.getString("taskId") ?: TaskStateStore.currentTaskId()
        Log.w(
            "vive-data-sync",
            "\n\n------------------------------------------------------------\nSyncMerge taskId =         " +
                tid + "\n------------------------------------------------------------\n\n",
        )
        if (param != null) {
            // Progress moves only when a bundle is passed; with a null param the task id is logged
            // but nothing advances.
            TaskStateStore.advanceProgress(param.getString("taskId") ?: TaskStateStore.currentTaskId(), 13)
        }
        // The next stage finishes before this returns, and its result is dropped because this
        // stage always returns an empty Bundle.
        next?.execute(syncManager, param, isManual)
        return Bundle()
    }

    fun setNext(next: SyncOperation?) {
        this.next = next
    }

    fun getNext(): SyncOperation? {
        return next
    }

}
