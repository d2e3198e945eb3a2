/*
 * Announces a failed upload on the main thread: the given listener gets progress first, then
 * registered listeners get the record and the possibly null errorInfo unchanged.
 */
package com.transsion.cloud_client_sdk.db.transfer.upload

import com.transsion.cloud_upload_sdk.v2.DiskErrorInfo
import com.transsion.cloud_upload_sdk.v2.listener.UploadListener
import com.transsion.cloud_upload_sdk.v2.model.FileUploadRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun DiskUploadManager.onFail(
    uploadRecord: FileUploadRecord,
    listener: UploadListener,
    errorInfo: DiskErrorInfo?
) {

    withContext(Dispatchers.Main) {
        // Unlike onComplete, progress is computed after switching to the main thread.
        val uploadProgress = calculateProgress(uploadRecord)
        listener.onChange(uploadProgress)

        for (it in mListeners) {
            it.get()?.onFail(uploadRecord, errorInfo)
        }
    }
}
