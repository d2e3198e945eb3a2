/*
 * Uploads a request's files in one pass. It asks the upload service for one upload URL per file,
 * then PUTs each file to its URL on an IO coroutine, pairing files and returned URLs by index.
 * Progress goes through upProgress after each successful file. The run ends in completeAction with
 * a result and a JSON map from file name to the returned url. Exceptions thrown inside the
 * coroutine become an error result with code -1 through the handler built in startToUpload.
 */
package com.transsion.cloud_upload_sdk.storage

import android.text.TextUtils
import com.transsion.cloud_download_sdk.httpservice.UploadHttpService
import com.transsion.cloud_upload_sdk.httpservice.info.UploadFileBodyInfo
import com.transsion.cloud_upload_sdk.httpservice.info.UploadFileSourceInfo
import com.transsion.cloud_upload_sdk.httpservice.info.UploadUrlInfo
import com.transsion.cloud_upload_sdk.utils.LogUtil
import com.transsion.cloud_upload_sdk.utils.StringUtils
import com.transsion.cloud_upload_sdk.utils.Utils
import com.transsion.lib_http.RetrofitBuildHelper
import com.transsion.lib_http.bean.BaseResult
import com.transsion.lib_http.exception.HttpErrorHandler
import com.transsion.lib_http.exception.HttpExceptionUtil
import com.transsion.lib_http.exception.HttpRequestError
import com.blankj.utilcode.util.GsonUtils
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Response
import org.json.JSONObject

/**
 *
 * @Package:        com.transsion.cloud_upload_sdk.storage
 * @Description:    快速上传
 *
 */
