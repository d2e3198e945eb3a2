/*
 * Handles the cloud download SDK's callbacks for note sync. As pages of records arrive, the stored
 * operate version is compared with the page's, and the first page of a differing version starts a
 * cloud sync through SyncManager. A delete-all callback reports the deletion, then hands off to a
 * background thread that syncs the repository, zeroes the stored version and flushes sync data to
 * preferences.
 */
package com.transsion.notebook.module.sync.synnew

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.transsion.cloud_download_sdk.info.PageDetail
import com.transsion.cloud_download_sdk.info.RecordsInfo
import com.transsion.cloud_download_sdk.listener.ISyncDataProcessor
import com.transsion.notebook.module.sync.synnew.tracker.SyncTracker
import com.transsion.notebook.utils.PreferenceUtils
import kotlinx.coroutines.runBlocking

class SyncDataProcessor(val syncManager: SyncManager) : ISyncDataProcessor {

    override fun deleteAllData(tableName: String?, pkList: MutableList<String>?): Boolean {
        Log.i("vive-delete", "delete All data")
        SyncTracker.reportUserDataDeleted();
        //restore operation version as 0 after the data is deleted
        val handler: Handler = Handler(Looper.getMainLooper())
        // The reset runs asynchronously, so true is returned before it finishes.
        handler.post { runOnNewThread(this) }
        return true
    }

    var ready = false
    override fun saveData(tableName: String?, records: MutableList<RecordsInfo>?, pageDetail: PageDetail) {
        val size: Int? = records?.size
        val operateVersion = pageDetail.operateVersion
        Log.i("vive-data-sync", "save data start(saveData) : $size, pageDetail = $pageDetail, operateVersion = $operateVersion")
        // first page of a new operation version starts a cloud sync
        if(records != null){
           // The stored version defaults to 0. For example, with 5 stored and a page at version 6,
           // page 1 starts a sync and page 2 does not.
           if (PreferenceUtils.getLong("sync_operate_version", 0L) != pageDetail.operateVersion) {
               if(pageDetail.currentPage == 1L) {
                   syncManager.startCloudSync()
               }
           }
        }
    }

    override fun uploadAllData(tableName: String?) {
        Log.i("vive-uploadAllData", "upload All Data by cloud app\uff1a scene = $tableName")
    }

    companion object {
        private fun runOnNewThread(mSyncCoreProcessor: SyncDataProcessor) {
            Thread{ clearOperateVersion(mSyncCoreProcessor) }.start()
        }

        private fun clearOperateVersion(mSyncCoreProcessor: SyncDataProcessor) {
            // runBlocking keeps the steps in order on this worker thread, so syncAll finishes
            // before the version is zeroed and flushed.
            runBlocking {
                mSyncCoreProcessor.syncManager.dataRepository.syncAll()
                PreferenceUtils.putLong2("sync_operate_version", 0L)
                mSyncCoreProcessor.syncManager.dataRepository.flushSyncDataToSp()
            }
        }
    }
}
