/*
 * Runs a resumable multipart file upload as a coroutine job. It checks connectivity, returns early
 * for uploads that are rapid or already finished, then obtains upload ids and part URLs, sends the
 * parts and calls the server's completion endpoint. getUploadUrlInfo reuses a stored uploadId and
 * fileId to fetch fresh part URLs, or falls back to callCreateFile, which writes new ids and URLs
 * onto the record. The FileUploadRecord and its DiskUploadEntity are the state that every step
 * reads and changes, and each step depends on fields set by the one before it. Failures are thrown
 * and then handed to listener.onFail in startUpload, while stopUpload cancels the job.
 */
package com.transsion.cloud_upload_sdk

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import com.transsion.cloud_upload_sdk.v2.DiskErrorInfo
import com.transsion.cloud_upload_sdk.v2.HttpConfig
import com.transsion.cloud_upload_sdk.v2.UploadState
import com.transsion.cloud_upload_sdk.v2.db.DiskUploadDbRepository
import com.transsion.cloud_upload_sdk.v2.db.DiskUploadEntity
import com.transsion.cloud_upload_sdk.v2.http.DiskUploadRepository
import com.transsion.cloud_upload_sdk.v2.http.DiskUploadTask
import com.transsion.cloud_upload_sdk.v2.listener.UploadListener
import com.transsion.cloud_upload_sdk.v2.model.CreateFileRst
import com.transsion.cloud_upload_sdk.v2.model.FileUploadRecord
import com.transsion.cloud_upload_sdk.v2.model.GetUploadUrlRst
import com.transsion.cloud_upload_sdk.v2.model.PartUploadState
import com.blankj.utilcode.util.NetworkUtils
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A single process-wide instance, so every upload shares one API repository and one coroutine
 * scope.
 */
object UploadTransferSDKManager {

    const val TAG = "UploadTransferSDKManager"

    /**
     * One repository serves the createFile, getUploadUrl and completeUploadFile calls for all
     * uploads.
     */
    private val mApiRepository = DiskUploadRepository()

    /**
    启动上传文件
     */
    @SuppressLint("MissingPermission")
    fun startUpload(
        record: FileUploadRecord,
        from: String,
        listener: UploadListener
    ): Job {
        // Runs on mScope's Default dispatcher. Any Throwable inside, except the
        // CancellationException from stopUpload, ends in the catch below and is reported as onFail
        // with code 9004.
        return mScope.launch {
            try {
                Log.i(
                    TAG,
                    "do uploadFileJob【$from】...[${record.fileName}, length=${record.fileSize}]"
                )

                // When offline, the upload fails with the Network code before any server call or
                // database write.
                if (!NetworkUtils.isConnected()) {
                    listener.onFail(record, DiskErrorInfo(DiskErrorInfo.Network, "no netwrok"))
                    return@launch
                }

                Log.i(
                    TAG,
                    "start-upload record is :${record}"
                )
                // A record reused after an earlier createFile that reported rapid upload is
                // completed here without any network calls.
                if (record.rapidUpload) {
                    listener.onComplete(record)
                    Log.i(
                        TAG,
                        "do checkUploaded...record.rapidUpload=${record.rapidUpload}"
                    )
                    return@launch
                }
                // If uploadEntity is null the comparison is false and the upload continues, and
                // checkUploaded then throws because the entity is missing.
                if (record.uploadEntity?.uploadState == UploadState.FINISH.ordinal) {
                    listener.onComplete(record)
                    Log.i(
                        TAG,
                        "do checkUploaded...uploadState is finish"
                    )
                    return@launch
                }
                // This sets record.uploadPartUrls and the entity ids, and checkUploaded throws if
                // uploadPartUrls is still null afterwards.
                getUploadUrlInfo(record)
                if (checkUploaded(
                        record,
                        listener
                    )
                ) {
                    return@launch
                }
                // The launch scope is stored on the record before the record is given to
                // DiskUploadTask.
                record.coroutineContext = this
                uploadPart(
                    record,
                    listener
                )
                // This step throws unless the part upload has left the entity in the COMPLETE
                // state.
                uploadFileComplete(
                    record,
                    listener
                )
            } catch (e: CancellationException) {
                // Rethrowing keeps a cancel from stopUpload from being reported as a failure, and
                // lets the job end as cancelled.
                throw e
            } catch (e: Throwable) {
                // DiskErrorInfo is thrown as a Throwable, so a FileNotExist or ParamError raised
                // in the steps also arrives here and is reported under the Server code with its
                // own message.
                listener.onFail(record, DiskErrorInfo(DiskErrorInfo.Server, e.message.orEmpty()))
                Log.e(TAG, "upload file fail", e)
            }

        }

    }

    /**
     * 停止上传任务
     */
    fun stopUpload(job: Job) {
        // Cancellation is cooperative: the job stops at its next suspension point, and the
        // resulting CancellationException is rethrown by startUpload.
        job.cancel(CancellationException("stop upload Task"))
    }

    /**
     * 重启上传文件
     */

