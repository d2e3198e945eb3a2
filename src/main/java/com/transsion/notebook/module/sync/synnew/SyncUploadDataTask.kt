/*
 * Uploads pending note metadata to the cloud in stages and then hands the shared Bundle to the
 * next sync operation. SyncUploadDataTask reads carrier objects from the Bundle, first sends any
 * "needRefreshDataToServer" entries, then pure note beans, other beans and finally one note with
 * attached files, recording each finished stage as a boolean flag in the same Bundle. Every upload
 * goes through uploadJsonAwait, which suspends until the cloud SDK callback resumes it. The list
 * of note uuids with pending files lives on the task across calls: an "init" Bundle resets it,
 * other calls extend it, and successful uploads of attached-file notes shrink it.
 */
package com.transsion.notebook.module.sync.synnew

import android.os.Bundle
import android.util.Log
import app.di.DaoComponent
import com.transsion.cloud_client_sdk.CloudSDKManager
import com.transsion.cloud_upload_sdk.httpservice.info.PreUploadDataInfo
import com.transsion.lib_common.handler.CloudCompletionHandler
import com.transsion.lib_http.bean.BaseResult
import com.transsion.notebook.application.NotePadApplication
import com.transsion.notebook.module.database.SyncUuidMapDao
import com.transsion.notebook.module.database.beans.SyncEntry
import com.transsion.notebook.module.sync.data.toPreUploadInfo
import com.transsion.notebook.module.sync.synnew.tracker.SyncTracker
import com.transsion.notebook.module.sync.synnew.utils.CallbackFileInfo
import com.transsion.notebook.module.sync.synnew.utils.NoteDataUuidCarrier
import com.transsion.notebook.module.sync.synnew.utils.PendingOtherBeanCarrier
import com.transsion.notebook.module.sync.synnew.utils.PendingPureNoteBeanCarrier
import com.transsion.notebook.module.sync.synnew.utils.PendingToUploadDataCarrier
import com.transsion.notebook.module.sync.synnew.utils.PendingToUploadNoteBeanCarrier
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.json.JSONObject
import dagger.hilt.android.EntryPointAccessors

/**
 * One link in a chain of SyncOperation objects; it mutates the incoming Bundle and passes that
 * same instance on to nextTask.
 */
internal class SyncUploadDataTask : SyncOperation {

    /**
     * Receives the mutated Bundle from runNextTask after every execute call whose Bundle was not
     * null; when this is null the chain ends here.
     */
    var nextTask: SyncOperation? = null

    /**
     * The reference is replaced when the Bundle carries "init", and its contents grow from
     * "noteUuidWithFiles" and shrink in step three, so it carries state from one execute call to
     * the next.
     */
    @Volatile private var pendingFileNoteUuids = mutableListOf<String>()

    /**
     * The DAO is resolved only the first time getRemoteId needs the database fallback; Kotlin's
     * default lazy is synchronized, so it is created at most once.
     */
    private val databaseLazy: Lazy<SyncUuidMapDao?> = lazy(::createDatabase)

    private val database: SyncUuidMapDao? get() = databaseLazy.value

    /**
     * Asks the SDK's local-to-remote id mapping first and queries the database only when that
     * returns null or empty; the result is null when neither source knows the uuid.
     */
    private fun getRemoteId(uuid: String): String? {
        var resultId: String? = CloudSDKManager.getInstance().getLocalIdToId(uuid)
        if (resultId.isNullOrEmpty()) {
            resultId = database?.getRemoteId(uuid)
        }

        Log.i("vive-remote", "2. localId = $uuid, remoteId = $resultId")

        return resultId
    }


    /**
     * Pulls the DAO from the Hilt entry point bound to the application context, so this works
     * without the task being injected itself.
     */
    private fun createDatabase(): SyncUuidMapDao? {
        val context = NotePadApplication.getApplication()
        val component = EntryPointAccessors.fromApplication(context, DaoComponent::class.java)
        return component.localIdMapRemoteIdDao
    }

