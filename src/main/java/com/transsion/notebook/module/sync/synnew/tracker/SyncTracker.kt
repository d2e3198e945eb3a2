/*
 * Sends sync-failure analytics events and limits each kind per day with a counter record kept in
 * preferences. Each report method launches on a private supervisor scope and returns early once
 * its counter has passed 5. Where it deduplicates, it drops ids already reported in this process.
 * It then sends the event with the SDK version and current sync task id, increments the counter
 * and saves the record. The record is loaded when the object is first created and replaced by a
 * fresh one when its stored day of year differs from today.
 */
package com.transsion.notebook.module.sync.synnew.tracker

import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.transsion.cloud_client_sdk.CloudSDKManager
import com.transsion.cloud_upload_sdk.httpservice.info.PreUploadDataInfo
import com.transsion.notebook.application.LazyInitializer
import com.transsion.notebook.module.sync.synnew.SyncManager
import com.transsion.notebook.utils.PreferenceUtils
import java.time.LocalDate
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object SyncTracker {

    /**
     * Read once, on first use, and attached to every event.
     */
    private val sdkVersion by lazy {
        CloudSDKManager.getClientSDKVersionName()
    }

    val gson by lazy {
        Gson()
    }

    /**
     * Guards only saveTrackerInfo; the counter checks and increments in the report methods run
     * outside it.
     */
    private val mutex = Mutex()

    /**
     * Volatile so coroutines on other threads see the record that saveTrackerInfo last assigned.
     */
    @Volatile
    private var trackerInfo: SyncTrackerInfo = loadTrackerInfo()

    /**
     * Returns the stored record only when its day matches today's day of year. A stale day, an
     * empty preference or a parse failure all yield a fresh record for today.
     */
    private fun loadTrackerInfo(): SyncTrackerInfo {
        val day = LocalDate.now().dayOfYear
        val json = PreferenceUtils.getString2("sync_tracker", "")!!
        return if (json.isNotEmpty()) {
            try {
                gson.fromJson(json, SyncTrackerInfo::class.java).run {
                    if (this.day != day) {
                        SyncTrackerInfo(day)
                    }else{
                        this
                    }
                }
            } catch (e: Exception) {
                SyncTrackerInfo(day)
            }
        } else {
            SyncTrackerInfo(day)
        }
    }

    /**
     * Updates the in-memory record and its JSON copy under one lock, so the two are written
     * together.
     */
    private suspend fun saveTrackerInfo(syncTrackerInfo: SyncTrackerInfo) {
        mutex.withLock {
            trackerInfo = syncTrackerInfo
            PreferenceUtils.putString2("sync_tracker", gson.toJson(syncTrackerInfo))
        }
    }

    /**
     * Logs uncaught failures from report coroutines. With the SupervisorJob below, one failed
     * launch does not cancel the scope for later reports.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        Log.e("SyncTracker", "Coroutine Exception: ${throwable.message}")
    }

    private val scope = CoroutineScope(SupervisorJob() + exceptionHandler)

    init {
        val json = PreferenceUtils.getString2("sync_tracker", null)
        if (json != null) {
            val info = gson.fromJson(json, SyncTrackerInfo::class.java)
            if (LocalDate.now().dayOfYear != info.day) {
                info.reset(LocalDate.now().dayOfYear)
            }
        }
    }

    /**
     * Cids already sent in this process. The set is held only in memory and is not cleared by the
     * daily counter reset.
     */
    private val attachmentDownloadFailIds = mutableSetOf<String>()

    /**
     * Entries whose cid is null or already sent are dropped, and the rest are sent as JSON. For
     * example, cids A,B and then A,C send A,B first and only C second.
     */
    fun reportAttachmentDownloadFail(taskId: String?, faileIds: List<AttachmentInfo>) {
        scope.launch {
            if(trackerInfo.attachmentDownloadFail > 5){
                return@launch
            }
            val list = mutableListOf<AttachmentInfo>()
            faileIds.forEach {
                val cid = it.cid
                if (cid != null && !attachmentDownloadFailIds.contains(cid)) {
                    attachmentDownloadFailIds.add(cid)
                    list.add(it)
                }
            }
            // When nothing new remains, no event is sent and the counter does not move.
            if (list.isEmpty()) {
                return@launch
            } else {
                val str = gson.toJson(list)
                LazyInitializer.instance.analytics.trackNotesSyncAtdlfail(
                    taskId, str, sdkVersion, SyncManager.taskId
                )
                // Increments the shared record in place, then persists it.
                trackerInfo.attachmentDownloadFail++
                saveTrackerInfo(trackerInfo)
            }
        }
    }

    /**
     * Not deduplicated, so each call below the limit sends an event and counts once.
     */
    fun reportAttachmentDownloadTimeout(taskId: String?, key: String, errorMessage: String?) {
        scope.launch {
            if(trackerInfo.attachmentDownloadTimeout > 5){
                return@launch
            }
            LazyInitializer.instance.analytics.trackNotesSyncAtdlto(
                taskId, key, errorMessage, sdkVersion, SyncManager.taskId
            )
            trackerInfo.attachmentDownloadTimeout++
            saveTrackerInfo(trackerInfo)
        }
    }

    private val attachmentUploadFailIds = mutableSetOf<String>()

    /**
     * Empty entries and ones already sent are skipped; the rest go out as one comma-joined string
     * such as "a,b".
     */
    fun reportAttachmentUploadFail(
        taskId: String, code: Int, operate: String, fileOrIds: List<String>
    ) {
        scope.launch {
            if(trackerInfo.attachmentUploadFail > 5){
                return@launch
            }
            val list = mutableListOf<String>()
            fileOrIds.forEach {
                if (!TextUtils.isEmpty(it)) {
                    if (!attachmentUploadFailIds.contains(it)) {
                        attachmentUploadFailIds.add(it)
                        list.add(it)
                    }
                }
            }
            if (list.isEmpty()) {
                return@launch
            }
            val str = TextUtils.join(",", list)
            LazyInitializer.instance.analytics.trackNotesSyncAtulfail(
                taskId, code, operate, str, sdkVersion, SyncManager.taskId
            )
            trackerInfo.attachmentUploadFail++
            saveTrackerInfo(trackerInfo)
        }
    }

    private val metadataUploadFailIds = mutableSetOf<String>()

    fun reportMetadataUploadFail(
        taskId: String, code: Int, requestId: String?, data: List<PreUploadDataInfo>?
    ) {
        // Null data returns before any coroutine is launched.
        if (data == null) {
            return
        }
        scope.launch {
            if(trackerInfo.metadataUploadFail > 5){
                return@launch
            }
            val list = mutableListOf<PreUploadDataInfo>()
            data.forEach {
                // Deduplicates by localId; entries with an empty localId are never sent.
                if (!TextUtils.isEmpty(it.localId)) {
                    if (!metadataUploadFailIds.contains(it.localId)) {
                        metadataUploadFailIds.add(it.localId)
                        list.add(it)
                    }
                }
            }
            if (list.isEmpty()) {
                return@launch
            }
            // Only id, localId and operateType of each entry are serialized.
            val str = gson.toJson(list.map {
                //传例外的数据
                mapOf("id" to it.id, "localId" to it.localId, "operateType" to it.operateType)
            })
            LazyInitializer.instance.analytics.trackNotesSyncDatulfail(
                taskId, code, requestId, str, sdkVersion, SyncManager.taskId
            )
            trackerInfo.metadataUploadFail++
            saveTrackerInfo(trackerInfo)
        }
    }

    /**
     * The code and request id of the last reported download failure, used to drop an immediate
     * repeat.
     */
    private var lastRequestCode = 0
    private var lastRequestId = ""

    fun reportMetadataDownloadFail(
        taskId: String?, code: Int?, requestId: String?, currentPage: Long, totalPage: Long
    ) {
        scope.launch {
            if(trackerInfo.metadataDownloadFail > 5){
                return@launch
            }
            // A null code never matches. For example, code 500 with id "r1" twice reports once,
            // and then 500 with "r2" reports again.
            if (code != null && lastRequestCode == code && requestId == lastRequestId) {
                return@launch
            }
            // A null code is stored as 0 but sent as -2.
            lastRequestCode = code ?: 0
            lastRequestId = requestId ?: ""
            LazyInitializer.instance.analytics.trackNotesSyncDlfail(
                taskId,
                code ?: -2,
                requestId,
                currentPage,
                totalPage,
                sdkVersion,
                SyncManager.taskId
            )
            trackerInfo.metadataDownloadFail++
            saveTrackerInfo(trackerInfo)
        }
    }

    /**
     * Not deduplicated; limited only by the daily counter.
     */
    fun reportOtherError(taskId: String, scene: Int, content: String) {
        scope.launch {
            if(trackerInfo.otherErrorFail > 5){
                return@launch
            }
            LazyInitializer.instance.analytics.trackNotesSyncErr(
                taskId, scene, content, sdkVersion, SyncManager.taskId
            )
            trackerInfo.otherErrorFail++
            saveTrackerInfo(trackerInfo)
        }
    }

    /**
     * Carries no failure details, only the SDK version and sync task id.
     */
    fun reportUserDataDeleted() {
        scope.launch {
            if(trackerInfo.userDataDeleted > 5){
                return@launch
            }
            LazyInitializer.instance.analytics.trackNotesSyncDatdel(sdkVersion, SyncManager.taskId)
            trackerInfo.userDataDeleted++
            saveTrackerInfo(trackerInfo)
        }
    }

}