    fun restartUpload(
        job: Job,
        record: FileUploadRecord,
        from: String,
        listener: UploadListener
    ): Job {
        // stopUpload does not wait for the old job to end, so the new job can start while the old
        // one is still unwinding on the same record.
        stopUpload(job)
        return startUpload(record, from, listener)
    }

    /**
     * 移除上传文件
     */
    fun removeUpload(
        record: FileUploadRecord,
        from:String
    ){

    }

    /**
     * 上传逻辑 2
     */
    private suspend fun getUploadUrlInfo(
        record: FileUploadRecord,
    ) {
        //  调用一次create File  [主要获取uploadId, fileId]
        val entity: DiskUploadEntity = record.notNullEntity
        // For example, a blank uploadId, or an entity already in FINISH, requires a new
        // createFile. Two non-blank ids with any other state reuse the ids and only fetch part
        // URLs.
        if (
            entity.uploadId.isBlank() ||
            entity.fileId.isBlank() ||
            entity.uploadState == UploadState.FINISH.ordinal
        ) {
            callCreateFile(record)
            Log.i(TAG, "3--2--1 ====${record}")
        } else {
            // 调用获取每个切片url
            val getUploadUrlRst = getUploadUrl(record)
            // A null result means the stored ids are no longer usable, so a new file is created
            // instead.
            if (getUploadUrlRst != null) {
                record.uploadPartUrls = getUploadUrlRst.partInfoList
                Log.i(TAG, "3--2--2 ====${record}")
            } else {
                // 没有拿到URL 清除uploadId,清除fileId, 重新走external创建
                record.uploadEntity?.uploadId = ""
                record.uploadEntity?.fileId = ""

                // The ids are blanked first, so if createFile throws, the entity that
                // callCreateFile saves holds blank ids and the next start takes the create branch
                // again.
                callCreateFile(record)
                return
            }
        }

    }

    /**
     * 以下为功能针对上方函数抽取的自己函数
     */
    private suspend fun callCreateFile(record: FileUploadRecord) {
        val entity = record.notNullEntity
        // 更新为创建文件状态
        entity.updateUploadState(UploadState.FILE_CREATE.ordinal)
        // FILE_CREATE is saved before the network call, so an interrupted create leaves the entity
        // marked as being in creation.
        DiskUploadDbRepository.instance.update(entity)
        // 创建文件
        val createFileRst = createFile(record)
        // 存储上传需要的属性
        record.fileName = createFileRst.name
        // The server's rapidUpload flag and partInfoList decide checkUploaded: either a true flag
        // or an empty list finishes the upload without sending any parts.
        record.rapidUpload = createFileRst.rapidUpload
        // 记录分片url
        record.uploadPartUrls = createFileRst.partInfoList
        // 给新产生的fileId赋值
        record.uploadEntity?.fileId = createFileRst.fileId
        // The new ids exist only in memory until checkUploaded saves the entity.
        record.uploadEntity?.uploadId = createFileRst.uploadId
        record.uploadEntity?.fileName = createFileRst.name
    }

    /**
     * 判断是否可以进行上传，默认进行上传
     */
    private fun canUpload(record: FileUploadRecord): Boolean {
        // Option 0 allows any network. For every other option, only a Wi-Fi connection returns
        // true.
        if (record.uploadNetwork == NETWORK_OPTION_ALL) {
            return true
        } else if (NetworkUtils.isWifiConnected()) {
            return true
        } else if (NetworkUtils.isMobileData()) {
            record.uploadNetwork
        }
        return false
    }

    private suspend fun getUploadUrl(record: FileUploadRecord): GetUploadUrlRst? {
        Log.i(
            TAG,
            "do getUploadUrl...[${record.fileName}], fileSize=${record.fileSize}"
        )
        val fileId = record.notNullEntity.fileId
        val uploadId = record.notNullEntity.uploadId
        val diskDoMain = record.diskDoMain
        val partMetas = record.uploadParts
        // The ids come from the entity and the part metadata from record.uploadParts. A null
        // result is handled by getUploadUrlInfo.
        val rst = mApiRepository.getUploadUrl(fileId, uploadId, diskDoMain, partMetas)
        Log.i(
            TAG,
            "do getUploadUrl... filename=${record.fileName}====${rst?.fileId} end"
        )
        return rst
    }

    private suspend fun createFile(record: FileUploadRecord): CreateFileRst {
        Log.i(
            TAG,
            "do createFile...[${record.fileName}], fileSize=${record.fileSize}"
        )
        val createFile = mApiRepository.createFile(record)
        // A null result becomes an IllegalStateException through error(), which startUpload
        // reports as onFail.
        if (createFile == null) {
            Log.i(
                TAG,
                "create file fail"
            )
            error("create file fail")
        }
        Log.i(
            TAG,
            "do createFile... filename=${record.fileName}====${createFile.fileId} end"
        )
        return createFile

    }

