/*
 * Announces a finished upload: on the main thread, registered listeners receive onComplete before
 * the given listener gets the final progress.
 */
package com.transsion.cloud_client_sdk.db.transfer.upload

import com.transsion.cloud_upload_sdk.v2.listener.UploadListener
import com.transsion.cloud_upload_sdk.v2.model.FileUploadRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun DiskUploadManager.onComplete(uploadRecord: FileUploadRecord, listener: UploadListener) {

    // Progress is computed before switching to the main thread.
    val uploadProgress = calculateProgress(uploadRecord)

    withContext(Dispatchers.Main) {
        for (it in mListeners) {
            it.get()?.onComplete(uploadRecord)
        }
        // The given listener runs last, after every registered onComplete call.
        listener.onChange(uploadProgress)
    }
}
