/*
 * Runs a delayed, cancellable sync pass for one data category on the scope passed in. Each call to
 * observeAndSync cancels the previous pass, waits one second, then reads all data and the modified
 * records through the subclass hooks and hands both to uploadPendingData. If that upload reports
 * pending work, or an unfinished record of this category still matches, the pass sends a heartbeat
 * through SyncManager and then runs the callback.
 */
package com.transsion.notebook.module.sync.data

import android.util.Log
import com.transsion.notebook.module.database.beans.SyncInfoLocal
import com.transsion.notebook.module.sync.synnew.SyncManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

abstract class DataSyncWorker<T>(private val dataRepositoryScope: CoroutineScope,
                              val dataCategory: Int = 0){
    /**
     * Holds the latest pass so the next call can cancel it before launching a new one.
     */
    private var job:Job?= null


    private fun scheduleSync(needSync: Boolean) {
        if (needSync) {
            SyncManager.sendHeartBeat()
        }
    }

    abstract suspend fun getAllData(coldStart: Boolean = false): List<T>

    abstract suspend fun getModifiedData(): List<SyncInfoLocal>
    abstract suspend fun uploadPendingData(allData: List<T>, modifiedData: List<SyncInfoLocal>): Boolean

    fun observeAndSync(onError: Runnable?) {
        // Calls made within the one-second delay cancel each other, so a burst of three calls
        // leads to a single upload from the last one.
        job?.cancel()
        job = dataRepositoryScope.launch {
            delay(1000)
            if (!isActive) return@launch

            val allData = getAllData()
            val modifiedData = getModifiedData()

            // Checked again after the reads, so a pass cancelled while reading skips the upload.
            if (!isActive) return@launch

            val needUploadModify = uploadPendingData(allData, modifiedData)
            // unfinished records of this category with sync operation 3 still need uploading
            val needSync = needUploadModify || modifiedData.any {
                it.syncOperate == 3
                        && !it.syncComplete() && it.dataCategory == dataCategory
            }
            Log.d("SyncData", "observer dataCategory: $dataCategory needUpload $needSync needUploadModify $needUploadModify ")
            // Only a pass that is still active sends the heartbeat.
            if (isActive) {
                scheduleSync(needSync)
            }
            if (needSync) {
                onError?.run()
            }
        }
    }
}