    /**
     * Order matters: update the pending uuid list, advance progress, send the
     * "needRefreshDataToServer" data, then run the staged uploads, which end by calling nextTask.
     */
    override suspend fun execute(manager: SyncManager, bundle: Bundle?, summary: Boolean): Any? {
        // An "init" Bundle starts a fresh list and ignores "noteUuidWithFiles"; any other Bundle
        // appends those uuids to the current list.
        bundle?.let {
            if (it.getBoolean("init")) {
                pendingFileNoteUuids = mutableListOf()
            } else {
                it.getParcelable<NoteDataUuidCarrier>("noteUuidWithFiles")?.uuids?.forEach {
                    pendingFileNoteUuids.add(it)
                }
            }
        }


        Log.i("vive-data-sync", "\n" +
                "\n------------------------------------------------------------" +
                "\nSyncUploadData taskId =         ${bundle?.getString("taskId")}" +
                "\n------------------------------------------------------------" + "\n" +
                "\n"
        )

        // A null Bundle returns null here, before any upload and without calling nextTask;
        // otherwise progress moves to 14, using the current task id when "taskId" is missing.
        bundle?.let {
            val taskId = it.getString("taskId")
            TaskStateStore.advanceProgress(taskId ?: TaskStateStore.currentTaskId(), 14)
        } ?: return null

        // True when there was no carrier or its upload succeeded; only then is the key dropped and
        // "dirtyNoteBeansUpdate" set, so a failed upload leaves the key in the Bundle.
        val needUpdate = deleteDumpCloudData(manager, bundle)

        if (needUpdate) {
            bundle.remove("needRefreshDataToServer")
            bundle.putBoolean("dirtyNoteBeansUpdate", true)
        }

        uploadInSteps(manager, bundle)
        return null
    }

    private suspend fun deleteDumpCloudData(
        manager: SyncManager, bundle: Bundle): Boolean {
        val delIds = bundle.getParcelable<PendingToUploadDataCarrier>("needRefreshDataToServer")
        // A missing carrier counts as success, so execute still removes the key and sets
        // "dirtyNoteBeansUpdate".
        if (delIds == null) return true
        
        val updatedIds = delIds.infos
        // Null or empty infos make uploadJsonAwait return true without a network call.
        val pair = this.uploadJsonAwait(manager, updatedIds)
        val idsArray = updatedIds?.joinToString(";") { it.id }
        val callbackFileInfo = pair.second
        Log.i("vive-upload-data", "delete dump cloud data cid $idsArray http message ${callbackFileInfo?.info?.message}")
        return pair.first
    }