open class EasyUpload protected constructor(
    uploadRequest: UploadRequest?,
    completionHandler: UpTaskCompletionHandler?
) :
    BaseUpload(uploadRequest, completionHandler) {
    /**
     * Built from config.progressHandler when the object is constructed, and shared by every file
     * of a run so that byte counts add up across files.
     */
    private val upProgress = UpProgress(this.config.progressHandler)

    /*
        * 本地文件上传
        */
    override fun startToUpload() {
        // The base start step runs before the upload coroutine is launched.
        super.startToUpload()
        LogUtil.i("key:" + StringUtils.toNonnullString(key) + " 快速上传")
        // The handler is attached to the IO launch, so an exception from the URL request or a file
        // PUT ends the run here rather than in the normal completeAction at the end of the loop.
        uploadToOssByFileSource(object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(
                context: CoroutineContext, exception: Throwable
            ) {
                HttpExceptionUtil.catchException(exception, object : HttpErrorHandler {
                    override fun onError(httpRequestError: HttpRequestError) {
                        // Only the message tells error kinds apart, because every kind gets code
                        // -1 and the transfer map is passed as null.
                        val errorMsg = when (httpRequestError) {
                            is HttpRequestError.NetworkError -> "network error"
                            is HttpRequestError.TimeoutError -> "network timeout"
                            is HttpRequestError.EmptyError -> "result empty"
                            else -> "server_error"
                        }
                        val errorCode = when (httpRequestError) {
                            else -> -1
                        }
                        completeAction(BaseResult.error(errorCode, errorMsg), null)
                    }
                })
            }
        })
    }

    private fun uploadToOssByFileSource(handler: CoroutineExceptionHandler) {
        // The Main coroutine only sets up the service, the result holder and the counters. The
        // network work runs in a separate IO scope, which is a new scope and not a child, so this
        // coroutine does not wait for it.
        CoroutineScope(Dispatchers.Main).launch {
            val uploadHttpService = RetrofitBuildHelper.create(
                UploadHttpService::class.java
            )
            var uploadUrlListResult: BaseResult<List<UploadUrlInfo>>? = null
            // LinkedHashMap keeps names in upload order. Only files whose PUT succeeded are added,
            // so after a partial failure it lists just the finished ones. A repeated name
            // overwrites the earlier entry.
            val transferPathList: MutableMap<String, String> = LinkedHashMap<String, String>()
            // 计算上传文件总大小
            val allBytes: Int = uploadRequest.fileSourceInfos.map { it.size }.sum()
            var uploadSize = 0L
            CoroutineScope(Dispatchers.IO).launch(handler) {
                val fileSourceInfoList: MutableList<UploadFileSourceInfo> = ArrayList()
                for (fileInfo in uploadRequest.fileSourceInfos) {
                    // Only the name and size are sent when asking for URLs; the third field is
                    // left null.
                    fileSourceInfoList.add(UploadFileSourceInfo(fileInfo.name, fileInfo.size, null))
                }
                val uploadBodyInfo = UploadFileBodyInfo(fileSourceInfoList)
                uploadUrlListResult = uploadHttpService.getFileSource(uploadBodyInfo)
                // A null result skips this branch and leaves ossList null, so no file is sent and
                // completeAction receives a null result with an empty map.
                if (uploadUrlListResult != null && !uploadUrlListResult!!.success()) {
                    completeAction(
                        BaseResult.error(uploadUrlListResult!!.code,
                            uploadUrlListResult!!.message), GsonUtils.toJson(
                            transferPathList
                        )
                    )
                    return@launch
                }
                // 检查是否取消
                if (uploadRequest.cancelHandler != null) {
                    // Cancel is checked here, before any file, and again before each file, so a
                    // file that is already being sent still finishes. A cancel reports code 2 with
                    // no transfer map.
                    val isCancel: Boolean = uploadRequest.cancelHandler.isCancel(key)
                    if (isCancel) {
                        completeAction(BaseResult.error(2, "cancel"),
                            null)
                        return@launch
                    }
                }
                var uploadResult: BaseResult<JSONObject>? = null
                val ossList: List<UploadUrlInfo>? = uploadUrlListResult?.data
                if (ossList != null){
                    // Index i pairs each returned URL with fileSourceInfos[i], so the service list
                    // has to follow the same order as the request's files.
                    for ((i,oss) in ossList.withIndex()){
                        // 检查是否取消
                        if (uploadRequest.cancelHandler != null) {
                            val isCancel: Boolean = uploadRequest.cancelHandler.isCancel(key)
                            if (isCancel) {
                                completeAction(
                                    BaseResult.error(2, "cancel"),
                                    null
                                )
                                return@launch
                            }
                        }
                        val response: Response = AliObjectUpload.getInstance(uploadRequest.config.mOkHttpClient)
                            .putObjectToOssWithoutCallback(oss.uploadUrl,uploadRequest.fileSourceInfos[i].file)
                        if (response==null) {
                            uploadResult = BaseResult.result(
                                BaseResult(1,
                                    response.message,
                                    response.headers.toString(),
                                    System.currentTimeMillis(),
                                    false, false)
                            )
                            continue
                        }
                        // After the 300-byte file of a 1000-byte run succeeds, progress reports
                        // 300 of 1000; after the 700-byte file, 1000 of 1000.
                        if (response.isSuccessful) {// 上传成功
                            transferPathList.put(uploadRequest.fileSourceInfos[i].name, oss.url)
                            uploadSize += uploadRequest.fileSourceInfos[i].size.toLong()
                            // 修改进度
                            upProgress.progress(key, uploadSize, allBytes)
                            // A success result is stored only while uploadResult is unset, so an
                            // earlier failure is not replaced by a later success and reaches
                            // completeAction.
                            if (uploadResult == null) uploadResult = BaseResult.result(
                                BaseResult(0,
                                    response.message,
                                    response.headers.toString(),
                                    System.currentTimeMillis(),
                                    false, true)
                            )
                        }else{
                            // A failure always overwrites uploadResult, so completeAction receives
                            // the message and headers of the last file that failed. The loop then
                            // goes on to the remaining files.
                            uploadResult = BaseResult.result(
                                BaseResult(1,
                                    response.message,
                                    response.headers.toString(),
                                    System.currentTimeMillis(),
                                    false,false)
                            )
                        }
                    }
                }
                // 通知进度完成并回调结果
                upProgress.notifyDone(key, allBytes)
                // Runs after partial failures too. If the URL list is empty, uploadResult is still
                // null when it is passed here.
                completeAction(uploadResult, GsonUtils.toJson(transferPathList))
            }
        }
    }

    /**
     * Writes bytes to a file named fileName under Utils.sdkDirectory(), replacing any file with
     * that name. Returns null for a null or empty name, for null bytes, or when writing fails,
     * which is only logged.
     */
    private fun saveBytesToFile(
        bytes: ByteArray?,
        fileName: String?
    ): File? {
        var outputStream: FileOutputStream? = null
        try {
            if (fileName != null && !TextUtils.isEmpty(fileName)) {
                if (bytes != null) {
                    val file = File(Utils.sdkDirectory(), fileName)
                    outputStream = FileOutputStream(file)
                    outputStream.write(bytes)
                    outputStream.close()
                    return file
                }
            }
        } catch (e: Exception) {
            LogUtil.e("EasyUpload-saveBytesToFile")
            if (outputStream != null) {
                outputStream.close()
            }
        }
        return null
    }

    override fun getUpType(): String {
        // Reports this upload path's type label as form.
        return "form"
    }


}
