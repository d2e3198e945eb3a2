/*
 * Downloads the attachment files for a page of sync entries through the cloud SDK and signals when
 * that page is finished. The cloud's latest file version is fetched and kept in latestVersion, and
 * the repository turns the entries into ids. One SDK download is then started. Each per-file
 * callback runs on the sync loop, where it processes successful files, records failures and
 * removes the answered id. When the callback count reaches the total or no ids remain, failures
 * are reported and completedSignal is completed. The signal is also completed early for empty
 * input, no ids, or a timeout result.
 */
package com.transsion.notebook.module.sync.synnew

import android.os.Bundle
import android.util.Log
import app.bootstrap.ToastUtils
import app.resources2.StringRes
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.transsion.lib_common.handler.CloudCompletionHandler
import com.transsion.lib_http.bean.BaseResult
import com.transsion.notebook.module.database.beans.SyncEntry
import com.transsion.notebook.beans.note.NoteContentEntry
import com.transsion.notebook.module.sync.data.FileIdsResp
import com.transsion.notebook.module.sync.synnew.tracker.AttachmentInfo
import com.transsion.notebook.module.sync.synnew.tracker.SyncTracker
import com.transsion.notebook.module.sync.synnew.utils.DataBeanTranslate
import com.transsion.notebook.module.thread.runBlockingOn
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CompletableDeferred
import org.json.JSONObject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class SyncDownloadFiles(private val syncManager: SyncManager) : SyncOperation {
    companion object {
        private const val TAG = "vive-download-file"
    }

    /**
     * -1 means the version is not yet known, so the next page fetches it again.
     */
    private var latestVersion = -1L

    /**
     * Task id captured by resetState and passed to the tracker reports; it stays null until
     * resetState runs.
     */
    private var userId: String? = null

    private val gson by lazy { createGson() }

    override suspend fun execute(
        syncManager: SyncManager,
        params: Bundle?,
        b: Boolean
    ): Any? {
        return null
    }

    suspend fun resetState() {
        latestVersion = -1L
        userId = TaskStateStore.currentTaskId()
    }

    private fun createGson(): Gson {
        return Gson()
    }

    suspend fun tryToStartDownloadNotFinishedFiles(
        entrySet: List<SyncEntry>,
        page: Int,
        completedSignal: CompletableDeferred<Unit>?
    ) {
        Log.i(TAG, "tryToStartDownloadNotFinishedFiles entrySet size = ${entrySet.size} \t page = $page")
        // Completing the signal here releases a caller waiting on an empty page.
        if (entrySet.isEmpty()) {
            completedSignal?.complete(Unit)
            return
        }
        // A stored version of 0 or more is reused. A failed fetch returns -1, which is stored and
        // triggers another fetch on the next page.
        val version = if (latestVersion >= 0) {
            latestVersion
        } else {
            fetchLatestVersion()
        }
        latestVersion = version

        val attachmentInfo = syncManager.dataRepository.buildAttachmentInfo(entrySet)
        val cids = attachmentInfo.first
        val cidMap = attachmentInfo.second

        // Skips the download when there are no ids or every id is null.
        if (cids.isEmpty() || cids.filterNotNull().isEmpty()) {
            Log.e(TAG, "cids.isEmpty()")
            completedSignal?.complete(Unit)
            return
        }

        Log.d(TAG, "download latestVersion =${latestVersion} cids = ${cids.joinToString(",")}")
        // Each callback removes the id it reports, so an empty list means every requested file has
        // answered.
        val cidList = ArrayList<String>()
        cidList.addAll(cids)
        syncManager.cloudSdkManager?.download("401", latestVersion, cids, false, object : CloudCompletionHandler{
            // The tally and the failure list belong to this handler, so each page counts only its
            // own callbacks.
            private val count = AtomicInteger(0)
            private val failures = ArrayList<Pair<String?,Int>>()
            override fun complete(key: String?, result: BaseResult<JSONObject>?, response: String?) {
                Log.d(
                    TAG, "return -> sdk-download response(download looper)：" +
                            " handler = $this\tpage = $page key = $key, code = ${result?.code}, response = $response"
                )
                // run in take task handler thread
                syncManager.syncLoop.runBlockingOn {
                    // A -1 code on the "401" or "403" key is treated as a timeout. It is reported
                    // and the page completes at once, without counting the callback.
                    if (key == "401" || key == "403") {
                        if (result?.code == -1) {
                            SyncTracker.reportAttachmentDownloadTimeout(userId, key, result.message)
                            completedSignal?.complete(Unit)
                            return@runBlockingOn
                        }
                    }
                    count.incrementAndGet()
                    // Codes 0 and 20 both go to handleDownloadResult, where 20 shows the
                    // storage-full toast instead of processing a file.
                    if (result != null && (result.code == 0 || result.code == 20)) {
                        handleDownloadResult(key ?: "", result = result)
                    }
                    Log.d(TAG, "response = $response \t count = ${count.get()} page = $page")
                    // Starts as the number of requested ids and may be replaced by the total
                    // carried in the response, via totalSizeInt.
                    var totalSize = cids.size
                    if (!response.isNullOrEmpty()) {
                        var translate: DataBeanTranslate? = null
                        try {
                            translate = NoteContentEntry.getGson()
                                .fromJson(response, object : TypeToken<DataBeanTranslate>() {}.type)
                        } catch (_: Exception) {
                        }
                        translate?.let {
                            val sourceId: String? = it.sourceId
                            if (sourceId != null) {
                                // Any code other than 0, including 20, marks the file as failed. A
                                // null result is recorded with code 0.
                                if (result == null || result.code != 0) {
                                    failures.add(sourceId to (result?.code ?: 0))
                                }
                                if (cidList.contains(sourceId)) {
                                    cidList.remove(sourceId)
                                }
                            }
                            totalSize = it.totalSizeInt(totalSize)
                        }
                    }
                    // For example, with 3 ids the page finishes on the third counted callback. It
                    // finishes earlier if all three source ids have already been removed from
                    // cidList.
                    if (count.get() == (totalSize) || cidList.isEmpty()) {
                        Log.e(TAG, "page = $page count size (${count.get()}) == totalSize ($totalSize)  cidList.size = ${cidList.size}")
                        if (cids.size != totalSize) {
                            Log.e(TAG, "cids.size != totalSize  page = $page")
                        }
                        if (failures.isNotEmpty()) {
                            try {
                                val failedFiles = ArrayList<AttachmentInfo>()
                                failures.forEach {
                                    // Failures whose source id is missing from cidMap are left out
                                    // of the report.
                                    val attachmentInfo = cidMap[it.first]
                                    if (attachmentInfo != null) {
                                        attachmentInfo.code = it.second
                                        failedFiles.add(attachmentInfo)
                                    }
                                }
                                SyncTracker.reportAttachmentDownloadFail(userId, failedFiles)
                            } catch (e: Exception) {
                                Log.e(TAG, "e = ${e.message}")
                            }
                            // Clearing the list stops the same failures from being reported again
                            // if a later callback meets the finish condition.
                            failures.clear()
                        }
                        completedSignal?.complete(Unit)
                    }
                }
            }
        }, 1, Long.MAX_VALUE, false)
    }

    private suspend fun handleDownloadResult(key: String, result: BaseResult<*>) {
        // For the "401" key both the storage-full toast and file processing are skipped.
        if (key == "401") {
            return
        }
        if (result.code == 20) {
            // 免费空间不足
            ToastUtils.showShortToast(StringRes.storage_full_tips)
            return
        }
        // 附件下载成功后处理
        SyncManager.dataRepository.processDownloadedFile(key)
    }

    /**
     * Resumes with the first entry's lastOperateVersion. It resumes with 0 when the reply is
     * successful but has no usable version, and with -1 when the call fails, has no body, or the
     * SDK manager is null.
     */
    private suspend fun fetchLatestVersion(): Long = suspendCoroutine { cont ->
        val cloudSdkManager = syncManager.cloudSdkManager
        if (cloudSdkManager != null) {
            cloudSdkManager.getFileIds(
                "401",
                object : CloudCompletionHandler {
                    override fun complete(
                        key: String?,
                        result: BaseResult<JSONObject>,
                        response: String?
                    ) {
                        Log.i(TAG, "sdk-getFileIds, response code = ${result.code} ")
                        val version = if (result.success() && response != null) {
                            val resp = try {
                                gson.fromJson(response, FileIdsResp::class.java)
                            } catch (e: Exception) {
                                Log.e(TAG, "sdk-getFileIds, gson.fromJson, info = ${e.message}")
                                null
                            }
                            try {
                                resp?.idsInfoList?.firstOrNull()?.lastOperateVersion?.toLong() ?: 0L
                            } catch (e: Exception) {
                                Log.e(TAG, "version parse error e = ${e.message}")
                                0L
                            }
                        } else {
                            -1L
                        }
                        cont.resume(version)
                    }
                }
            )
        } else {
            cont.resume(-1L)
        }
    }
}