    private suspend fun uploadInSteps(
        manager: SyncManager,
        bundle: Bundle) {
        // Falls back to the current time when "syncBeginTime" is absent; this timestamp is passed
        // to every onUploadSuccess call below.
        val syncTimestamp =
            bundle.getLong("syncBeginTime", System.currentTimeMillis())

        val noUploadFiles = bundle.getBoolean("noUploadFiles")

        val otherBeans = bundle.getParcelable<PendingOtherBeanCarrier>("otherBeans")
        val noteBeans = bundle.getParcelable<PendingPureNoteBeanCarrier>("pureNoteBeans")

        val pendingUploadNoteData =
            bundle.getParcelable<PendingToUploadNoteBeanCarrier>("pendingUploadNoteData")


        // Every branch sets "pureNoteBeansUpdate", but only a successful upload removes the
        // carrier and marks the entries uploaded locally; with no carrier the flag keeps whatever
        // value the Bundle already had.
        if (noteBeans != null) {
            Log.e("vive-upload-data", "first step：pure note data, must be executed once")
            if ((noteBeans.uploadData?.size?:0) == 0) {
                Log.i("vive-upload-data", "first step：no pure note data size is 0")
                bundle.putBoolean("pureNoteBeansUpdate", true)
            } else {
                Log.i("vive-upload-data", "first step : pure note data IDs ： ${noteBeans.uploadData?.joinToString(";") { it.uuid }}")
                noteBeans.uploadData?.forEach {
                    Log.d("vive-upload-data", "pure note data upload : ${it.uuid}, ${it.data}")
                }
                val uploadData = buildUploadInfos(noteBeans.uploadData)

                val pair = uploadJsonAwait(manager, uploadData)
                Log.i("vive-upload-data", "first step upload note data status: ${pair.first},  ${pair.second}")

                if (pair.first) {
                    bundle.remove("pureNoteBeans")
                    bundle.putBoolean("pureNoteBeansUpdate", true)
                    //纯数据直接更新本地uuid的状态
                    manager.dataRepository.onUploadSuccess(noteBeans.uploadData, syncTimestamp, 1,true)
                } else {
                    bundle.putBoolean("pureNoteBeansUpdate", true)
                }
            }
        }


        // Same pattern as step one: the flag is set on empty, success and failure, and only
        // success clears "otherBeans" and updates local state.
        if (otherBeans != null) {
            Log.e("vive-upload-data", "second step: other data, must be executed once")
            if ((otherBeans.uploadData?.size ?:0) == 0) {
                Log.i("vive-upload-data", "second step: no other data need to be uploaded size is 0")
                bundle.putBoolean("otherBeansUpdate", true)
            } else {
                Log.i("vive-upload-data", "second step: other data IDs ： ${otherBeans.uploadData?.joinToString(";") { it.uuid }}")
                val uploadData = buildUploadInfos(otherBeans.uploadData)
                val pair = uploadJsonAwait(manager, uploadData)

                Log.i("vive-upload-data", "second step upload result: ${pair.first},  ${pair.second}")

                if (pair.first) {
                    bundle.remove("otherBeans")
                    bundle.putBoolean("otherBeansUpdate", true)
                    manager.dataRepository.onUploadSuccess(otherBeans.uploadData, syncTimestamp, 1,true)
                } else {
                    bundle.putBoolean("otherBeansUpdate", true)
                }
            }
        }


        // "uploadNoteDataWithFilesUpdate" is set only on the paths below; a missing
        // pendingUploadNoteData leaves it untouched.
        if (noUploadFiles) {
            Log.e("vive-upload-data", "third step: upload note data attached files, no need to upload")
            bundle.putBoolean("uploadNoteDataWithFilesUpdate", true)
        } else {
            Log.e("vive-upload-data", "third step: upload note data attached files, need to be uploaded")
            val stepFinished = bundle.getBoolean("uploadFilesFinished")

            if (pendingUploadNoteData != null) {

                val uploadData = pendingUploadNoteData.uploadData
                val noteUuid = pendingUploadNoteData.uuid
                Log.i("vive-upload-data", "third step: upload note data : $noteUuid, which attached has uploaded: ${pendingUploadNoteData.filesUploadResult}")


                // When the attached files did not upload, the step counts as done only if the
                // caller has already set "uploadFilesFinished".
                if (!pendingUploadNoteData.filesUploadResult) {
                    if (stepFinished) {
                        bundle.putBoolean("uploadNoteDataWithFilesUpdate", true)
                    }
                } else {
                    //附件笔记，上传成功，更新状态
                    val formatUpdateDataList = uploadData?.filter {
                        it.uuid == noteUuid
                    }

                    // Only entries whose uuid matches the carrier's note uuid are sent, so one
                    // call uploads metadata for a single attached-file note.
                    val uploadDataList = buildUploadInfos(formatUpdateDataList)

                    val pair = uploadJsonAwait(manager, uploadDataList)
                    if (pair.first) {
                        Log.i("vive-upload-data",
                            "third step: upload note data, which has attached files, the note data's uuid is: $noteUuid")
                        pendingFileNoteUuids.remove(noteUuid)?.also {
                            manager.dataRepository.onUploadSuccess(formatUpdateDataList, syncTimestamp, 1,true)
                        }

                        // Example: with uuids A and B pending, uploading A leaves B, so the flag
                        // stays unset unless "uploadFilesFinished" is true; uploading B next
                        // empties the list and sets it.
                        if (stepFinished || pendingFileNoteUuids.isEmpty()) {
                            Log.e("vive-upload-data", "third step: which note data has attached files, all note data has uploaded")
                            bundle.putBoolean("uploadNoteDataWithFilesUpdate", true)
                        }
                    } else {
                        //数据上传失败，完成，继续下一步任务
                        if (stepFinished) {
                            bundle.putBoolean("uploadNoteDataWithFilesUpdate",
                                true)
                        }
                    }
                }
            }
        }

        // Always reached, whatever the upload outcomes, so the chain continues even after
        // failures.
        runNextTask(manager, bundle)
    }

