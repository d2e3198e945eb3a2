/*
 * Fronts the v2 download client. init and updateConfig go to the SDClient singleton, and the other
 * calls build or control single tasks. createDownloadTaskAndStart copies a CloudFile into an
 * SDDownloadTask and attaches the listener. Retry and delete both stop the task with true first,
 * then restart it or remove its temporary download data.
 */
package com.transsion.cloud_download_sdk

import android.content.Context
import com.transsion.cloud_download_sdk.model.CloudFile
import com.transsion.cloud_download_sdk.v2.OnDownloadStatusListener
import com.transsion.cloud_download_sdk.v2.SDBaseTask
import com.transsion.cloud_download_sdk.v2.SDClient
import com.transsion.cloud_download_sdk.v2.SDConfig
import com.transsion.cloud_download_sdk.v2.SDTask
import com.transsion.cloud_download_sdk.v2.download.SDDownloadTask
import com.transsion.cloud_download_sdk.v2.utils.FileUtils

object DownloadTransferSDKManager {
    fun init(context: Context, config: SDConfig) {
        SDClient.instance.init(context, config)
    }

    fun updateConfig(config: SDConfig) {
        SDClient.instance.config = config
    }

    fun createDownloadTaskAndStart(
        taskId: String = generateTaskId(),
        requestInfo: CloudFile,
        listener: OnDownloadStatusListener? = null
    ): SDTask {
        val task: SDBaseTask = SDDownloadTask(
            taskId,
            requestInfo.fileId,
            requestInfo.name,
            requestInfo.size,
            requestInfo.downloadUrl,
            requestInfo.filePath,
            0L,
            requestInfo.diskDomain,
            requestInfo.fileType,
            requestInfo.contentHash,
            requestInfo.createTime
        )
        task.setListener(listener)
        return task
    }

    /**
     * Ids are the current time in milliseconds, so two tasks created within the same millisecond
     * without an explicit id get equal ids.
     */
    private fun generateTaskId(): String {
        return System.currentTimeMillis().toString()
    }

    /**
     * A null task is ignored. This passes false to stop, while retry and delete pass true.
     */
    fun stopTask(sdTask: SDTask?) {
        sdTask?.stop(false)
    }

    fun retryDownloadTask(task: SDTask?) {
        if (task != null) {
            // Stopping and then starting reuses the same task object and id.
            task.stop(true)
            task.start()
        }
    }

    fun deleteTask(task: SDDownloadTask?) {
        if (task != null) {
            task.stop(true)
            // The task id and file path together locate the temporary data to remove.
            FileUtils.instance.removeDownloadTmp(task.taskId, task.filePath)
        }
    }

}
