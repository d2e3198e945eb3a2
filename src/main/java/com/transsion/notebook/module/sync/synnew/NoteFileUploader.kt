/*
 * Runs the upload stage of a note sync. It loads the pending local sync entries, drops empty and
 * repeated ones, and pulls attachment paths out of note entries. It then removes or uploads those
 * files through the cloud SDK one note at a time, awaiting each callback. Results travel to
 * nextHandler in a fixed order: an "init" bundle, then the list of note uuids that have files,
 * then one call per note with files, and finally the shared input bundle carrying the other
 * entries. The input bundle is mutated all along, so later handler calls see every key written
 * before them.
 */
package com.transsion.notebook.module.sync.synnew

import android.os.Bundle
import android.util.Log
import com.transsion.lib_common.handler.CloudCompletionHandler
import com.transsion.lib_http.bean.BaseResult
import com.transsion.notebook.module.database.beans.NoteBean
import com.transsion.notebook.module.database.beans.SyncEntry
import com.transsion.notebook.module.sync.data.collectFilePaths
import com.transsion.notebook.module.sync.data.filterNonNoteEntries
import com.transsion.notebook.module.sync.data.getSyncDataType
import com.transsion.notebook.module.sync.synnew.tracker.SyncTracker
import com.transsion.notebook.module.sync.synnew.utils.CallbackFileInfo
import com.transsion.notebook.module.sync.synnew.utils.NoteDataUuidCarrier
import com.transsion.notebook.module.sync.synnew.utils.PendingOtherBeanCarrier
import com.transsion.notebook.module.sync.synnew.utils.PendingPureNoteBeanCarrier
import com.transsion.notebook.module.sync.synnew.utils.PendingToUploadNoteBeanCarrier
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.json.JSONObject

/**
 * 同步上传文件
 * 1、分离出笔记和文件数据
 * 2、统一上传文件
 * 3、上传文件成功后，更新笔记数据库
 */

class NoteFileUploader : SyncOperation {
    /**
     * Downstream operation that receives every bundle this stage produces. When it is null, those
     * calls are skipped, but the database updates and SDK file operations still run.
     */
    var nextHandler: SyncOperation? = null

    /**
     * Always returns null. Its results are written into input and passed on through nextHandler,
     * so a null input means no flags or carriers are recorded, although uploads still happen.
     */
    override suspend fun execute(syncManager: SyncManager, input: Bundle?, allowBreak: Boolean): Any? {
        Log.w(
            "vive-data-sync",
            "\n\n\n\n------------------------------------------------------------\nSyncUploadFiles taskId =         ${input?.getString("taskId")}\n------------------------------------------------------------\n\n\n"
        )
        // Progress is advanced to 15 only when an input bundle exists. The bundle's taskId is
        // used, falling back to the current task id when the key is absent.
        input?.let {
            TaskStateStore.advanceProgress(
                it.getString("taskId") ?: TaskStateStore.currentTaskId(),
                targetProgress = 15
            )
        }

        // The count is stored later under "needLocalUpdateNum" so downstream steps know how many
        // local records were pending at the start.
        val localSyncNum = syncManager.dataRepository.getSyncStatusFlow()
        Log.i("vive-upload-file", "local has jsonData to upload: localSynNum : $localSyncNum")

        // A separate, fresh bundle with init=true is sent before anything else, so the next
        // handler sees the start of a run before any file or note keys reach it.
        val data = Bundle().apply {
            putBoolean("init", true)
        }
        nextHandler?.execute(syncManager, data, true)

        input?.putInt("needLocalUpdateNum", localSyncNum)

        // One timestamp is taken per run and passed to downloadFiles and onUploadSuccess, so every
        // record touched in this run shares the same sync begin time.
        val syncBeginTime = System.currentTimeMillis()
        input?.putLong("syncBeginTime", syncBeginTime)

        // 先获取待上传本地数据库的笔记
        val dataPack = syncManager.dataRepository.mergeRepositoryData()
        Log.i(
            "vive-upload-file-1",
            "parse jsonData pack(wait to upload): size: ${dataPack.size}"
        )
        dataPack.forEach {
            Log.i(
                "vive-upload-file-2",
                "parse jsonData pack(wait to upload): ${it.uuid}"
            )
        }
        // The note sync state is set to 100 before any file work. A failed file operation later
        // sets it to 300 in delayRetry.
        syncManager.syncStateRepository.setNoteSyncState(100)

        /**
         * 上传文件：
         *   1、筛选待上传的笔记记录中的附件图片、录音等
         *   2、把图片、录音的本地路径交给 SDK 上传：NoteData uuid -> file -> upload
         */
        syncUploadFiles(syncManager, input, dataPack, syncBeginTime)
        return null
    }

