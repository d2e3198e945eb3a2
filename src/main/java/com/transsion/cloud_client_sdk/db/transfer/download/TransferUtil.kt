/*
 * Starts cloud-file downloads through the download module and keeps the app's listeners told of
 * them. startDownloadFiles makes a record and a task per file under a random id and keeps them in
 * both the records map and TaskList. The status listener built for each record turns byte counts
 * into percentages. When a file ends, that listener drops the record from both before reporting
 * success or failure. overall() summarizes what is left in the map, so a finished or cancelled
 * file no longer counts there. Pause, resume and cancel look tasks up by the same id.
 */
package com.transsion.cloud_client_sdk.db.transfer.download

import android.content.Context
import com.transsion.cloud_client_sdk.db.transfer.TaskList
import com.transsion.cloud_download_sdk.DownloadState
import com.transsion.cloud_download_sdk.DownloadTransferSDKManager
import com.transsion.cloud_download_sdk.model.CloudFile
import com.transsion.cloud_download_sdk.model.DiskErrorInfo
import com.transsion.cloud_download_sdk.model.OverallDownloadModel
import com.transsion.cloud_download_sdk.model.OverallDownloadState
import com.transsion.cloud_download_sdk.v2.OnDownloadStatusListener
import com.transsion.cloud_download_sdk.v2.SDConfig
import com.transsion.cloud_download_sdk.v2.SDErrorInfo
import com.transsion.cloud_download_sdk.v2.SDFileMeta
import com.transsion.cloud_download_sdk.v2.SDTransferError
import com.transsion.cloud_download_sdk.v2.download.SDDownloadTask
import java.io.File
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Joins the cloud-disk download calls to the download module: one task a file, kept in TaskList
 * under its record id, with each record's progress and end told to the registered listeners.
 */
internal object TransferUtil {
    /**
     * Listeners are iterated over a snapshot, so one may remove itself from inside a callback;
     * addIfAbsent keeps a listener from being registered, and told, twice.
     */
    private val listeners = CopyOnWriteArrayList<PDOnDownloadListener>()
    /**
     * Holds only records still in flight; it is what overall() counts, so removal here is what
     * takes a file out of the totals.
     */
    private val records = ConcurrentHashMap<String, FileDownloadRecord>()

    fun initTransfer(context: Context) {
        DownloadTransferSDKManager.init(context, SDConfig("cloud_disk_download.db"))
    }

    fun addDownloadListener(listener: PDOnDownloadListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeDownloadListener(listener: PDOnDownloadListener) {
        listeners.remove(listener)
    }

    fun startDownloadFiles(files: List<CloudFile>, path: String, diskDomain: String) {
        files.forEach { file ->
            val taskId = UUID.randomUUID().toString()
            val target = File(path, file.name).path
            val record = FileDownloadRecord(
                taskId, System.currentTimeMillis(), 0L, file.fileId, file.fileType, file.downloadUrl,
                target, file.name, file.size, file.downloadNetwork, contentHash = file.contentHash,
                diskDomain = diskDomain, thumbnailUrl = file.thumbnailUrl,
            )
            val task = DownloadTransferSDKManager.createDownloadTaskAndStart(
                taskId, file.copy(filePath = target, diskDomain = diskDomain), statusListener(record),
            ) as SDDownloadTask
            // The record goes into the map before listeners hear of the task, so overall() inside
            // their callbacks already counts it.
            records[taskId] = record
            TaskList.instance.addDownloadTask(taskId, task)
            listeners.forEach { it.onAddDownloadTask(record) }
            record.state = DownloadState.DOWNLOADING
            task.start()
        }
    }

    private fun statusListener(record: FileDownloadRecord) = object : OnDownloadStatusListener {
        override fun onProgressChange(currentSize: Long) {
            // Whole percent by integer division: 50 of 200 bytes gives 25; a size of 0 or less
            // reports 0 instead of dividing by zero.
            val progress = if (record.size > 0) (currentSize * 100 / record.size).toInt() else 0
            listeners.forEach { it.onDownloading(record, progress, overall()) }
        }

        override fun onComplete(taskId: String, fileMeta: SDFileMeta, errorInfo: SDErrorInfo) {
            record.endTime = System.currentTimeMillis()
            // Removed before the listeners run, so the overall() they receive already leaves this
            // file out.
            TaskList.instance.removeDownloadTask(taskId)
            records.remove(taskId)
            if (errorInfo.code == SDTransferError.None) {
                record.state = DownloadState.FINISH
                listeners.forEach { it.onDownloadSuccess(record, overall()) }
            } else {
                record.state = DownloadState.ERROR
                record.errorMsg = errorInfo.message
                val error = DiskErrorInfo(DiskErrorInfo.Unknown, errorInfo.message, errorInfo.exception, errorInfo.errorCode)
                listeners.forEach { it.onDownloadFailed(record, error, overall()) }
            }
        }
    }

    private fun overall(): OverallDownloadModel {
        val all = records.values
        val paused = all.count { it.state == DownloadState.PAUSED }
        return OverallDownloadModel(
            currentNum = all.size - paused, totalNum = all.size, pausedNum = paused,
            allState = when {
                all.isEmpty() -> OverallDownloadState.Completed
                paused == all.size -> OverallDownloadState.IsPause
                else -> OverallDownloadState.Downloading
            },
            allSize = all.sumOf { it.size },
        )
    }

    fun pauseDownload(taskId: String) {
        // An unknown id leaves no record to change, yet the TaskList lookup result is still passed
        // to stopTask.
        records[taskId]?.state = DownloadState.PAUSED
        DownloadTransferSDKManager.stopTask(TaskList.instance.getDownloadTask(taskId))
    }

    fun resumeDownload(taskId: String) {
        records[taskId]?.state = DownloadState.DOWNLOADING
        TaskList.instance.getDownloadTask(taskId)?.start()
    }

    fun cancelDownload(taskId: String) {
        DownloadTransferSDKManager.deleteTask(TaskList.instance.getDownloadTask(taskId))
        TaskList.instance.removeDownloadTask(taskId)
        // The state is set on the record just removed, and no listener is told of the cancel.
        records.remove(taskId)?.state = DownloadState.CANCELLED
    }

    fun cancelDownloadFiles(taskIds: List<String>) {
        taskIds.forEach { cancelDownload(it) }
    }
}
