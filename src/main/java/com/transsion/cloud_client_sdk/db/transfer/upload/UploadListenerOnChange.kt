/*
 * Forwards an already computed progress object unchanged to registered listeners; entries whose
 * get() returns null are skipped.
 */
package com.transsion.cloud_client_sdk.db.transfer.upload

import com.transsion.cloud_upload_sdk.v2.model.TransferProgress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Registered listeners are notified on the main thread.
internal suspend fun DiskUploadManager.onChange(upload: TransferProgress) {
    withContext(Dispatchers.Main) {
        for (it in mListeners) {
            it.get()?.onChange(upload)
        }
    }
}