    /**
     * 异步数据上传
     */
    private suspend fun syncUploadFiles(
        syncManager: SyncManager,
        input: Bundle?,
        dataPack: List<SyncEntry>,
        syncBeginTime: Long
    ) {
        // Filters entries, derives the note-to-files map, uploads or removes files per note, and
        // only then hands the non-note entries on. Because every step is awaited in turn,
        // uploadOtherData runs after every file callback has returned.
        Log.d(
            "vive-upload-file",
            "syncUploadFiles-1 start upload files  ----- $syncBeginTime     ----syncUploadFiles---- dataPack.size = ${dataPack.size}"
        )
        // 筛除无效、重复的笔记记录
        val uploadData = filterDuplicateEntries(syncManager, dataPack)

        Log.d(
            "vive-upload-file",
            "syncUploadFiles-2 start upload files  ----- $syncBeginTime     ----syncUploadFiles---- uploadData.size = ${uploadData.size}"
        )
        // 拆解出笔记中包含的图片、录音等文件
        val dataNoteBeanList = uploadData.mapNotNull {
            when (it.dataCategory) {
                0 -> {
                    val noteBean = it.dataToNote()
                    // This writes the derived data type back onto the SyncEntry itself, so later
                    // consumers of uploadData see it. Only category 0 entries get it.
                    it.dataType = noteBean.getSyncDataType()
                    noteBean
                }

                1 -> {
                    it.dataToTodo()
                }

                2 -> {
                    it.dataToConfig()
                }
                else -> null
            }
        }.filterIsInstance<NoteBean>()
        // 笔记数据中包含的文件路径
        val dataFileMapFromNoteBean =
            findFilePathsByNote(noteBeanList = dataNoteBeanList)
        Log.d(
            "vive-upload-file",
            "syncUploadFiles-3 dataFileMapFromNoteBean: ${dataFileMapFromNoteBean.size}"
        )

        // Called once with all filtered entries and the full file map, before any file is uploaded
        // or removed.
        syncManager.dataRepository.handleDownloadEntries(uploadData, dataFileMapFromNoteBean)
        Log.d(
            "vive-upload-file",
            "syncUploadFiles-4 dataFileMapFromNoteBean: ${dataFileMapFromNoteBean.size}"
        )
        // Tells downstream whether any note in this run carries files; for example, an empty map
        // gives noUploadFiles=true.
        if (dataFileMapFromNoteBean.isEmpty()) {
            input?.putBoolean("noUploadFiles", true)
        } else {
            input?.putBoolean("noUploadFiles", false)
        }
        // uploadData 过滤掉 uploadFileData
        val pureNoteBeans = uploadData.filter { entry ->
            entry.dataCategory == 0 &&
                    entry.uuid !in dataFileMapFromNoteBean.keys
        }
        // The carrier holds note entries (category 0) with no attachment. With notes A (two
        // images) and B (text only), only B goes here, while A waits for its file result.
        input?.putParcelable(
            "pureNoteBeans",
            PendingPureNoteBeanCarrier(pureNoteBeans)
        )
        Log.d(
            "vive-upload-file",
            "syncUploadFiles-5 dataFileMapFromNoteBean: ${dataFileMapFromNoteBean.size}"
        )
        // Each note's file operation is awaited in sequence, and each result is sent to
        // nextHandler before the next note starts.
        uploadNoteFiles(
            syncManager,
            input,
            syncBeginTime,
            uploadData,
            dataFileMapFromNoteBean
        )

        // 筛选出非NoteBean(1、ToDoBean)类型的数据进行上传
        val uploadOtherDataList =
            uploadData.filterNonNoteEntries()

        // With no files, onFileUploaded never runs, so the finished flag must be set here.
        // Otherwise it is set only when the per-note counter reaches zero.
        if (dataFileMapFromNoteBean.isEmpty()) {
            input?.putBoolean("uploadFilesFinished", true)
        }
        // Ends the stage by handing the non-note entries on together with the input bundle.
        uploadOtherData(syncManager, input, uploadOtherDataList)
    }

