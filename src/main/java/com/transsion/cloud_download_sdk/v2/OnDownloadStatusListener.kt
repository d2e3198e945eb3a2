/*
 * Callbacks for progress updates and for completion with file metadata and error info.
 */
package com.transsion.cloud_download_sdk.v2

interface OnDownloadStatusListener {

    fun onProgressChange(currentSize: Long)

    fun onComplete(taskId: String, fileMeta: SDFileMeta, errorInfo: SDErrorInfo)

}
