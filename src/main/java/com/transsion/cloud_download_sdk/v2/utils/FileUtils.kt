package com.transsion.cloud_download_sdk.v2.utils

import com.transsion.cloud_download_sdk.v2.SDClient
import java.io.File

/** Files of the download module: a task writes to the target path plus ".tmp" until it ends. */
class FileUtils private constructor() {

    fun tmpFile(filePath: String): File = File("$filePath.tmp")

    /** Removes the unfinished file and the block records of the task. */
    fun removeDownloadTmp(taskId: String, filePath: String) {
        tmpFile(filePath).delete()
        SDClient.instance.database.downloadDao.delete(taskId)
    }

    companion object {
        @JvmField
        val instance = FileUtils()
    }
}
