/*
 * Runs each download-record database call on Dispatchers.IO by wrapping the DAO call from
 * DiskTransferDbHolder in withContext, so callers can suspend from any dispatcher, including the
 * main one, without blocking it. The DAO is fetched again on every call rather than stored, and
 * one shared instance is exposed through the companion object.
 */
package com.transsion.cloud_client_sdk.db.transfer.download

import com.transsion.cloud_upload_sdk.v2.db.DiskDownloadEntity
import com.transsion.cloud_upload_sdk.v2.db.DiskTransferDbHolder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PDDiskDownloadDbRepository {

    suspend fun insert(entity: DiskDownloadEntity) {
        return withContext(Dispatchers.IO) {
            val diskDownloadDao = DiskTransferDbHolder.getDiskDownloadDao()
            diskDownloadDao.insert(entity)
        }
    }

    suspend fun update(entity: DiskDownloadEntity){
        return withContext(Dispatchers.IO) {
            DiskTransferDbHolder.getDiskDownloadDao().update(entity)
        }
    }

    /**
     * Looks up a record by file id, while getDownloadTask looks one up by record id.
     */
    suspend fun getDownloadFile(fileId: String): DiskDownloadEntity? {
        return withContext(Dispatchers.IO) {
            DiskTransferDbHolder.getDiskDownloadDao().getDownloadFile(fileId)
        }
    }

    suspend fun getAllDownloadTask(): List<DiskDownloadEntity> {
        return withContext(Dispatchers.IO) {
            DiskTransferDbHolder.getDiskDownloadDao().getAllDownloadTask()
        }
    }

    suspend fun getDownloadTask(recordId: String): DiskDownloadEntity? {
        return withContext(Dispatchers.IO) {
            DiskTransferDbHolder.getDiskDownloadDao().getDownloadTask(recordId)
        }
    }

    /**
     * Returns the Int the DAO reports, passed through unchanged.
     */
    suspend fun deleteDownloadTasks(ids: List<String>): Int {
        return withContext(Dispatchers.IO) {
            DiskTransferDbHolder.getDiskDownloadDao().deleteDownloadTasks(ids)
        }
    }


    companion object {
        /**
         * Makes instance a static field for Java callers.
         */
        @JvmField
        val instance = PDDiskDownloadDbRepository()
    }
}
