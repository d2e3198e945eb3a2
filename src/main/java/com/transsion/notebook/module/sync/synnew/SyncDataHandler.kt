/*
 * Takes paged cloud-sync results off a blocking queue and handles them one at a time on a
 * dedicated thread. Each page's records are saved locally, its attachment downloads are awaited,
 * and on the last page the records waiting for upload are posted back to the sync manager.
 * startHandleData sets the running flag and launches resumeConsume in a fresh scope. resumeConsume
 * sends each page through processPage, then saveDataTask, then resumeOnPageFinish. Error pages,
 * empty pages and the last page end the run through stopHandleData, which cancels the scope and
 * clears the flag so a later execute can start again.
 */
package com.transsion.notebook.module.sync.synnew

import android.os.Bundle
import android.util.Log
import com.transsion.cloud_upload_sdk.httpservice.info.PreUploadDataInfo
import com.transsion.notebook.module.database.beans.SyncEntry
import com.transsion.notebook.module.sync.data.NotePageResult
import com.transsion.notebook.module.sync.data.SyncPageHandleOverEvent
import com.transsion.notebook.module.sync.synnew.utils.PendingToUploadDataCarrier
import com.transsion.notebook.utils.LogUtils2
import com.transsion.notebook.utils.PreferenceUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.concurrent.BlockingQueue
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class SyncDataHandler(
    private val pageQueue: BlockingQueue<NotePageResult>,
    private val syncManager: SyncManager,
    private val downloadFiles: SyncDownloadFiles,
) : SyncOperation {


    /**
     * Set only by startHandleData; sent onward in transToNext and used as the first choice when
     * resetting task status after an error page.
     */
    private var taskId: String? = null

    /**
     * One thread, so pages, saves and download waits never overlap between pages.
     */
    private val serialScope =
        Executors.newSingleThreadExecutor { r -> Thread(r, TAG + "-Thread") }.asCoroutineDispatcher()

    /**
     * Taken from the first page; stored and compared with the last page's version once paging
     * ends.
     */
    private var firstOperateVersion: Long = 0

    /**
     * Guards startHandleData with compareAndSet so only one consume loop runs at a time; clearing
     * it also ends the while loop in resumeConsume.
     */
    private val running = AtomicBoolean(false)
    private var scope: CoroutineScope? = null

    /**
     * Collects the records that saveDataFromCloud hands back across all pages of a run; handed
     * over and emptied at the last page.
     */
    private val pendingUploadList = ArrayList<PreUploadDataInfo>()

    private var nextHandler: SyncOperation? = null


    companion object {
        private const val TAG = "SyncDataHandler"
    }

    /**
     * The 5000 ms poll timeout makes the loop check the running flag again at least every five
     * seconds; a null result from a timeout just loops.
     */
    private suspend fun resumeConsume() {
        while (running.get()) {
            try {
                val page = pageQueue.poll(5000, TimeUnit.MILLISECONDS)
                if (page != null) {
                    Log.d(TAG, "processPage page = $page")
                    processPage(page)
                }
            } catch (e: InterruptedException) {
                Log.e(TAG, "consumerRunnable InterruptedException: ${e.message}")
                // Restores the interrupt flag before leaving the loop so the thread's owner can
                // still see it.
                Thread.currentThread().interrupt()
                break
            }
        }
    }

    private fun notifyHomePageSyncStatus() {
        Log.d(TAG, "notifyHomePageSyncStatus SyncPageHandleOverEvent")
        // Event code 1 is posted after every processed page; saveDataTask posts code 0 before
        // non-first pages.
        EventBus.getDefault().post(SyncPageHandleOverEvent(1, null))
    }


    private suspend fun resumeOnPageFinish(
        pageResult: NotePageResult,
    ) {
        notifyHomePageSyncStatus()

        // Only the last page goes on to persist the version, hand over uploads and stop the loop.
        if (!pageResult.isLastPage) {
            return
        }
        // 分页结束
        syncManager.dataRepository.clearAllCaches()
        // check 环境
        val hasPending = syncManager.checkEnvironment()
        // When checkEnvironment reports true, the download count is refreshed.
        if (hasPending) {
            syncManager.dataRepository.updateDownloadCount()
        }
        Log.d(
            TAG,
            "onPageFinish firstPageOperateVersion = $firstOperateVersion, operateVersion = ${pageResult.operateVersion}"
        )
        // Stores the first page's version, not the last page's.
        PreferenceUtils.putLong2("sync_operate_version", firstOperateVersion)
        // 转换发送
        transToNext(syncManager, pendingUploadList, taskId)
        // Safe to clear here because transToNext passed a copy of the list.
        pendingUploadList.clear()


        // For example, a first page at version 100 and a last page at 103 start another cloud sync
        // before this run stops.
        if (firstOperateVersion != pageResult.operateVersion) {
            LogUtils2.log(
                TAG,
                "onPageFinish firstOperateVersion($firstOperateVersion) != page.operateVersion(${pageResult.operateVersion})"
            )
            syncManager.startCloudSync()
        }
        stopHandleData()

    }

    private suspend fun processPage(page: NotePageResult) {
        // Download state is reset once per run, before any page type is checked, so even an error
        // first page resets it.
        if (page.isFirstPage) {
            downloadFiles.resetState()
        }
        when {
            // Error pages are checked before empty ones; the loop is stopped before the task
            // status is reset.
            page.isError -> {
                Log.e(TAG, "processPage isErrorPage")
                stopHandleData()
                syncManager.resetTaskStatus(
                    taskId ?: TaskStateStore.currentTaskId(), "$TAG-2"
                )
                return
            }

            page.isEmpty -> {
                Log.d(TAG, "processPage isEmptyPage")
                // For an empty page, downloads left unfinished in the persisted list are resumed
                // as page 1. The wait is capped at 2 * 60 * 1000 = 120000 ms, and on timeout the
                // deferred is completed here so it does not stay open.
                val taskPageCloudDownloadCallback = CompletableDeferred<Unit>()
                val persistentTempleDownLoadData = PersistentTempleDownLoadData.getPersistentList()
                downloadFiles.tryToStartDownloadNotFinishedFiles(
                    persistentTempleDownLoadData,
                    1,
                    taskPageCloudDownloadCallback,
                )
                try {
                    val result = withTimeoutOrNull(2 * 60 * 1000L) {
                        taskPageCloudDownloadCallback.await()
                    }
                    if (result == null) {
                        Log.e(TAG, "processPage tryToStartDownloadNotFinishedFiles timeout")
                        taskPageCloudDownloadCallback.complete(Unit)
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "processPage ## tryToStartDownloadNotFinishedFiles Exception: ${e.message}")
                }
            }

            else -> {
                saveDataTask(syncManager, page)
                return
            }
        }
        // Only empty pages reach here; they stop the loop and forward a null upload list.
        val hasPending = syncManager.checkEnvironment()
        if (hasPending) {
            syncManager.dataRepository.updateDownloadCount()
        }
        stopHandleData()
        transToNext(syncManager, null, taskId)

    }


    private suspend fun saveDataTask(
        syncManager: SyncManager,
        taskPage: NotePageResult,
    ) {

        // The first page's version is recorded before the null-pages check, so it is set even when
        // that page has no records.
        if (taskPage.isFirstPage) {
            firstOperateVersion = taskPage.operateVersion
        }


        if (!taskPage.isFirstPage) {
            // 非首页预先通知首页
            EventBus.getDefault().post(SyncPageHandleOverEvent(0, null))
        }
        val preUploadDataInfoList = taskPage.pages

        // A page with no record list skips saving and downloading but still runs the end-of-page
        // steps.
        if (preUploadDataInfoList == null) {
            resumeOnPageFinish(taskPage)
            return
        }
        // Local sync state and leftover upload candidates are reset only at the start of a run.
        if (taskPage.isFirstPage) {
            syncManager.dataRepository.resetSyncState()
            pendingUploadList.clear()
        }

        preUploadDataInfoList.forEach {
            // Conflicting records are skipped; the callback adds a saved record to the upload list
            // when the repository reports one.
            if (!it.conflict) {
                syncManager.dataRepository.saveDataFromCloud(it) { data ->
                    Log.i(
                        TAG,
                        "saveDataTask() pendingDumpNoteDataUpdateToServerList: id = ${data.id}"
                    )
                    pendingUploadList.add(data)
                }
            }
        }


        syncManager.dataRepository.finishDownloadRound { }
        // 非首页只下载持久化列表中与本页待下载 uuid 相同的条目
        val list: List<SyncEntry> = if (taskPage.isFirstPage) {
            PersistentTempleDownLoadData.getPersistentList()
        } else {
            val actualDownloadList = syncManager.dataRepository.getPendingUuids()
            if (!actualDownloadList.isEmpty()) {
                val persistentTempleDownLoadList =
                    PersistentTempleDownLoadData.getPersistentList()
                persistentTempleDownLoadList.filter { entry ->
                    actualDownloadList.any { it == entry.uuid }
                }
            } else {
                emptyList()
            }
        }
        // Emptied so the next page's intersection uses only its own pending uuids.
        syncManager.dataRepository.getPendingUuids().clear()
        // With nothing to download, the page finishes at once without waiting.
        if (list.isEmpty()) {
            resumeOnPageFinish(taskPage)
            return
        }
        Log.d(TAG, "intersectionList size = ${list.size}")
        val taskPageCloudDownloadCallback = CompletableDeferred<Unit>()
        downloadFiles.tryToStartDownloadNotFinishedFiles(
            list,
            taskPage.pageDetail.currentPage.toInt(),
            taskPageCloudDownloadCallback,
        )
        try {
            Log.d(TAG, "processPage ## await")

            // Same 120000 ms cap as for empty pages; exceptions while waiting are logged and the
            // page still finishes.
            val result = withTimeoutOrNull(2 * 60 * 1000L) {
                taskPageCloudDownloadCallback.await()
            }
            if (result == null) {
                Log.e(TAG, "saveDataTask tryToStartDownloadNotFinishedFiles timeout")
                taskPageCloudDownloadCallback.complete(Unit)
            }
            Log.d(TAG, "processPage ## await end")
        } catch (e: Exception) {
            Log.e(TAG, "processPage ## tryToStartDownloadNotFinishedFiles Exception: ${e.message}")
        }

        resumeOnPageFinish(taskPage)
    }

    private suspend fun transToNext(
        syncManager: SyncManager,
        it: List<PreUploadDataInfo>?,
        taskId: String?,
    ) {
        Log.d(
            TAG,
            "transToNext  pendingDumpNoteDataUpdateToServerList size = ${it?.size ?: 0}"
        )
        // The list is copied with toList, so clearing pendingUploadList afterwards leaves the sent
        // data unchanged.
        syncManager.postSyncParams(
            Bundle().apply {
                putParcelable(
                    "needRefreshDataToServer",
                    PendingToUploadDataCarrier(it?.toList())
                )
                putString("taskId", taskId)
            }
        )
    }

    /**
     * Takes taskId from params, or the current task id if it is missing. Starting is asynchronous
     * and execute always returns null.
     */
    override suspend fun execute(syncManager: SyncManager, params: Bundle?, isNext: Boolean): Bundle? {
        val taskId = params?.getString("taskId")
            ?: TaskStateStore.currentTaskId()
        Log.w(
            "vive-data-sync",
            "\n\n------------------------------------------------------------\n" +
                    "SyncDataHandler " +
                    "taskId = " +
                    "        " +
                    taskId +
                    "\n------------------------------------------------------------\n" +
                    "\n\n"

        )
        startHandleData(taskId)
        return null
    }

    fun getNextHandler(): SyncOperation? {
        return nextHandler
    }

    /**
     * runBlocking holds the caller's thread until the next handler's execute returns; nothing
     * happens when no next handler is set.
     */
    fun dispatchToHandler(syncManager: SyncManager, params: Bundle?) {
        runBlocking {
            getNextHandler()?.execute(syncManager, params, true)
        }
    }

    fun setNextHandler(next: SyncOperation?) {
        nextHandler = next
    }


    fun startHandleData(taskId: String) {
        Log.d(TAG, "startHandleData taskId = $taskId isRunning = ${running.get()}")
        // A call made while a run is active is ignored, so its taskId is dropped.
        if (running.compareAndSet(false, true)) {
            this.taskId = taskId

            // SupervisorJob keeps a failing child from cancelling the scope; each run gets a new
            // scope on the same single thread.
            scope = CoroutineScope(serialScope + SupervisorJob())
            scope?.launch {
                resumeConsume()
            }
        }
    }


    fun stopHandleData() {
        Log.d(TAG, "stopHandleData")
        // Cancelling the scope from inside its own coroutine makes later suspension points in that
        // coroutine throw cancellation.
        scope?.cancel()
        scope = null
        running.set(false)
    }


}
