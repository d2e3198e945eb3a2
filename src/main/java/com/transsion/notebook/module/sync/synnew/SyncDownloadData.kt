/*
 * Downloads note data from the cloud SDK page by page and hands each page to the next stage
 * through a shared blocking queue. execute records the current task id and asks the SDK how many
 * records are unsynced since the stored operate version. The count callback clears the queue on
 * the sync loop, then starts the paging loop, resets the task, or queues an empty page. The paging
 * loop runs on its own single-thread dispatcher and is guarded by isRunning, so only one loop runs
 * at a time. nextStep starts right after the loop is launched, while pages are still arriving, and
 * TaskStateStore tracks the current task's progress.
 */
package com.transsion.notebook.module.sync.synnew

import android.os.Bundle
import android.util.Log
import com.google.gson.Gson
import com.transsion.cloud_client_sdk.CloudSDKManager
import com.transsion.cloud_download_sdk.info.DataInfo
import com.transsion.cloud_download_sdk.info.PageDetail
import com.transsion.lib_http.bean.BaseResult
import com.transsion.notebook.module.sync.data.NotePageData
import com.transsion.notebook.module.sync.data.NotePageResult
import com.transsion.notebook.module.sync.data.parseIntOrZero
import com.transsion.notebook.module.sync.synnew.tracker.SyncTracker
import com.transsion.notebook.module.sync.synnew.utils.CallbackFileInfo
import com.transsion.notebook.module.thread.runBlockingOn
import com.transsion.notebook.utils.LogUtils2
import com.transsion.notebook.utils.PreferenceUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.concurrent.BlockingQueue
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

