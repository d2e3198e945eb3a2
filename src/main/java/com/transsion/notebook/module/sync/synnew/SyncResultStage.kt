/*
 * Acts as the closing sync step. It adds 25 to the task's progress, sends a delete-task message
 * when the summary flag is set, and always posts a cloud task for the id.
 */
package com.transsion.notebook.module.sync.synnew

import android.os.Bundle
import android.util.Log

class SyncResultStage : SyncOperation {
    override suspend fun execute(
        syncManager: SyncManager,
        result: Bundle?,
        isManual: Boolean,
    ): Bundle? {
        Log.i(
            "vive-data-sync",
            "\n------------------------------------------------------------\nSyncResult taskId =         " +
                result?.getString("taskId") + "\n------------------------------------------------------------\n",
        )
        if (result != null) {
            TaskStateStore.advanceProgress(result.getString("taskId") ?: TaskStateStore.currentTaskId(), 25)
            // getBoolean gives false when the summary key is absent, so that case takes the
            // not-yet branch.
            if (result.getBoolean("summary")) {
                Log.i("vive-data-sync", "has finished one looper...")
                syncManager.sendDeleteTaskMessage(result.getString("taskId") ?: TaskStateStore.currentTaskId())
            } else {
                Log.i("vive-data-sync", "not yet one looper...")
            }
        }
        // Runs even for a null bundle, falling back to the current task id.
        syncManager.postCloudTask(result?.getString("taskId") ?: TaskStateStore.currentTaskId())
        return null
    }
}
