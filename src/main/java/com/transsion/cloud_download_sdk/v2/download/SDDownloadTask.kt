/*
 * Describes one cloud file download (id, name, size, URL, target path, progress, optional content
 * hash) and creates the operation that runs it. The operation gets this task, the shared database
 * dao and config from the SDClient singleton, and a CRC64 result check.
 */
package com.transsion.cloud_download_sdk.v2.download

import com.transsion.cloud_download_sdk.v2.Operation
import com.transsion.cloud_download_sdk.v2.SDBaseTask
import com.transsion.cloud_download_sdk.v2.SDClient
import com.transsion.cloud_download_sdk.v2.SDConfig

class SDDownloadTask(
    taskId: String,
    //scos fileId
    val fileId: String,
    var fileName: String,
    var fileSize: Long,
    var downloadUrl: String?,

    //文件下载路径
    var filePath: String,

    //文件下载进度
    var progress: Long,

    var diskDomain: String = "",

    //文件类型
    var fileType: String = "",

    //文件hash值，用于文件一致性校验
    var contentHash: String? = "",

    //创建时间
    val createTime: Long = 0L
) : SDBaseTask(taskId) {

    /**
     * Each task owns one check instance, which is reused by every operation the task creates.
     */
    private val resultCheck = CRC64Check()

    /**
     * Read from SDClient.instance when the task is constructed, so the client must already be
     * usable then.
     */
    private val dao: DownloadBlockInfoDao = SDClient.instance.database.downloadDao
    val config: SDConfig = SDClient.instance.config

    /**
     * Each call builds a new DownloadOperation over the same task, dao, config and check.
     */
    internal override fun createOperation(): Operation =
        DownloadOperation(SDClient.instance.appContext, this, dao, config, resultCheck)

    /**
     * trimIndent removes the shared leading indentation, so the dump starts at column zero.
     */
    override fun toString(): String = """
            SDDownloadTask {
                taskId: $taskId,
                fileId: $fileId,
                fileName: $fileName,
                fileSize: $fileSize,
                downloadUrl: $downloadUrl,
                filePath: $filePath,
                progress: $progress,
                diskDomain: $diskDomain,
                fileType: $fileType,
                contentHash: $contentHash,
                createTime: $createTime
            }
        """.trimIndent()
}
