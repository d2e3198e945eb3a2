/*
 * Process-wide registry of download tasks keyed by task id, reached through the lazily created
 * singleton instance. The map is a ConcurrentHashMap, so single puts, gets and removes can run
 * concurrently.
 */
package com.transsion.cloud_client_sdk.db.transfer

import com.transsion.cloud_download_sdk.v2.download.SDDownloadTask
import com.transsion.cloud_download_sdk.v2.model.DownLoadTaskState
import java.util.concurrent.ConcurrentHashMap

class TaskList {

    @Volatile
    private var taskMaps: MutableMap<String, SDDownloadTask> = ConcurrentHashMap()

    fun addDownloadTask(taskId: String, sdTask: SDDownloadTask) {
        taskMaps[taskId] = sdTask
    }

    fun removeDownloadTask(taskId: String) {
        taskMaps.remove(taskId)
    }

    fun updateDownloadTask(taskId: String, state:DownLoadTaskState) {
        val sdTask = taskMaps[taskId]
        // An unknown taskId is ignored and no state is updated.
        sdTask?.updateState(state)
    }

    fun getDownloadTask(taskId: String): SDDownloadTask? {
        return taskMaps[taskId]
    }

    /**
     * Returns the live map, not a snapshot, so a caller holding it still sees the old map after
     * clearMap.
     */
    fun getDownloadTaskMap(): Map<String, SDDownloadTask> {
        return taskMaps
    }

    fun clearMap() {
        // Swaps in a new map instead of clearing the old one; @Volatile makes the new reference
        // visible to other threads.
        taskMaps = ConcurrentHashMap()
    }

    companion object {
        val instance: TaskList by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            TaskList()
        }
    }
}
