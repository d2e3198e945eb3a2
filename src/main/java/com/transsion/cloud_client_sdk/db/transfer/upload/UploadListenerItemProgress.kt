/*
 * Computes upload progress on the caller's dispatcher, then on the main thread gives it to the
 * given listener before the registered listeners see the record.
 */
package com.transsion.cloud_client_sdk.db.transfer.upload

import com.transsion.cloud_upload_sdk.v2.listener.UploadListener
import com.transsion.cloud_upload_sdk.v2.model.FileUploadRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun DiskUploadManager.onItemProgress(
    listener: UploadListener,
    uploadRecord: FileUploadRecord,
    currentSize: Long
) {
    val uploadProgress = calculateProgress(uploadRecord)

    withContext(Dispatchers.Main) {
        listener.onChange(uploadProgress)

        for (it in mListeners) {
            // Entries whose get() returns null are skipped.
            it.get()?.onItemProgress(uploadRecord, currentSize)
        }
    }
}
