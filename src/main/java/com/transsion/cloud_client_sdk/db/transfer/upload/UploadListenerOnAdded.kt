/*
 * Announces a newly added upload: registered listeners get onAdded first, then the given listener
 * gets the record's progress.
 */
package com.transsion.cloud_client_sdk.db.transfer.upload

import com.transsion.cloud_upload_sdk.v2.listener.UploadListener
import com.transsion.cloud_upload_sdk.v2.model.FileUploadRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Registered listeners are notified on the main thread.
suspend fun DiskUploadManager.onAdded(uploadRecord: FileUploadRecord, listener: UploadListener) {
    withContext(Dispatchers.Main) {
        for (it in mListeners) {
            it.get()?.onAdded(uploadRecord)
        }
        // Progress is computed here on the main thread, after the onAdded calls.
        listener.onChange(calculateProgress(uploadRecord))
    }
}
