/*
 * Runs one upload attempt for a record. It first checks account, connectivity and canUpload. It
 * then either marks a known upload as finished, or fetches upload URL info, uploads the parts and
 * completes the file. A failed check throws a DiskErrorInfo into the same catch that handles
 * network and API errors. That handler maps the exception type to an error code, records it with
 * updateError and reports onFail or onPause on uploadListener.
 */
package com.transsion.cloud_client_sdk.db.transfer.upload

import android.util.Log
import com.transsion.cloud_upload_sdk.v2.DiskErrorInfo
import com.transsion.cloud_upload_sdk.v2.UploadState
import com.transsion.component.network.ApiException
import com.transsion.cloud_upload_sdk.v2.db.DiskUploadDbRepository
import com.transsion.cloud_upload_sdk.v2.model.FileUploadRecord
import com.transsion.lib_http.exception.NoConnectivityException
import com.blankj.utilcode.util.NetworkUtils
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.net.UnknownServiceException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * 分块上传文件
 */
internal suspend fun DiskUploadManager.uploadFileJob(
    coroutineScope: CoroutineScope, from: String, checkInfo: FileUploadRecord
) {
    // The single Throwable handler below catches every throw from this block, including the
    // precondition errors, and reports it through uploadListener; none is rethrown.
    try {
        Log.i("DUM/DiskUploadManager", "do uploadFileJob【$from】...[${checkInfo.fileName}, length=${checkInfo.fileSize}]")

        // Checks run in order: account, then network, then canUpload, and the first one that fails
        // decides which error is thrown.
        if (DiskUploadManager.isAccountValid()) {
            if (NetworkUtils.isConnected()) {
                if (canUpload(checkInfo)) {
                    checkInfo.let { record ->
                        Log.i(
                            "DUM/DiskUploadManager",
                            "3--1---1 ====${record}"
                        )

                        // Records flagged rapidUpload are only logged here, with no upload and no
                        // listener callback.
                        if (!record.rapidUpload) {
                            /**
                             * An id already in uploadedKey counts as done. Its entity is set to
                             * FINISH with uploadSize equal to fileSize and saved, then onComplete
                             * fires with no network call.
                             */
                            if (!uploadedKey.contains(record.id)) {
                                val uploadEntity = record.uploadEntity
                                // A null entity gives a null state, which is not FINISH, so it
                                // takes the upload path; a stored FINISH state only triggers
                                // onComplete.
                                if (uploadEntity?.uploadState != UploadState.FINISH.ordinal) {
                                    // URL info is fetched before checkUploaded; when checkUploaded
                                    // returns true, part upload and completion are both skipped.
                                    getUploadUrlInfo(record)
                                    if (!checkUploaded(record)) {
                                        record.coroutineContext = coroutineScope
                                        // Completion is requested only after uploadPart returns
                                        // normally; a throw from uploadPart skips it and goes to
                                        // the handler.
                                        uploadPart(record)
                                        uploadFileComplete(record)
                                    }
                                } else {
                                    uploadListener.onComplete(record)
                                    Log.i(
                                        "DUM/DiskUploadManager",
                                        "do checkUploaded...uploadState is finish"
                                    )
                                }
                            } else {
                                record.uploadEntity?.let { entity ->
                                    entity.uploadState = UploadState.FINISH.ordinal
                                    entity.uploadSize = record.fileSize
                                    DiskUploadDbRepository.instance.update(entity)
                                }
                                uploadListener.onComplete(record)
                                Log.i(
                                    "DUM/DiskUploadManager",
                                    "do checkUploaded...uploadedKey  ${record.rapidUpload}"
                                )
                            }
                        } else {
                            Log.i(
                                "DUM/DiskUploadManager",
                                "do checkUploaded...record.rapidUpload=${record.rapidUpload}"
                            )
                        }


                    }
                } else {
                    throw DiskErrorInfo(DiskErrorInfo.MoblieLimit, "mobile traffic limit")
                }
            } else {
                throw DiskErrorInfo(DiskErrorInfo.Network_NO, "no netwrok")
            }
        } else {
            throw DiskErrorInfo(DiskErrorInfo.ACCOUNT_NULL)
        }

    } catch (e: Throwable) {
        // Branches are tested top to bottom, so the specific types must stay above the Exception
        // branch. For example, a SocketTimeoutException is reported as Timeout with code 9009, not
        // as Unknown with 9000.
        when (e) {
            is UnknownServiceException, is UnknownHostException -> {
                // An unknown host or service is reported as a Server error, with code 9004 passed
                // to updateError.
                updateError(checkInfo, e, "9004")
                uploadListener.onFail(checkInfo, DiskErrorInfo(DiskErrorInfo.Server, e.message.orEmpty()))
            }

            is SocketTimeoutException -> {
                updateError(checkInfo, e, "9009")
                uploadListener.onFail(checkInfo, DiskErrorInfo(DiskErrorInfo.Timeout, e.message.orEmpty()))
            }

            is SocketException, is NoConnectivityException -> {
                updateError(checkInfo, e, "9001")
                uploadListener.onFail(checkInfo, DiskErrorInfo(DiskErrorInfo.Network, e.message.orEmpty()))
            }

            is ApiException -> {
                Log.e("DUM/DiskUploadManager", "upload file fail, [${e.code}], [${e.message}]")
                // ACCOUNT_NULL clears all records and returns before the final error log, with no
                // listener callback.
                if (e.code == DiskErrorInfo.ACCOUNT_NULL) {
                    clearAllRecord()
                    return
                } else if (e.code == DiskErrorInfo.USER_PAUSE) {
                    checkInfo.uploadEntity
                        ?.takeIf { checkInfo.isUserClickPause }?.let {
                            it.uploadState = UploadState.PAUSE.ordinal
                            DiskUploadDbRepository.instance.update(it)
                        }
                    uploadListener.onPause(checkInfo)
                    return
                } else {
                    // Any other API code is passed on both as the updateError code string and as
                    // the DiskErrorInfo code; a null message becomes "unknown error".
                    updateError(checkInfo, e, e.code.toString())
                    uploadListener.onFail(checkInfo, DiskErrorInfo(e.code, e.message ?: "unknown error"))
                }
            }

            is CancellationException -> {
                // Cancellation is reported as a pause, not a failure, and PAUSE is saved only when
                // the user clicked pause.
                checkInfo.uploadEntity
                    ?.takeIf { checkInfo.isUserClickPause }?.let {
                        it.uploadState = UploadState.PAUSE.ordinal
                        DiskUploadDbRepository.instance.update(it)
                    }
                uploadListener.onPause(checkInfo)
            }

            is Exception -> {
                // Any other Exception gets code 9000 and Unknown; throwables that are not
                // Exceptions go to else and skip updateError.
                updateError(checkInfo, e, "9000")
                uploadListener.onFail(checkInfo, DiskErrorInfo(DiskErrorInfo.Unknown, e.message.orEmpty()))
            }

            else -> {
                uploadListener.onFail(checkInfo, DiskErrorInfo(DiskErrorInfo.Unknown, e.message.orEmpty()))
            }
        }

        // Reached by every branch except ACCOUNT_NULL and USER_PAUSE, which return early.
        Log.e("DUM/DiskUploadManager", "upload file fail:${checkInfo.id}", e)
    }
}
