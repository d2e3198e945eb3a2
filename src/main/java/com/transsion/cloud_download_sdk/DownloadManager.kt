/*
 * Pages of sync records are fetched from a remote service and sorted by kind: records with a JSON
 * body go to the configured data processor and to the caller's listener, while block-based file
 * records become FileTask entries. These entries live in one synchronized map keyed by file name,
 * which every add, cancel, pause and start call shares. A request runs download →
 * downloadRemoteData (on an IO coroutine) → downloadCore → downloadStart, and downloadStart
 * submits the queued tasks to the executor after a disk-space check. Each task reports back
 * through a listener from getDownloadListener, which forwards results and removes finished entries
 * from the map. Options must be set through one of the init methods first, because most paths
 * dereference them with !!.
 */
package com.transsion.cloud_download_sdk

import android.os.Environment
import android.text.TextUtils
import android.util.Log
import com.transsion.cloud_download_sdk.httpservice.DownloadHttpService
import com.transsion.cloud_download_sdk.httpservice.DownloadHttpUtil
import com.transsion.cloud_download_sdk.httpservice.ResponseHelper
import com.transsion.cloud_download_sdk.info.DataInfo
import com.transsion.cloud_download_sdk.info.DownloadInfo
import com.transsion.cloud_download_sdk.info.DownloadRequest
import com.transsion.cloud_download_sdk.info.PageDetail
import com.transsion.cloud_download_sdk.info.RecordsInfo
import com.transsion.cloud_download_sdk.listener.DownloadListener
import com.transsion.cloud_download_sdk.task.FileTask
import com.transsion.lib_common.handler.CloudCompletionHandler
import com.transsion.lib_http.RetrofitBuildHelper
import com.transsion.lib_http.bean.BaseResult
import com.transsion.lib_http.exception.HttpErrorHandler
import com.transsion.lib_http.exception.HttpExceptionUtil
import com.transsion.lib_http.exception.HttpRequestError
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import java.io.File
import java.util.Collections
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DownloadManager {

    companion object {
        private const val TAG = "DownloadManager"

        /**
         * Only creates a manager and stores the options; unlike the instance init below, it does
         * not call DownloadHttpUtil.init.
         */
        @JvmStatic
        fun init(options: DownLoadOptions): DownloadManager {
            val manager = DownloadManager()
            manager.options = options
            return manager
        }
    }

    /**
     * Null until init runs; nearly every method reads it with !!, so calling them earlier throws a
     * NullPointerException.
     */
    var options: DownLoadOptions? = null
        private set

    fun download(
        listener: CloudCompletionHandler,
        currentPage: Long, size: Long,
        needSaveData: Boolean
    ) {
        // Scene and operate version come from the stored options, and options!! and scene!! throw
        // if either is missing.
        val scene = options!!.scene
        download(
            scene!!,
            options!!.operateVersion,
            listener,
            currentPage,
            size,
            needSaveData
        )
    }

    fun download(
        scene: String,
        operateVersion: Long,
        listener: CloudCompletionHandler,
        currentPage: Long, size: Long,
        needSaveData: Boolean
    ) {
        // Passes null ids, so the request is not narrowed to specific records.
        downloadRemoteData(scene, operateVersion, null, listener, currentPage, size, needSaveData)
    }

    fun init(options: DownLoadOptions) {
        this.options = options
        // Besides storing the options, this also hands them to the HTTP helper, which the
        // companion factory does not do.
        DownloadHttpUtil.init(options)
    }

    fun download(
        scene: String, operateVersion: Long, ids: List<String>?,
        listener: CloudCompletionHandler, currentPage: Long, size: Long,
        needSaveData: Boolean
    ) {
        downloadRemoteData(
            scene,
            operateVersion,
            ids,
            listener, currentPage, size,
            needSaveData
        )
    }

    private fun downloadRemoteData(
        scene: String, operateVersion: Long, ids: List<String>?,
        listener: CloudCompletionHandler, currentPage: Long, pageSize: Long,
        needSaveData: Boolean
    ) {
        // Any exception in the coroutine is mapped to a short text and reported as error code -1
        // with no payload, so the listener still gets exactly one completion on failure.
        val handler = CoroutineExceptionHandler { _, exception ->
            HttpExceptionUtil.catchException(exception, object : HttpErrorHandler {
                override fun onError(httpRequestError: HttpRequestError) {
                    val errorData = when (httpRequestError) {
                        is HttpRequestError.NetworkError -> {
                            "network error"
                        }

                        is HttpRequestError.TimeoutError -> {
                            "network timeout"
                        }

                        is HttpRequestError.EmptyError -> {
                            "result empty"
                        }

                        else -> {
                            "server_error"
                        }
                    }
                    listener.complete(scene, BaseResult.error(-1, errorData), null)
                }
            })
        }
        // A new IO scope is created for each call and tied to no lifecycle, so the request keeps
        // running until it finishes or fails.
        CoroutineScope(Dispatchers.IO).launch(handler) {
            // If options were cleared, the coroutine ends quietly without calling the listener.
            val options = options ?: return@launch
            val service =
                RetrofitBuildHelper.create(DownloadHttpService::class.java)
            val request = DownloadRequest(
                scene,
                operateVersion,
                currentPage,
                pageSize,
                ids
            )
            val dataBaseResult = service.downloadFirst(request)
            // A failed service result is passed through unchanged with no payload.
            if (!dataBaseResult.success()) {
                listener.complete(scene, BaseResult.result(dataBaseResult), null)
                return@launch
            }
            // Empty data, or total ≤ 0, ends the request early only when the server's operate
            // version is also ≤ 0; the whole response data is then sent as JSON. For example,
            // total 0 with version 0 completes here, while total 0 with version 5 falls through.
            if (dataBaseResult.data?.data == null || dataBaseResult.data!!.data!!.total <= 0) {
                if (dataBaseResult.data?.operateVersion != null && dataBaseResult.data!!.operateVersion <= 0L) {
                    listener.complete(
                        scene,
                        BaseResult.result(dataBaseResult),
                        GsonUtils.toJson(dataBaseResult.data)
                    )
                    return@launch
                }
            }
            // The server echoing the caller's version with no data means there is nothing new to
            // fetch.
            if (dataBaseResult.data?.operateVersion == operateVersion && dataBaseResult.data?.data == null
            ) {
                listener.complete(scene, BaseResult.result(dataBaseResult), null)
                return@launch
            }
            //save operateVersion
            SPUtils.getInstance(options.tag)
                .put(
                    "operateVersion_" + dataBaseResult.data?.scene,
                    dataBaseResult.data!!.operateVersion
                )
            // When data is null, no branch here calls the listener, so the coroutine ends with no
            // completion.
            dataBaseResult.data?.data?.let { data ->
                if (data.records.isNotEmpty()) {
                    // Copies the paging fields so that the data processor in downloadCore can tell
                    // which page it is saving.
                    val pageDetail = PageDetail()
                    pageDetail.currentPage = data.current
                    pageDetail.totalPage = data.pages
                    pageDetail.operateVersion = dataBaseResult.data!!.operateVersion
                    pageDetail.totalSize = data.total
                    pageDetail.pageSize = data.size
                    downloadCore(
                        dataBaseResult.data!!.scene,
                        data.records,
                        dataBaseResult,
                        listener,
                        pageDetail,
                        needSaveData
                    )
                } else {
                    listener.complete(scene, BaseResult.result(dataBaseResult), null)
                }
            }
        }
    }

    /**
     * Keyed by file name, so a new task for the same name replaces the old one. Iterating the map
     * must be done while holding a lock on it, as downloadStart does, because only single calls on
     * a synchronizedMap are synchronized.
     */
    val mDownloadTasks: MutableMap<String, FileTask> = Collections.synchronizedMap(HashMap())

    private fun getDefaultDirectory(): String {
        // Fills in the default folder lazily and writes it back into options, so later reads of
        // defaultFileDir see it.
        if (TextUtils.isEmpty(options!!.defaultFileDir)) {
            options!!.defaultFileDir =
                Environment.getExternalStorageDirectory().absolutePath + File.separator + "cloud_download" + File.separator
        }
        return options!!.defaultFileDir
    }

    private fun getFileName(url: String): String {
        // Takes the text after the last slash, so "a/b/c.bin" gives "c.bin". A string with no
        // slash is returned whole, because lastIndexOf gives -1 and the substring starts at 0.
        return url.substring(url.lastIndexOf("/") + 1)
    }

    private fun isInsideDirectory(dir: String?, name: String?): Boolean {
        if (name == null) return false
        return try {
            // Canonical paths resolve "..", ".", and symlinks before the prefix test, and a null
            // dir resolves against the working directory.
            val base = File(dir ?: "").canonicalFile
            val target = File(base, name).canonicalFile
            // The trailing separator stops a sibling such as "/data/dl2" from matching base
            // "/data/dl". With base "/data/dl", the name "f.bin" gives "/data/dl/f.bin" and
            // passes, while "../x" gives "/data/x" and fails. An empty name resolves to the base
            // itself, which lacks the trailing separator, so it also fails.
            val basePath = if (base.path.endsWith(File.separator)) base.path else base.path + File.separator
            target.path.startsWith(basePath)
        } catch (e: Exception) {
            // Any I/O or path error during resolution counts as outside the folder.
            false
        }
    }

    private fun newDownloadTask(downloadInfo: DownloadInfo?, listener: CloudCompletionHandler?): FileTask? {
        var task: FileTask? = null
        downloadInfo?.run {
            // Inside run, this return leaves newDownloadTask, so a null name gives no task.
            if (name == null) return null
            // The name is checked against options.defaultFileDir, not against any folder carried
            // in downloadInfo.
            if (!isInsideDirectory(options!!.defaultFileDir, name)) {
                Log.e(TAG, "invalid file name:$name")
                return null
            }
            if (id != null) {
                // Records an id-to-local-path mapping, with an "_File" suffix, before the task
                // exists; it is written even if the task is never started.
                ResponseHelper.putIdKV(
                    scene,
                    options!!.tag,
                    id,
                    File(options!!.defaultFileDir, name).absolutePath + "_File"
                )
            }
            // The task gets a listener bound to this downloadInfo and to this caller's handler.
            task = FileTask(downloadInfo, options, getDownloadListener(downloadInfo, listener))
        }
        return task
    }

    fun add(urls: List<String>, listener: CloudCompletionHandler) {
        for (url in urls) {
            val fileName = getFileName(url)
            // A running task with the same file name is cancelled before its map entry is
            // replaced.
            if (mDownloadTasks[fileName] != null && mDownloadTasks[fileName]!!.isDownloading()) {
                mDownloadTasks[fileName]!!.cancel()
            }
            val downloadInfo = DownloadInfo(fileName, url, options?.defaultFileDir)
            downloadInfo.scene = options?.scene
            val task = newDownloadTask(downloadInfo, listener)
            if (task != null) {
                // Tasks are only registered here; they run on the next downloadStart call.
                mDownloadTasks[fileName] = task
            }
        }
    }

    fun cancel(fileNames: List<String>) {
        for (fileName in fileNames) {
            // Names not in the map are skipped silently.
            if (mDownloadTasks.containsKey(fileName)) {
                mDownloadTasks[fileName]!!.cancel()
            }
        }
    }

    fun downloadBlock(downInfo: DownloadInfo, listener: CloudCompletionHandler?) {
        if (downInfo.blockInfos.isNotEmpty()) {
            // An existing task whose dataVersion is at least the incoming one is kept. For
            // example, existing 3 with incoming 3 keeps the old task, while incoming 4 replaces
            // it.
            if((mDownloadTasks[downInfo.name] != null && mDownloadTasks[downInfo.name]!!.downloadInfo.dataVersion >= downInfo.dataVersion)){
                //ignore to add,because the last or same task requested
            }else{
                if(mDownloadTasks[downInfo.name] != null && mDownloadTasks[downInfo.name]!!.isDownloading()){
                    mDownloadTasks[downInfo.name]!!.cancel()
                }
                downInfo.scene = options?.scene
                val task = newDownloadTask(downInfo, listener)
                if (task != null) {
                    mDownloadTasks[downInfo.name] = task
                }
            }
            // Runs whether or not a task was replaced, so any pending tasks in the map are
            // submitted. When blockInfos is empty, nothing at all happens.
            downloadStart(listener)
        }
    }

    fun downloadCore(scene: String, records: List<RecordsInfo>, baseResult: BaseResult<DataInfo>?, listener: CloudCompletionHandler?, pageDetail: PageDetail?, needSaveData: Boolean?) {
        // An empty page causes no callback.
        if(records.isEmpty()){
            //ignore not exists data
            return
        }
        options?.run {
            val targetJsonDatas: ArrayList<RecordsInfo> = arrayListOf()
            //save id/localId kv
            ResponseHelper.saveIdKV(
                scene,
                options!!.tag,
                records
            )
            // The group size counts every record on the page, JSON records included.
            val groupSize = records.size;
            records.run {
                for (recordsInfo in this) {
                    // The local id is read after saveIdKV above, so mappings saved for this page
                    // are already available.
                    recordsInfo.localId = ResponseHelper.getLocalIdKV(options!!.tag, recordsInfo.id)
                    if (recordsInfo.fileBody != null) {
                            // The record's version is copied onto the file body so that the
                            // version comparison below uses it.
                            recordsInfo.fileBody!!.dataVersion = recordsInfo.dataVersion
                            // A file body with no blockInfos is neither queued nor collected as
                            // JSON, so it is dropped from this call.
                            if (recordsInfo.fileBody!!.blockInfos.isNotEmpty()) {  //block file start
                                if ((mDownloadTasks[recordsInfo.fileBody!!.name] != null && mDownloadTasks[recordsInfo.fileBody!!.name]!!.downloadInfo.dataVersion >= recordsInfo.fileBody!!.dataVersion)) {
                                        //keep the last or same task requested, only swap its listener
                                        if (mDownloadTasks[recordsInfo.fileBody!!.name] != null) {
                                            Log.e("#Download#", "have same take，change listener，name:${recordsInfo.fileBody!!.name}")
                                            // The existing task keeps running, but its callbacks
                                            // now go to this caller's listener.
                                            mDownloadTasks[recordsInfo.fileBody!!.name]?.setListener(getDownloadListener(recordsInfo.fileBody!!, listener))
                                        }
                                }else{
                                    if (mDownloadTasks[recordsInfo.fileBody!!.name] != null && mDownloadTasks[recordsInfo.fileBody!!.name]!!.isDownloading()) {
                                            mDownloadTasks[recordsInfo.fileBody!!.name]!!.cancel()
                                            Log.e("#Download#", "task cancel，name:${recordsInfo.fileBody!!.name}")
                                    }
                                    recordsInfo.fileBody!!.scene = scene
                                    // The id set here drives the id-to-path mapping written in
                                    // newDownloadTask.
                                    recordsInfo.fileBody!!.id = recordsInfo.id
                                    recordsInfo.fileBody!!.parentDownloadGroupSize = groupSize.toLong()
                                    val task = newDownloadTask(recordsInfo.fileBody, listener)
                                    if (task != null) {
                                        mDownloadTasks[recordsInfo.fileBody!!.name] = task
                                        Log.e("#Download#", "task added,name:${recordsInfo.fileBody!!.name}")
                                    }
                                }
                            }//block file end
                    }else if (recordsInfo.jsonBody != null){
                        targetJsonDatas.add(recordsInfo)
                    }
                }
            }
            //deal json data
            if(targetJsonDatas.isNotEmpty() && needSaveData == true){
                syncDataProcessor?.saveData(scene, targetJsonDatas, pageDetail)
            }
            // When the page holds any JSON records, the listener completes and downloadStart is
            // not called, so file tasks queued from this page wait for a later start.
            if(targetJsonDatas.isNotEmpty()){
                //json data response start
                listener?.complete(scene, BaseResult.result(baseResult), null)
            }else{
                downloadStart(listener)
            }

        }
    }

    fun downloadStart(listener: CloudCompletionHandler?){
        //detect file size(disk space)
        options?.run {
            // Inside options?.run, this return leaves downloadStart itself, so nothing is
            // submitted when space is short.
            val totalSize = FileUtils.getFsAvailableSize(options!!.defaultFileDir)
            // The sizes are copied while holding the map's lock, because iterating a
            // synchronizedMap without it is unsafe. Every entry counts, including paused or
            // errored tasks still in the map.
            val sizeMap = synchronized(mDownloadTasks) { mDownloadTasks.mapValues { it.value.downloadInfo.size } }
            val totalNeedDownloadFileSize = sizeMap.values.sum()
            if (totalNeedDownloadFileSize > totalSize) { //disk space no enought
                // Reports code 20 with the options scene, not a file name.
                listener?.complete(scene, BaseResult.error(20, "Storage is not enough"), null)
                return
            }
        }
        //start download
        if (mDownloadTasks.isNotEmpty()) {
            synchronized(mDownloadTasks) {
                for ((k, v) in mDownloadTasks) {
                    // Only idle tasks with unfinished items are submitted, so a second call does
                    // not queue a running task again. Nothing runs if options or its executor is
                    // null.
                    if (!v.isDownloading() && !v.downloadInfo.isItemAllFinish()) {
                        options?.executor?.submit(v)
                    }
                }
            }
        }

    }

    fun getDownloadListener(downloadInfo: DownloadInfo, listener: CloudCompletionHandler?): DownloadListener {
        return object : DownloadListener {
            override fun onProgress(
                filename: String,
                uploadBytes: Long,
                totalBytes: Long,
                sourceId: String?
            ) {
                // Progress goes to the global listener in options, not to the per-call handler,
                // with the second argument fixed to false.
                options!!.listener?.progress(
                    filename,
                    false,
                    uploadBytes,
                    totalBytes
                )
            }

            override fun onFinished(filename: String, sourceId: String?, totalSize: Long?) {
                val addmap = mutableMapOf<String, String?>()
                addmap["sourceId"] = sourceId ?: "null"
                addmap["scene"] = downloadInfo.scene ?: "null"
                addmap["totalSize"] = (totalSize ?: 0L).toString()
                // Reads the version saved in downloadRemoteData, under options.scene, defaulting
                // to 0.
                addmap["operateVersion"] = SPUtils.getInstance(options!!.tag).getLong("operateVersion_"+options!!.scene, 0).toString()
                Log.i(
                    "#Download#",
                    "onFinished，listener:$listener==name:${downloadInfo.name}===id:${downloadInfo.id}"
                )
                listener?.run {
                    complete(filename, BaseResult.success(), GsonUtils.toJson(addmap))
                }
                // Removing the entry means later disk-space checks and starts no longer count this
                // file.
                mDownloadTasks.remove(filename)
            }

            override fun onPause(filename: String, sourceId: String?, totalSize: Long?) {
                val addmap = mutableMapOf<String, String?>()
                addmap["sourceId"] = sourceId ?: "null"
                addmap["scene"] = downloadInfo.scene ?: "null"
                addmap["totalSize"] = (totalSize ?: 0L).toString()
                addmap["operateVersion"] = SPUtils.getInstance(options!!.tag).getLong("operateVersion_"+options!!.scene, 0).toString()
                Log.i(
                    "#Download#",
                    "onPause，listener:$listener==name:${downloadInfo.name}===id:${downloadInfo.id}"
                )
                listener?.run {
                    // Pause reports code 1 and keeps the map entry, so a later downloadStart can
                    // submit it again.
                    complete(filename, BaseResult.error(1, "pause"), GsonUtils.toJson(addmap))
                }
            }

            override fun onError(
                filename: String,
                error: String,
                sourceId: String?,
                totalSize: Long?
            ) {
                val addmap = mutableMapOf<String, String?>()
                addmap["sourceId"] = sourceId ?: "null"
                addmap["scene"] = downloadInfo.scene ?: "null"
                addmap["totalSize"] = (totalSize ?: 0L).toString()
                addmap["operateVersion"] = SPUtils.getInstance(options!!.tag).getLong("operateVersion_"+options!!.scene, 0).toString()
                Log.i(
                    "#Download#",
                    "onError，listener:$listener==name:${downloadInfo.name}===id:${downloadInfo.id}"
                )
                listener?.run {
                    complete(filename, BaseResult.error(-1, error), GsonUtils.toJson(addmap))
                }
                // With retries allowed, the failed task stays in the map and a later downloadStart
                // can resubmit it if it is not finished. With retryCount 0, the entry is removed.
                if (options!!.retryCount == 0) {  // not need retry remove
                    mDownloadTasks.remove(filename)
                }
            }

            override fun onCancel(filename: String, sourceId: String?, totalSize: Long?) {
                val addmap = mutableMapOf<String, String?>()
                addmap["sourceId"] = sourceId ?: "null"
                addmap["scene"] = downloadInfo.scene ?: "null"
                addmap["totalSize"] = (totalSize ?: 0L).toString()
                addmap["operateVersion"] = SPUtils.getInstance(options!!.tag).getLong("operateVersion_"+options!!.scene, 0).toString()
                Log.i(
                    "#Download#",
                    "onCancel，listener:$listener==name:${downloadInfo.name}===id:${downloadInfo.id}"
                )
                listener?.run {
                    // Cancel reports code 2 and leaves the map entry in place.
                    complete(filename, BaseResult.error(2, "cancel"), GsonUtils.toJson(addmap))
                }
            }
        }
    }


    fun isDownloading(fileNames: List<String>): Boolean {
        var isDown = false
        for (fileName in fileNames) {
            if (mDownloadTasks.containsKey(fileName)) {
                // Each match overwrites the result, so the return value reflects only the last
                // listed name present in the map. It is false if none are present.
                isDown = mDownloadTasks[fileName]!!.isDownloading()
            }
        }
        return isDown
    }

    fun pause(fileNames: List<String>) {
        for (fileName in fileNames) {
            if (mDownloadTasks.containsKey(fileName)) {
                // Names not in the map are ignored.
                mDownloadTasks[fileName]!!.pause()
            }
        }
    }

    fun setCurrent(current: Long) {
        // These setters write straight into the shared options and require init to have run.
        this.options!!.current = current
    }

    fun setSize(size: Long) {
        this.options!!.size = size
    }
}