    /**
     * 过滤掉无效及重复的笔记记录；本地已有 id 的新增记录改为更新
     * @param syncManager 同步管理者
     * @param dataPack 待上传的笔记记录
     */
    private fun filterDuplicateEntries(
        syncManager: SyncManager,
        dataPack: List<SyncEntry>
    ): List<SyncEntry> {
        // Entries whose data is empty or the literal text "null" are dropped first. After the
        // second filter, distinctBy keeps only the first entry for each uuid, in the original
        // order.
        val uploadData = dataPack.filter {
            it.data.isNotEmpty() && it.data != "null"
        }.filter {
            Log.d(
                "vive-upload-file",
                "filterDupData: ${it.syncOperate} first = ${it.syncOperate != 1}, second = ${!(syncManager.hasLocalId(it.uuid))}, uuid = ${it.uuid}"
            )
            // For an entry with syncOperate 1 whose uuid already has a local id, syncOperate is
            // rewritten to 2 and the entry is kept. The change is made on the shared SyncEntry
            // object, so dataPack sees it too.
            val keep = it.syncOperate != 1 || !(syncManager.hasLocalId(it.uuid))
            if (syncManager.hasLocalId(it.uuid) && it.syncOperate == 1) {
                it.syncOperate = 2
                true
            } else {
                keep
            }
        }.distinctBy { it.uuid }
        return uploadData
    }

    /**
     * 查找笔记中包含的文件路径
     * @param noteBeanList 笔记列表
     * @return 笔记 uuid -> 文件路径列表，不含没有文件的笔记
     */
    private fun findFilePathsByNote(noteBeanList: List<NoteBean>): Map<String, MutableList<String>> {
        // A LinkedHashMap keeps note order, so files are processed in the same order as the
        // filtered entries.
        val fileMap = LinkedHashMap<String, MutableList<String>>()
        for (noteBean in noteBeanList) {
            Log.d(
                "vive-upload-file",
                "findPath list **** start: uuid = ${noteBean.uuid} title = ${noteBean.title}"
            )
            val pathList = noteBean.collectFilePaths()
            Log.d(
                "vive-upload-file",
                "findPath list **** result : ${pathList.size}, uuid = ${noteBean.uuid} title = ${noteBean.title}"
            )
            if (pathList.isNotEmpty()) {
                // Notes without paths are left out of the map. Keys are uuid strings, so a
                // repeated uuid would replace the earlier path list.
                fileMap[noteBean.uuid.toString()] = pathList.toMutableList()
            }
        }
        return fileMap
    }

