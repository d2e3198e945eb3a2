/*
 * Thin wrapper that reaches DiskUploadDao through DiskTransferDbHolder and logs each insert and
 * update. Calls run synchronously on the caller's thread, so they must stay off the main thread
 * because the builder does not allow main-thread queries.
 */
package com.transsion.cloud_upload_sdk.v2.db

import android.util.Log

class DiskUploadDbRepository {
    companion object {
        const val TAG = "DUM/DiskUploadDb"
        @JvmField
        val instance = DiskUploadDbRepository()
    }
    fun getAllUploadTask(): List<DiskUploadEntity> = DiskTransferDbHolder.getDiskUploadDao().getAllUploadTask()

    fun getUploadTask(id: String): DiskUploadEntity? = DiskTransferDbHolder.getDiskUploadDao().getUploadTask(id)

    fun insert(entity: DiskUploadEntity) {
        // The returned Long is the row id of the inserted row.
        val row = DiskTransferDbHolder.getDiskUploadDao().insert(entity)
        Log.i(TAG, "insert: $row, $entity")
    }

    fun update(entity: DiskUploadEntity) {
        val row = DiskTransferDbHolder.getDiskUploadDao().update(entity)
        Log.i(TAG, "update: $row, $entity")
    }
}
