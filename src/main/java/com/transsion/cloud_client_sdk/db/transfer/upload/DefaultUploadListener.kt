/*
 * Implements the UploadListener callbacks with empty bodies, so a subclass overrides only the
 * upload events it needs and the rest are ignored.
 */
package com.transsion.cloud_client_sdk.db.transfer.upload

import com.transsion.cloud_upload_sdk.v2.DiskErrorInfo
import com.transsion.cloud_upload_sdk.v2.listener.UploadListener
import com.transsion.cloud_upload_sdk.v2.model.FileUploadRecord
import com.transsion.cloud_upload_sdk.v2.model.TransferProgress

open class DefaultUploadListener: UploadListener {
    override fun onChange(uploadProgress: TransferProgress) {}

    override fun onAdded(uploadRecord: FileUploadRecord) {}

    override fun onPause(uploadRecord: FileUploadRecord) {}

    override fun onComplete(uploadRecord: FileUploadRecord) {}

    /**
     * errorInfo is nullable, so an override must handle a failure that arrives without error
     * details.
     */
    override fun onFail(uploadRecord: FileUploadRecord, errorInfo: DiskErrorInfo?) {}

    override fun onItemProgress(uploadRecord: FileUploadRecord, currentSize: Long) {

    }
}