    /**
     * 批量上传笔记文件
     * @param syncManager 同步管理者
     * @param input 数据存储支持体
     * @param syncBeginTime 同步耗时开始时间
     * @param dataPack 待上传的笔记记录
     * @param dataFileMapFromNoteBean 待上传的笔记记录中的图片、录音等
     */
    private suspend fun uploadNoteFiles(
        syncManager: SyncManager,
        input: Bundle?,
        syncBeginTime: Long,
        dataPack: List<SyncEntry>,
        dataFileMapFromNoteBean: Map<String, List<String>>
    ) {
        // Does nothing when the map is empty, so in that case no uuid bundle and no per-note
        // result reach nextHandler.
        Log.d("vive-upload-file", "---------- enter impl upload file function ----------")

        // 这里执行文件上传操作
        if (dataFileMapFromNoteBean.isNotEmpty()) {
            Log.i("vive-upload-file", "has attached files to upload")
            // 带附件的笔记 uuid 集合
            val uuidWithFileMap = dataFileMapFromNoteBean.keys
            // The uuids of every note with files are sent downstream before any file operation
            // starts, so the next stage knows which notes to hold back.
            val data = Bundle().apply {
                putParcelable("noteUuidWithFiles", NoteDataUuidCarrier(uuidWithFileMap.toList()))
            }
            // 把带附件的笔记 uuid 交给下一环节
            nextHandler?.execute(syncManager, data, true)
            // 执行附件上传操作
            val tempCount = AtomicInteger(dataFileMapFromNoteBean.size)
            // The loop is sequential: each iteration suspends in removeOrUploadFiles until the SDK
            // calls back. The counter starts at the number of notes with files and falls only on
            // success; with 3 notes and one failure it ends at 1, and uploadFilesFinished is not
            // set.
            for ((uuid, pathList) in dataFileMapFromNoteBean) {
                Log.i(
                    "vive-upload-file",
                    ">>>>>>>>noteBean uuid = $uuid,attached files：pathList: ${
                        pathList.joinToString(
                            ";"
                        ) { it }
                    }"
                )
                // The first entry with this uuid decides the branch. syncOperate 3 removes the
                // note's files, and any other value, or no matching entry, uploads them.
                val data2Top = dataPack.find { it.uuid == uuid }
                if (data2Top?.syncOperate == 3) {
                    // 逐文件删除
                    val removeFilesMap =
                        removeOrUploadFiles(syncManager, pathList, "remove")
                    Log.i("vive-upload-file", "remove attached files")
                    handleFileResult(
                        syncManager = syncManager,
                        input = input,
                        uuidWithFileMap = uuidWithFileMap,
                        tempCount = tempCount,
                        syncBeginTime = syncBeginTime,
                        dataPack = dataPack,
                        uploadFileMap = removeFilesMap,
                        uuid = uuid,
                        pathList = pathList,
                        fileOp = "remove"
                    )
                } else {
                    Log.i(
                        "vive-upload-file",
                        ">>>>>>>>>>>>>>>>>>>> start-upload note data: ${Thread.currentThread().name}: uuid = $uuid,${
                            pathList.joinToString(
                                ";"
                            ) { it }
                        }"
                    )

                    val uploadFilesMap =
                        removeOrUploadFiles(syncManager, pathList, "upload")
                    Log.i(
                        "vive-upload-file",
                        ">>>>>>>>>>>>>>>>>>>>end-upload note data's attached files: ${Thread.currentThread().name} : uuid = $uuid: fileInfo: $uploadFilesMap"
                    )
                    handleFileResult(
                        syncManager = syncManager,
                        input = input,
                        uuidWithFileMap = uuidWithFileMap,
                        tempCount = tempCount,
                        syncBeginTime = syncBeginTime,
                        dataPack = dataPack,
                        uploadFileMap = uploadFilesMap,
                        uuid = uuid,
                        pathList = pathList,
                        fileOp = "upload"
                    )
                }
            }
        }
    }

    /**
     * 上传其它数据
     * @param syncManager 同步管理者
     * @param input 数据存储支持体
     * @param uploadOtherDataList 待上传的其它数据，如(ToDoBean)
     */
    private suspend fun uploadOtherData(
        syncManager: SyncManager,
        input: Bundle?,
        uploadOtherDataList: List<SyncEntry>
    ) {
        Log.d(
            "vive-upload-file",
            "----uploadOtherDataList----"
        )
        // The same input bundle already holds earlier keys such as pureNoteBeans, noUploadFiles
        // and the last pendingUploadNoteData, so the final handler call sees all of them.
        input?.putParcelable(
            "otherBeans",
            PendingOtherBeanCarrier(uploadOtherDataList)
        )
        nextHandler?.execute(syncManager, input, true)
    }

    /**
     * 清除或上传文件
     * @param syncManager 同步管理者
     * @param pathList 待上传的文件路径列表
     * @param fileOp 文件操作类型：upload/remove
     */
    private suspend fun removeOrUploadFiles(
        syncManager: SyncManager,
        pathList: List<String>,
        fileOp: String
    ): CallbackFileInfo? {
        // Only "remove" and "upload" reach the SDK; any other fileOp returns null, which
        // handleFileResult then ignores.
        return if (fileOp == "remove") {
            // A path is kept only when the SDK maps "<path>_File" under type "401" to a non-empty
            // id. For example, of paths a and b where only a has a mapped id, only a is sent for
            // removal.
            pathList.mapNotNull { path ->
                syncManager.cloudSdkManager?.getLocalIdToId("401", "${path}_File")
                    .takeIf { !it.isNullOrEmpty() }?.let { path }
            }.run {
                // The continuation is resumed only from the callback, so the caller stays
                // suspended until the SDK reports completion.
                suspendCoroutine {
                    syncManager.cloudSdkManager?.removeFilePath(
                        true,
                        this,
                        "401",
                        object : CloudCompletionHandler {
                            override fun complete(
                                name: String?,
                                data: BaseResult<JSONObject>?,
                                msg: String?
                            ) {
                                // The callback requires name and data to be non-null, because both
                                // are force-unwrapped here.
                                val info = CallbackFileInfo(name!!, data!!, msg)
                                // A failure is reported with the filtered path list, and the
                                // coroutine still resumes with the result, so failures flow on to
                                // handleFileResult like successes.
                                if (!data.success()) {
                                    SyncTracker.reportAttachmentUploadFail(
                                        taskId = TaskStateStore.currentTaskId(),
                                        code = data.code,
                                        operate = fileOp,
                                        fileOrIds = this@run
                                    )
                                }
                                it.resume(info)
                            }
                        }
                    )
                }
            }
        } else if (fileOp == "upload") {
            // The note's whole path list goes to the SDK in one call under type "401", so a single
            // result covers all of that note's files.
            suspendCoroutine {
                syncManager.cloudSdkManager?.uploadPath(
                    pathList,
                    "401",
                    object : CloudCompletionHandler {
                        override fun complete(
                            name: String?,
                            data: BaseResult<JSONObject>?,
                            msg: String?
                        ) {
                            val info = CallbackFileInfo(name!!, data!!, msg)
                            // Upload failures are reported with the full path list before the
                            // coroutine resumes.
                            if (!data.success()) {
                                SyncTracker.reportAttachmentUploadFail(
                                    taskId = TaskStateStore.currentTaskId(),
                                    code = data.code,
                                    operate = fileOp,
                                    fileOrIds = pathList
                                )
                            }
                            it.resume(info)
                        }
                    }
                )
            }
        } else null
    }

    /**
     * 处理文件操作结果
     * @param syncManager SyncManager 实例
     * @param input 输入数据支持类
     * @param uploadFileMap 上传文件的结果信息
     * @param uuid 笔记uuid
     * @param pathList 文件路径列表
     * @param tempCount 待上传文件的笔记数量计数器
     * @param dataPack 上传文件的笔记数据列表
     * @param fileOp 文件操作类型：upload/remove
     * @param syncBeginTime 同步开始时间
     * @param uuidWithFileMap 附件uuid集合
     */
    private suspend fun handleFileResult(
        syncManager: SyncManager,
        input: Bundle?,
        uuidWithFileMap: Set<String>,
        tempCount: AtomicInteger,
        syncBeginTime: Long,
        dataPack: List<SyncEntry>,
        uploadFileMap: CallbackFileInfo?,
        uuid: String,
        pathList: List<String>,
        fileOp: String
    ) {
        // A null result skips the call to onFileUploaded, so the counter is not touched and no
        // per-note bundle is sent for that note.
        uploadFileMap?.let { callbackData ->
            if (fileOp == "remove") {
                onFileUploaded(
                    syncManager = syncManager,
                    input = input,
                    syncBeginTime = syncBeginTime,
                    uuidWithFileMap = uuidWithFileMap,
                    tempCount = tempCount,
                    dataPack = dataPack,
                    result = callbackData.info,
                    uuid = uuid
                )
            } else if (fileOp == "upload") {
                // 创建上传成功的文件记录
                if (callbackData.info.success() || isRetryableCode(callbackData.info.code)) {
                    // Only uploads record file rows, and only when the result is a success or code
                    // 4 or 5. A removal goes straight to onFileUploaded.
                    syncManager.dataRepository.downloadFiles(pathList, syncBeginTime)
                }
                onFileUploaded(
                    syncManager = syncManager,
                    input = input,
                    syncBeginTime = syncBeginTime,
                    uuidWithFileMap = uuidWithFileMap,
                    tempCount = tempCount,
                    dataPack = dataPack,
                    result = callbackData.info,
                    uuid = uuid
                )
            }
        }
    }

    /**
     * 返回码是否同样视为上传成功
     * @param code 返回码
     * @return 是否视为成功
     */
    private fun isRetryableCode(code: Int): Boolean {
        // Returns true only for codes 4 and 5. Both callers treat these codes exactly like a
        // successful result.
        return code == 5 || code == 4
    }

    /**
     * 处理文件上传完成结果
     * @param syncManager SyncManager实例
     * @param input Bundle实例
     * @param syncBeginTime 同步开始时间
     * @param tempCount 待上传文件的笔记数量计数器
     * @param dataPack 上传文件的笔记数据列表
     * @param uuidWithFileMap 附件uuid集合
     * @param result 上传文件的结果信息
     * @param uuid 笔记uuid
     */
    private suspend fun onFileUploaded(
        syncManager: SyncManager,
        input: Bundle?,
        syncBeginTime: Long,
        uuidWithFileMap: Set<String>,
        tempCount: AtomicInteger,
        dataPack: List<SyncEntry>,
        result: BaseResult<JSONObject>,
        uuid: String
    ) {
        // Success here means either a successful result or code 4 or 5, matching the check in
        // handleFileResult.
        val uploadSuccess = result.success() || isRetryableCode(result.code)
        if (uploadSuccess) {
            // The counter falls once per note, not per file, because each note's files share one
            // callback.
            tempCount.decrementAndGet()
        }

        Log.i(
            "vive-upload-file-result",
            "fileSyncComplete: sdk-upload file response, note data has finished uploaded? uuid: $uuid,   result = ${uploadSuccess}  ${tempCount.get()} in thread：${Thread.currentThread().name}"
        )

        // Once every note with files has succeeded, the counter reaches zero and the finished flag
        // is set. Any failure keeps it above zero for the rest of the run.
        if (tempCount.get() <= 0) {
            input?.putBoolean("uploadFilesFinished", true)
        }
        // Called for failures too, with uploadSuccess false, and it receives only the entries
        // matching this note's uuid.
        syncManager.dataRepository.onUploadSuccess(
            dataPack.filter {
                it.uuid == uuid
            },
            syncBeginTime,
            2, uploadSuccess
        )

        val code = result.code
        // A failed operation sets the note sync state to 300.
        delayRetry(syncManager, uploadSuccess, code)

        // This key is overwritten for each note, so each nextHandler call carries the result of
        // the note just handled along with the full uuid list.
        input?.putParcelable(
            "pendingUploadNoteData",
            PendingToUploadNoteBeanCarrier(
                uploadData = dataPack,
                pendingMapUuid = uuidWithFileMap.toList(),
                uuid = uuid,
                filesUploadResult = uploadSuccess,
            )
        )
        nextHandler?.execute(syncManager, input, true)
    }

    /**
     * Only records sync state 300 when the file operation failed. It does not wait or retry by
     * itself.
     */
    private suspend fun delayRetry(
        syncManager: SyncManager,
        uploadSuccess: Boolean,
        code: Int
    ) {
        if (!uploadSuccess) {
            syncManager.syncStateRepository.setNoteSyncState(300)
        }
    }

}
