/*
 * Reports a newly added record: its progress from calculateProgress goes to the given listener's
 * onChange, then onAdded is called on every entry of mListeners whose reference still resolves.
 */
package com.transsion.cloud_client_sdk.db.transfer.upload

import com.transsion.cloud_upload_sdk.v2.listener.UploadListener
import com.transsion.cloud_upload_sdk.v2.model.FileUploadRecord

internal suspend fun DiskUploadManager.notifyAdded(
    record: FileUploadRecord, listener: UploadListener
) {
    val progress = calculateProgress(record)
    listener.onChange(progress)
    mListeners.forEach {
        it.get()?.onAdded(record)
    }
}