    /**
     * getBoolean defaults to false, so "summary" is true only when all three stage flags were set
     * by this or an earlier call; the summary argument passed to nextTask is always true.
     */
    private suspend fun runNextTask(manager: SyncManager, bundle: Bundle) {
        val pureNoteBeansFinished = bundle.getBoolean("pureNoteBeansUpdate", false)
        val otherBeansUpdate = bundle.getBoolean("otherBeansUpdate", false)
        val uploadNoteDataWithFilesUpdate = bundle.getBoolean("uploadNoteDataWithFilesUpdate", false)

        bundle.putBoolean("summary", pureNoteBeansFinished && otherBeansUpdate && uploadNoteDataWithFilesUpdate)

        nextTask?.execute(manager, bundle, true)
    }

    /**
     * Entries that already have an id, or whose syncOperate is 1, are sent unchanged. Entries with
     * syncOperate 2 or 4 and no id are sent as clones with syncOperate 1. Any other entry without
     * an id is dropped. For example, an entry with syncOperate 4 and no known remote id is sent
     * with syncOperate 1, and the pair (uuid, 4) is recorded.
     */
    private fun buildUploadInfos(cloudData: List<SyncEntry>?): List<PreUploadDataInfo> {
        val uploadInfos = mutableListOf<PreUploadDataInfo>()
        val invalidIds = mutableListOf<Pair<String, Int>>()

        cloudData?.forEach { entry->
            val uploadInfo = entry.toPreUploadInfo()
            if (uploadInfo.id.isNullOrEmpty()) {
                // orEmpty turns a null lookup into an empty string, so the isNullOrEmpty check
                // below treats both cases alike.
                uploadInfo.id = getRemoteId(entry.uuid).orEmpty()
            }

            if (!(uploadInfo.id.isNullOrEmpty()) || entry.syncOperate == 1) {
                uploadInfos.add(uploadInfo)
                return@forEach
            }

            if (entry.syncOperate == 2 || entry.syncOperate == 4) {
                // 没有远端id的数据改为新增上传
                uploadInfos.add(
                    entry.clone().apply {
                        syncOperate = 1
                    }.toPreUploadInfo()
                )
                invalidIds.add(entry.uuid to entry.syncOperate)
            }
        }

        // All rewritten entries are reported together in one tracker event, as a JSON array of
        // uuid and original operation pairs.
        if (invalidIds.isNotEmpty()) {
            SyncTracker.reportOtherError(
                TaskStateStore.currentTaskId(),
                1,
                SyncTracker.gson.toJson(invalidIds)
            )
        }

        return uploadInfos
    }


    /**
     * Returns (true, null) for null or empty input without touching the SDK; otherwise it suspends
     * until UploadCompletionHandler resumes it with the outcome and callback details.
     */
    private suspend fun uploadJsonAwait(
        manager: SyncManager,
        uploadData: List<PreUploadDataInfo>?
    ): Pair<Boolean, CallbackFileInfo?> {

        if (uploadData == null || uploadData.isEmpty()) {
            return Pair(true, null)
        }

        return suspendCoroutine { continuation ->
            manager.cloudSdkManager?.uploadJson(uploadData, UploadCompletionHandler(continuation, uploadData))
        }
    }


    /**
     * Bridges the SDK callback to the suspended coroutine; suspendCoroutine throws if resumed
     * twice, so complete must run exactly once per upload.
     */
    private class UploadCompletionHandler(
        private val continuation: Continuation<Pair<Boolean, CallbackFileInfo?>>,
        private val uploadData: List<PreUploadDataInfo>
    ) : CloudCompletionHandler {

        override fun complete(requestUrl: String?, baseResult: BaseResult<JSONObject>, traceId: String?) {
            // Failure requires both a nonzero code and success() being false, so code 0 always
            // counts as success; only failures are reported to SyncTracker along with the data
            // that was sent.
            if (baseResult.code != 0 && !baseResult.success()) {
                SyncTracker.reportMetadataUploadFail(TaskStateStore.currentTaskId(), baseResult.code, baseResult.requestId, uploadData)
                // requestUrl is force-unwrapped in both branches, so a null URL throws here before
                // the continuation resumes.
                val fileInfo = CallbackFileInfo(requestUrl!!, baseResult, traceId)
                continuation.resume(Pair(false, fileInfo))
            } else {
                val fileInfo = CallbackFileInfo(requestUrl!!, baseResult, traceId)
                continuation.resume(Pair(true, fileInfo))
            }
        }
    }
}
