/*
 * Gives one entry point for download work. Most calls, including listener registration, starting
 * downloads and pause, resume or cancel by task id, are handed straight to TransferUtil. init
 * prepares that layer from a Context. Retry takes another route: it looks up the stored record in
 * TaskList and gives it to DownloadTransferSDKManager. Deleting records cancels the given ids and
 * then reports a count.
 */
package com.transsion.cloud_client_sdk.db.transfer.download

import android.content.Context
import android.util.Log

import com.transsion.cloud_client_sdk.db.transfer.TaskList
import com.transsion.cloud_download_sdk.DownloadTransferSDKManager
import com.transsion.cloud_download_sdk.model.CloudFile

class PDDownloadManager {

    fun init(context: Context) {
        TransferUtil.initTransfer(context)
    }

    fun canDownloadCellularNetwork(canDownload: Boolean) {

    }

    fun networkStateChange(networkState: Int) {

    }

    /**
     * 注册下载相关回调
     *
     * 记得在使用结束后调用 removeDownloadListener()
     */
    fun addDownloadListener(listener: PDOnDownloadListener) {
        TransferUtil.addDownloadListener(listener)
    }

    /**
     * 注销下载相关回调
     *
     */
    fun removeDownloadListener(listener: PDOnDownloadListener) {
        TransferUtil.removeDownloadListener(listener)
    }

    /**
     * 下载文件到指定路径
     */
    fun downloadFiles(
        files: List<CloudFile>,
        path: String,
        diskDomain: String = "trassionDisk"
    ) {
        // Builds one entry per file with its name, size and downloadNetwork. Each entry starts
        // with a newline so the log shows them on separate lines. The list is used only for
        // logging.
        val file = files.map {
            "\n" +
                    "${it.name}, size =${it.size}, " +
                    "downloadNetwork =${it.downloadNetwork}"
        }
        Log.i(TAG, "downloadFiles:$file")
        TransferUtil.startDownloadFiles(files, path, diskDomain)
    }

    /**
     * 重新下载
     */
    fun retryDownloadTask(taskID: String) {
        // Whatever record TaskList returns for this id is passed on to the SDK without a check
        // here.
        val downloadRecord = TaskList.instance.getDownloadTask(taskID)
        DownloadTransferSDKManager.retryDownloadTask(downloadRecord)
    }

    fun pauseAll() {

    }

    /**
     * 暂停指定下载任务
     */
    fun pauseDownload(taskId: String) {
        TransferUtil.pauseDownload(taskId)
    }


    /**
     * 继续下载指定任务
     */
    fun resumeDownload(taskId: String) {
        TransferUtil.resumeDownload(taskId)
    }

    /**
     * 取消下载任务
     */
    fun cancelDownload(taskId: String) {
        TransferUtil.cancelDownload(taskId)
    }

    /**
     * 取消下载任务/或者删除下载记录，返回数量
     */
    fun deleteDownloadRecord(taskIds: List<String>): Int {
        // The returned count is the size of the id list, not a count confirmed by the cancel call.
        // For example, ids ["a", "a", "b"] return 3.
        TransferUtil.cancelDownloadFiles(taskIds)
        return taskIds.size
    }

    companion object {

        private const val TAG = "DUM/PDDownloadManager"

        @JvmField
        val instance = PDDownloadManager()
    }

}
