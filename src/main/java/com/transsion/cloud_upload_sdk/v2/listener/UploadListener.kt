/*
 * Callbacks an upload client receives over a record's life: when it is added, on overall and
 * per-item progress, and when it pauses, fails with an optional DiskErrorInfo, or completes.
 */
package com.transsion.cloud_upload_sdk.v2.listener

import com.transsion.cloud_upload_sdk.v2.DiskErrorInfo
import com.transsion.cloud_upload_sdk.v2.model.FileUploadRecord
import com.transsion.cloud_upload_sdk.v2.model.TransferProgress

interface UploadListener {

    fun onAdded(uploadRecord: FileUploadRecord)

    fun onChange(uploadProgress: TransferProgress)

    fun onItemProgress(uploadRecord: FileUploadRecord, currentSize: Long)

    fun onPause(uploadRecord: FileUploadRecord)

    fun onFail(uploadRecord: FileUploadRecord, errorInfo: DiskErrorInfo?)

    fun onComplete(uploadRecord: FileUploadRecord)
}