    /**
     * 确认是否上传成功
     */
    private suspend fun checkUploaded(
        record: FileUploadRecord,
        listener: UploadListener
    ): Boolean {
        // Each missing value throws an IllegalStateException, which is caught in startUpload.
        val partInfoList = record.uploadPartUrls
            ?: error("param createFileRst is null")
        val entity = record.uploadEntity
            ?: error("param uploadEntity is null")

        Log.i(
            TAG,
            "do checkUploaded...record.rapidUpload=${record.rapidUpload}, ret.isEmpty()=${partInfoList.isEmpty()}"
        )
        // Part numbers are 1-based: for three uploadParts, indices 0 to 2 mark parts 1, 2 and 3 as
        // FINISH before the entity is saved.
        if (record.rapidUpload || partInfoList.isEmpty()) {
            entity.updateUploadState(UploadState.FINISH.ordinal)
            for (i in record.uploadParts.indices) {
                entity.syncUpdatePartState(i + 1, PartUploadState.FINISH)
            }
            DiskUploadDbRepository.instance.update(entity)
            // Only this completion is posted on the Main dispatcher. The other onComplete calls in
            // this object run on the Default dispatcher of mScope.
            withContext(Dispatchers.Main) {
                listener.onComplete(record)
            }
            return true
        } else {
            // The ids and state set by getUploadUrlInfo are saved even when the part upload
            // continues.
            DiskUploadDbRepository.instance.update(entity)
            return false
        }
    }


    /**
     * 第三步：分片上传
     */
    private suspend fun uploadPart(
        record: FileUploadRecord,
        listener: UploadListener
    ) {
        Log.i(
            TAG,
            "do uploadPart... fileId = $record"
        )

        val file = File(record.filePath)
        // A missing local file throws DiskErrorInfo before any part is sent.
        if (!file.exists()) {
            throw DiskErrorInfo(DiskErrorInfo.FileNotExist, "file not exist")
        }
        // 切片上传任务
        val task = DiskUploadTask(record)
        // When this call returns, uploadFileComplete runs next and requires the entity to be in
        // the COMPLETE state.
        task.startUpload(listener)

        Log.i(
            TAG,
            "do uploadPart... end,fileId = $record "
        )
    }

    /**
     * 第四步：上传完成
     */
    private suspend fun uploadFileComplete(
        record: FileUploadRecord,
        listener: UploadListener
    ) {
        // A null entity, or an entity in any state other than COMPLETE, throws ParamError before
        // the completion endpoint is called.
        val uploadEntity =
            record.uploadEntity ?: throw DiskErrorInfo(DiskErrorInfo.ParamError, "param uploadEntity is null")
        // 更新为已完成上传状态
        if (record.uploadEntity?.uploadState == UploadState.COMPLETE.ordinal) {
            record.uploadEntity?.let {
                DiskUploadDbRepository.instance.update(uploadEntity)
            }
        } else {
            throw DiskErrorInfo(DiskErrorInfo.ParamError, "uploadState error, not COMPLETE")
        }
        Log.i(
            TAG,
            "do uploadComplete1...[\n $record +\n " +
                    "$uploadEntity]"
        )
        //  ======  第四步：调用完成接口 开始 =======
        val fileId = uploadEntity.fileId
        val uploadId = uploadEntity.uploadId
        val diskDoMain = record.diskDoMain

        // The same fileId and uploadId that the parts were uploaded under are sent to finish the
        // upload.
        val completeUploadFile = mApiRepository.completeUploadFile(fileId, uploadId, diskDoMain)

        val thumbnailUrls = completeUploadFile?.thumbnailUrls
        Log.i(
            TAG,
            "do uploadComplete2...end, " +
                    "completeUploadFile=${completeUploadFile},$thumbnailUrls"
        )
        // When the complete call returns null, an error is thrown and startUpload reports onFail.
        if (completeUploadFile != null) {
            Log.i(
                TAG,
                "do uploadComplete3...$record"
            )
            // 表示上传完成
            uploadEntity.createTime = System.currentTimeMillis()
            // The thumbnail is read from the "defaultRule" key and is an empty string when that
            // key is absent.
            uploadEntity.thumbnailUrl = completeUploadFile.thumbnailUrls["defaultRule"] ?: ""
            // Once FINISH is saved, a later startUpload with this entity reports completion at its
            // early state check.
            uploadEntity.updateUploadState(UploadState.FINISH.ordinal)
            DiskUploadDbRepository.instance.update(uploadEntity)
            Log.i(
                TAG,
                "do uploadComplete4...$record"
            )
            Log.i(
                TAG,
                "do uploadComplete5...[\n $record +\n " +
                        "$uploadEntity]"
            )
            // This callback runs on the Default dispatcher, not on Main as in checkUploaded.
            listener.onComplete(record)
        } else {
            error("complete upload file fail")
        }
        //  ====== 第四步：调用完成接口 结束 =======
    }

    /**
     * This value is compared with record.uploadNetwork in canUpload.
     */
    private const val NETWORK_OPTION_ALL = 0

    /**
     * The scope is not bound to any lifecycle, so a job ends only by finishing, failing or being
     * cancelled through stopUpload.
     */
    private val mScope = CoroutineScope(Dispatchers.Default)
    fun init(context: Context, config: HttpConfig) {

    }

}
