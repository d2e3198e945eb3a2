/*
 * Relays upload engine callbacks to DiskUploadManager and drops every event while
 * DiskUploadManager.isAccountValid() is false. Each callback does its quick bookkeeping on the
 * calling thread, then launches the real handling in manager.mScope, passing itself so the manager
 * can refer back to this listener. Completion, failure, progress and pause events are also ignored
 * while the record's isUserClickPause flag is set, so late engine events do not override a
 * user-initiated pause. Success and failure are reported to AthenaManager before the manager is
 * called.
 */
package com.transsion.cloud_client_sdk.db.transfer.upload

import android.util.Log
import com.transsion.cloud_upload_sdk.v2.DiskErrorInfo
import com.transsion.cloud_upload_sdk.v2.model.FileUploadRecord
import com.transsion.cloud_upload_sdk.v2.model.TransferProgress
import com.transsion.lib_common.AthenaManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DiskUploadListener(private val manager: DiskUploadManager): DefaultUploadListener() {

    companion object {
        private const val TAG = "DUM/DiskUploadManager"
    }

    override fun onAdded(uploadRecord: FileUploadRecord) {
        if (!DiskUploadManager.isAccountValid()) {
            return
        }
        // The callback returns without waiting for the manager, so the handling runs
        // asynchronously in mScope.
        manager.mScope.launch {
            manager.onAdded(uploadRecord, this@DiskUploadListener)
        }
    }

    override fun onChange(upload: TransferProgress) {
        if (!DiskUploadManager.isAccountValid()) {
            return
        }
        manager.mScope.launch {
            manager.onChange(upload)
        }
    }

    override fun onComplete(uploadRecord: FileUploadRecord) {
        if (!DiskUploadManager.isAccountValid()) {
            return
        }

        uploadRecord.run {
            if (this.isUserClickPause) {
                Log.i(TAG, "onComplete user pause, not to update...")
                return
            }
            // The duration argument is the wall-clock time since the record's createTime, taken at
            // the moment the callback runs.
            AthenaManager.cloudDriveUploadSuccess(
                this.fileType,
                this.fileType,
                this.fileSize.toString(),
                (System.currentTimeMillis() - uploadRecord.createTime).toString())
            Log.i(TAG, "uploadcallback do onComplete ${uploadRecord.id}")
            manager.mScope.launch {
                manager.onComplete(uploadRecord, this@DiskUploadListener)
            }
        }
    }

    override fun onFail(uploadRecord: FileUploadRecord, errorInfo: DiskErrorInfo?) {
        if (!DiskUploadManager.isAccountValid()) {
            return
        }

        uploadRecord.run {
            if (this.isUserClickPause) {
                Log.i(TAG, "onFail user pause, not to update...")
                return
            }
            AthenaManager.cloudDriveUploadFail(errorInfo?.message ?: "")
            Log.i(TAG, "uploadcallback do onFail ${uploadRecord.id}, [${errorInfo?.code}]")
            // These fields are set on the record before the launch so the manager sees them. When
            // errorInfo is null, Kotlin's toString on null stores the text "null" in both fields.
            this.errorCode = errorInfo?.code.toString()
            this.errorMsg = errorInfo?.message.toString()
            manager.mScope.launch {
                manager.onFail(uploadRecord, this@DiskUploadListener, errorInfo)
            }
        }
    }

    override fun onItemProgress(uploadRecord: FileUploadRecord, currentSize: Long) {
        if (!DiskUploadManager.isAccountValid()) {
            return
        }
        // This log reads the manager's listener list and entity map from the callback thread,
        // outside mScope.
        Log.i(TAG, "uploadcallback onProgressChange size = ${manager.mListeners.size}, ${manager.mMapEntity[uploadRecord.id]}")
        uploadRecord.run {
            if (this.isUserClickPause) {
                Log.i(TAG, "onItemProgress user pause, not to update...")
                return
            }

            manager.mScope.launch {
                val progress = manager.calculateProgress(uploadRecord)
                withContext(Dispatchers.Main) {
                    // calculateProgress runs on mScope's dispatcher, while the manager's progress
                    // handler is switched onto the main thread.
                    manager.onItemProgress(this@DiskUploadListener, uploadRecord, currentSize)
                }
            }
        }
    }

    override fun onPause(uploadRecord: FileUploadRecord) {
        if (!DiskUploadManager.isAccountValid()) {
            return
        }

        uploadRecord.run {
            if (this.isUserClickPause) {
                Log.i(TAG, "onPause user pause, not to update...")
                return
            }
            Log.i(TAG, "uploadcallback Pause ${uploadRecord.id}, entiry=${uploadRecord.uploadEntity}")
            manager.mScope.launch {
                withContext(Dispatchers.Main) {
                    // On the main thread, every listener whose reference still resolves gets
                    // onPause. Entries whose get() returns null are skipped. The recalculated
                    // progress is then fed back through this listener's own onChange, which
                    // rechecks the account and launches manager.onChange.
                    manager.mListeners.forEach {
                        it.get()?.onPause(uploadRecord)
                        val progress = manager.calculateProgress(uploadRecord)
                        withContext(Dispatchers.Main) {
                            this@DiskUploadListener.onChange(progress)
                        }
                    }
                }
            }
        }
    }
}