//第二步，通知cloudSdk，分页下载数据，并放入队列
class SyncDownloadData(
    //下载的分页数据放入该队列
    private val pageQueue: BlockingQueue<NotePageResult>,
) : SyncOperation {

    companion object {
        private const val TAG = "vive-download-data"
    }

    /**
     * Next stage, started with no params once the paging loop has been launched or after an empty
     * page is queued.
     */
    var nextStep: SyncOperation? = null
    /**
     * Loaded from the sync_operate_version preference on each count request and sent with every
     * page request; it is also stamped into error and empty pages.
     */
    private var operateVersion = 0L
    private var skipCloudCountCheck = false
    /**
     * Current task id captured in execute; used only when reporting a download failure.
     */
    private var taskId: String = ""
    //创建一个下载数据的协程
    private var scope: CoroutineScope? = null
    /**
     * retryCount starts at 0, so failures at counts 0, 1 and 2 are retried; a page gets four
     * requests and 9000 ms of waiting before an error page is queued.
     */
    private val retryLimit = 3
    private val retryDelayMs = 3000L

    /**
     * Page requests and queue puts all run on this one named thread, so a put that blocks on a
     * full queue stalls the paging loop until a page is taken.
     */
    private val downloadScope = Executors.newSingleThreadExecutor {
        Thread(it, "SyncDownloadData-Thread")
    }.asCoroutineDispatcher()

    private fun stopDownloadTask() {
        LogUtils2.debug(TAG, "stopDownloadTask")
        // Clearing the flag last makes the loop break at its next check and lets a later call
        // start a new scope only after this one has been released.
        scope?.cancel()
        scope = null
        isRunning.set(false)
    }

    //分页获取云端数据，并转换为NotePageResult
    private suspend fun fetchPageFromCloud(
        syncManager: SyncManager,
        operateVersion: Long,
        currentPage: Long
    ) = suspendCoroutine<Triple<Boolean, Pair<Int, String?>?, NotePageResult?>> {
        // Suspends until the SDK callback fires and resumes with whether the request succeeded,
        // the (code, requestId) pair on failure, and the page on success. A body that fails to
        // parse still counts as a success and yields a placeholder page.
        Log.d(TAG, "downloadData: currentPage = $currentPage")
        // Requests page currentPage at a page size of 100, with the same "4" argument used for the
        // count request, relative to operateVersion.
        syncManager.cloudSdkManager?.download(
            "4",
            operateVersion,
            { callbackTag: String?,
              result: BaseResult<JSONObject>?,
              response: String?,
              ->
                val success = result?.success()
                val requestId = result?.requestId
                val message = result?.message
                Log.d(
                    TAG,
                    "download success = $success requestId = $requestId" + " \t message = $message" + " \tresponse = $response"
                )

                // A missing result, a failed result or missing data counts as a failure; the code
                // falls back to -1 only when there is no result at all.
                if (result == null || !result.success() || result.data == null) {
                    val code = result?.code ?: -1
                    it.resume(Triple(false, Pair(code, result?.requestId), null))
                    return@download
                }

                // Gson parses the JSON text of data; any exception is logged and treated like an
                // empty body.
                val noteData: DataInfo? = try {
                    val data = result.data as JSONObject
                    gsonInstance.fromJson(data.toString(), NotePageData::class.java)?.data
                } catch (e: Exception) {
                    LogUtils2.warn(TAG, "fromJson = ${e.message}")
                    null
                }
                Log.i(TAG, "download 4 records = ${noteData?.data?.records?.size}")

                val metaInfo = noteData?.data
                val notePageResult = if (noteData != null && metaInfo != null) {
                    val records = metaInfo.records
                    // Page numbers and counts come from the nested metadata, while operateVersion
                    // comes from the outer DataInfo as the server reported it.
                    val pageDetail = PageDetail().apply {
                        this.currentPage = metaInfo.current
                        this.totalPage = metaInfo.pages
                        this.operateVersion = noteData.operateVersion
                        this.totalSize = metaInfo.total
                        this.pageSize = metaInfo.size
                    }
                    val notePageResult = NotePageResult(pageDetail = pageDetail, pages = records)
                    notePageResult
                } else {
                    // Placeholder for an unparsable or empty body: it keeps the requested page
                    // number and the current operate version, with zero totals and no records.
                    NotePageResult(
                        pageDetail = PageDetail().apply {
                            this.currentPage = currentPage
                            this.totalPage = 0
                            this.operateVersion = operateVersion
                            this.totalSize = 0
                            this.pageSize = 0
                        },
                        pages = null
                    )
                }
                it.resume(Triple(true, null, notePageResult))
            },
            currentPage,
            100L,
            false
        )
    }

    //使用云Sdk下载数据的入口，并负责将下载的数据转换为NotePageResult对象，并放入队列
    private suspend fun emitDownloadDataEventToSDK(syncManager: SyncManager) {

        LogUtils2.debug(TAG, "emmitDownloadDataEventToSDK: isRunning = ${isRunning.get()}")

        // Only the caller that flips isRunning from false to true creates a scope; a call made
        // while a loop is active returns without starting the next step again.
        if (!isRunning.compareAndSet(false, true)) {
            return
        } else {
            //SDK请求分页数据的协程
            scope = CoroutineScope(downloadScope + SupervisorJob())
        }

        // launch returns at once, so setTaskStartStatus and nextStep below run while pages are
        // still being fetched.
        scope?.launch {
            //或取首页前执行
            var currentPage = 1L
            var totalPage = 1L
            var retryCount = 0

            //循环请求分页数据，直到完成
            while (true) {
                // Becomes false after stopDownloadTask, which ends the loop once the current
                // iteration finishes.
                if (!isRunning.get()) break

                val (response, errorInfo, notePageResult) =
                    fetchPageFromCloud(syncManager, operateVersion, currentPage)

                if (response) {
                    // Falls back to 1 only if the page or its detail is absent; the value is used
                    // only in the failure report.
                    totalPage = notePageResult?.pageDetail?.totalPage ?: 1
                    //将请求到的数据放入队列
                    notePageResult?.let {
                        if (it.isFirstPage) {
                            it.operateVersion
                        }
                        // put blocks while a bounded queue is full, which paces the download to
                        // the consumer.
                        pageQueue.put(it)

                        // The next request follows the page number the server returned, not a
                        // local count: a reply for page 2 leads to a request for page 3.
                        if (it.isLastPage) {
                            // 最后一页，停止请求
                            stopDownloadTask()
                        } else {
                            // 继续请求下一页
                            currentPage = it.pageDetail.currentPage + 1
                        }
                    }
                    // Reset after any success, so each page gets its own full set of retries.
                    retryCount = 0
                } else {
                    if (retryCount >= retryLimit) {
                        //重试次数用尽：放入错误页到队列,错误日志上报
                        pageQueue.put(NotePageResult.errorPage(operateVersion))

                        stopDownloadTask()
                        // The report carries the page that failed and the total from the last
                        // successful page, or 1 if none succeeded.
                        SyncTracker.reportMetadataDownloadFail(
                            taskId = taskId,
                            code = errorInfo?.first,
                            requestId = errorInfo?.second,
                            currentPage = currentPage,
                            totalPage = totalPage
                        )
                    } else {
                        // Checked only for the warning log; it doesn't change whether the retry
                        // happens.
                        val envCheck = syncManager.checkEnvironment()
                        LogUtils2.warn(
                            TAG,
                            "downloadData failed, retryCount = $retryCount  envCheck = $envCheck"
                        )

                        retryCount++
                        delay(retryDelayMs)
                    }
                }
            }
        }
        // Runs once per started loop, right after the launch, not after the download completes.
        setTaskStartStatus()
        nextStep?.execute(syncManager, null, false)
    }

    /**
     * Gson is built on the first parse, not at construction.
     */
    private val gsonLazy = lazy { createGson() }
    private val gsonInstance by gsonLazy

    private fun createGson(): Gson = Gson()

    /**
     * True while a paging loop owns scope; set in emitDownloadDataEventToSDK and cleared only by
     * stopDownloadTask.
     */
    private val isRunning = AtomicBoolean(false)

    private fun fetchNoSyncCount(
        syncManager: SyncManager,
        params: Bundle?,
        skipCloudCountCheck: Boolean
    ) {
        // Reads the stored operate version, or 0 when none has been saved.
        operateVersion = PreferenceUtils.getLong("sync_operate_version", 0L)

        // The count arrives asynchronously, and all further work happens in onNoSyncCount.
        syncManager.cloudSdkManager?.getNoSyncCount("4", operateVersion) { callbackTag, result, response ->
            onNoSyncCount(
                syncManager,
                skipCloudCountCheck,
                params,
                callbackTag,
                result,
                response
            )
        }
    }

    private fun onNoSyncCount(
        syncManager: SyncManager,
        skipCloudCountCheck: Boolean,
        params: Bundle?,
        callbackTag: String?,
        result: BaseResult<JSONObject>?,
        response: String?,
    ) {
        // A null callbackTag or result is logged as is.
        Log.w(
            TAG, "getNoSyncCount operateVersion = " + operateVersion + "\t"
                    + "callback : " + if (callbackTag != null && result != null) {
                CallbackFileInfo(callbackTag, result, response)
            } else {
                "callbackTag = $callbackTag result = $result response = $response"
            }
        )

        // Clearing the queue first means no branch starts with pages left over from an earlier
        // run.
        syncManager.syncLoop.runBlockingOn {
            //清空旧队列
            pageQueue.clear()

            // With the check skipped, paging starts even when the count response is missing.
            if (skipCloudCountCheck) {
                emitDownloadDataEventToSDK(syncManager)
                return@runBlockingOn
            }

            // No count response ends this run: the task from params, or else the current one, is
            // reset and nothing is queued.
            if (response == null) {
                val taskId = params?.getString("taskId") ?: TaskStateStore.currentTaskId()
                syncManager.resetTaskStatus(taskId, "SyncDownloadDat-0")
                return@runBlockingOn
            }

            val noSyncNum = parseIntOrZero(response)
            // The count is stored before branching, so it is recorded even when it leads to the
            // empty-page path.
            syncManager.syncStateRepository.setCloudSyncNum(noSyncNum)

            // Only a positive count starts paging; zero or a negative count goes to the empty-page
            // path.
            if (noSyncNum > 0) {
                emitDownloadDataEventToSDK(syncManager)
            } else {
                //服务器无数据时，处理本地临时模板留存数据
                putEmptyNotePageToQueue(syncManager, operateVersion)
            }
        }
    }

    private fun setTaskStartStatus() {
        val preTaskProgress = TaskStateStore.getProgress(TaskStateStore.currentTaskId())
        Log.d(TAG, "setTaskStartStatus preStatus = $preTaskProgress")
        // Moves the current task to 10 only from 0 or 30; a task with no entry, or one already in
        // between, keeps its progress, so 20 stays 20.
        if (TaskStateStore.isIdleOrFinished(TaskStateStore.currentTaskId())) {
            TaskStateStore.setProgress(TaskStateStore.currentTaskId(), 10)
        }
    }

    //无留存数据时直接提交同步参数，否则放入空页并执行下一步
    private suspend fun putEmptyNotePageToQueue(syncManager: SyncManager, operateVersion: Long) {
        val list = PersistentTempleDownLoadData.getPersistentList()
        LogUtils2.debug(TAG, "putEmptyNotePageToQueue list size = ${list.size}")
        // With nothing retained, the run is handed back through postSyncParams with the current
        // task id, and nextStep is not started.
        if (list.isEmpty()) {
            setTaskStartStatus()
            val params = Bundle().apply {
                putString("taskId", TaskStateStore.currentTaskId())
            }
            syncManager.postSyncParams(params)
            return
        }
        // Queued before nextStep starts and stamped with the given operate version.
        pageQueue.put(NotePageResult.emptyPage(operateVersion))
        setTaskStartStatus()
        nextStep?.execute(syncManager, null, false)
    }

    override suspend fun execute(
        syncManager: SyncManager,
        params: Bundle?,
        skipCloudCountCheck: Boolean
    ): Any? {
        this.skipCloudCountCheck = skipCloudCountCheck
        // Used only for the banner log; the task id written into params and stored below is always
        // the head of the pending queue.
        val newTaskId = params?.getString("taskId") ?: TaskStateStore.currentTaskId()

        Log.w(
            "vive-data-sync",
            "\n\n" +
                    "------------------------------------------------------------\n" +
                    "SyncDownloadData taskId =         " + newTaskId + "\n" +
                    "Cloud SDK =         " + CloudSDKManager.getClientSDKVersionName() + "\n" +
                    "------------------------------------------------------------" +
                    "\n\n"
        )

        // A caller's bundle is written into, so its taskId entry is replaced with the current task
        // id.
        val operateParams = params ?: Bundle()
        operateParams.putString("taskId", TaskStateStore.currentTaskId())
        // Read from the bundle; false when the key is absent.
        val skipCheck = operateParams.getBoolean("skipCloudCountCheck")
        taskId = TaskStateStore.currentTaskId()

        fetchNoSyncCount(syncManager, operateParams, skipCheck)
        // Returns before the count callback arrives, so the download's outcome shows only through
        // pageQueue and nextStep.
        return null
    }
}
