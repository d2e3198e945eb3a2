/*
 * Uploads a request's files to object storage after masking each file's bytes. The service is
 * first asked for one upload URL per file. Then, on an IO coroutine, each file is masked with a
 * fresh random number, a header built from that mask is put in front, and the bytes are sent to
 * the URL at the same index. Progress is reported as a running total of file sizes. A map from
 * file name to URL for the successful uploads goes to completeAction with the final outcome.
 * Exceptions are turned into error results by the handler that startToUpload builds.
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
import com.transsion.lib_http.utils.OSSUtil
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import org.json.JSONObject

/**
 * The protected constructor means instances come from subclasses or companion code. The request,
 * config, key and completeAction come from BaseUpload.
 */
open class EasyUploadWithEncryption protected constructor(
    uploadRequest: UploadRequest,
    completionHandler: UpTaskCompletionHandler
) : BaseUpload(uploadRequest, completionHandler) {
    /**
     * Sends cumulative byte counts for this key to the progress handler from the config.
     */
    private val upProgress = UpProgress(config.progressHandler)


    /**
     * Returns null when the name is null or empty, when the array is null, or when writing throws.
     * Otherwise the file is created in the SDK directory, and an existing file with that name is
     * overwritten.
     */
    private fun saveBytesToFile(array: ByteArray?, fileName: String?): File? {
        var outStream: FileOutputStream? = null
        try {
            if (!TextUtils.isEmpty(fileName) && fileName != null && array != null) {
                val file = File(Utils.sdkDirectory(), fileName)
                outStream = FileOutputStream(file)
                outStream.write(array) //写入文件内容
                outStream.close() //刷新缓冲区
                return file
            }
        } catch (e: Exception) {
            LogUtil.e("EasyUpload-saveBytesToFile")
            outStream?.close()
        }
        return null
    }

    /**
     * Work runs in two steps: the service is built on the main dispatcher, and the network calls
     * run on an IO coroutine. The handler is attached only to that IO coroutine.
     */
    private fun uploadToOssByFileSource(handler: CoroutineExceptionHandler) {

        val scopeMain = CoroutineScope(Dispatchers.Main)
        scopeMain.launch {
            val httpService = RetrofitBuildHelper.create(UploadHttpService::class.java)

            val map = mutableMapOf<String, String>()
            val uploadFileSourceInfos = uploadRequest.fileSourceInfos
            // Sum of all declared sizes, used as the progress denominator. Example: sizes 100 and
            // 300 give 400.
            var totalSize = 0
            for (uploadFileSourceInfo in uploadFileSourceInfos) {
                totalSize += uploadFileSourceInfo.size
            }
            var saveSuccess = 0L

            // Any exception thrown here, including one from getFileSource, is sent to handler
            // instead of reaching completeAction directly.
            CoroutineScope(Dispatchers.IO).launch(handler) {

                // Only the name and size of each file are sent when asking for URLs. The third
                // field is left null.
                val uploadSourceInfo   = mutableListOf<UploadFileSourceInfo>()
                for (it in uploadRequest.fileSourceInfos) {
                    uploadSourceInfo.add(UploadFileSourceInfo(it.name,it.size,null))
                }
                var body = UploadFileBodyInfo(uploadSourceInfo)
                val result: BaseResult<List<UploadUrlInfo>>? = httpService.getFileSource(body)
                // A null result is not treated as an error. It skips the loop and completes with a
                // null outcome.
                if (result != null && !result.success()) {
                    completeAction(BaseResult.error(result.code, result.message),
                        GsonUtils.toJson(map))
                    return@launch
                }
                // Cancel code 2 is reported before any bytes are sent.
                if (uploadRequest.cancelHandler?.isCancel(key) == true) {
                    completeAction(
                        BaseResult.error(
                            2,
                            "cancel"
                        ), null
                    )
                    return@launch
                }

                // Once a file fails, later successes do not overwrite its outcome; otherwise it holds
                // the last file's outcome, and it stays null when result or its data is null or empty.
                var baseResult: BaseResult<JSONObject>? = null
                var failed = false
                // Each URL entry is paired with the source info at the same position in
                // fileSourceInfos.
                result?.data?.forEachIndexed { index, urlInfo ->
                        if (uploadRequest.cancelHandler?.isCancel(key) == true) {
                            completeAction(
                                BaseResult.error(
                                    2,
                                    "cancel"
                                ), null
                            )
                            // This exits the whole IO coroutine, so notifyDone and the final
                            // completeAction are skipped after a cancel.
                            return@launch
                        }



                        // A new mask is drawn for each file, so each upload carries its own
                        // header.
                        val fileMask      = Utils.getRandomNumber()
                        val fileConfound  = Utils.fileConfound(uploadRequest.fileSourceInfos[index].file, uploadRequest.fileSourceInfos[index].size  , fileMask)     //文件加密
                        val headConfound = OSSUtil.fileHeadConfound(fileMask)
                        val fileUpBytes  = OSSUtil.addBytes(headConfound,fileConfound)

                        val response = AliObjectUpload.getInstance(uploadRequest.config.mOkHttpClient)
                            .putObjectToOssWithoutCallback(urlInfo.uploadUrl, fileUpBytes)

                        // A null response is recorded as failure code 1 with a null message.
                        if (response == null) {
                            failed = true
                            baseResult = BaseResult.result(
                                BaseResult(
                                    1,
                                    response?.message,
                                    response?.headers.toString(),
                                    System.currentTimeMillis(),
                                    false,
                                    false
                                )
                            )
                        } else {
                            if (response.isSuccessful) {
                                // If two files share a name, the later URL replaces the earlier
                                // one in the map.
                                map[uploadRequest.fileSourceInfos[index].name] =urlInfo.url

                                saveSuccess += uploadRequest.fileSourceInfos[index].size
                                // With sizes 100 and 300, this reports 100/400 and then 400/400.
                                // Failed files add nothing, so the count can stop short of the
                                // total.
                                upProgress.progress(key, saveSuccess, totalSize)
                                // The guard keeps an earlier failure as the reported outcome.
                                if (!failed) baseResult = BaseResult.result(
                                    BaseResult(
                                        0,
                                        response.message,
                                        response.headers.toString(),
                                        System.currentTimeMillis(),
                                        false,
                                        true
                                    )
                                )
                            } else {
                                failed = true
                                baseResult = BaseResult.result(
                                    BaseResult(
                                        1,
                                        response.message,
                                        response.headers.toString(),
                                        System.currentTimeMillis(),
                                        false,
                                        false
                                    )
                                )
                            }
                        }
                }
                // This runs once all entries are handled, whatever the per-file outcomes were.
                upProgress.notifyDone(key, totalSize)
                completeAction(baseResult, GsonUtils.toJson(map))
            }
        }
    }


    /**
     * Upload type label reported for this upload.
     */
    override fun getUpType(): String {
        return "form"
    }

    /**
     * The superclass step runs first, then the upload starts with an exception handler.
     */
    override fun startToUpload() {
        super.startToUpload()
        LogUtil.i("key:" + StringUtils.toNonnullString(key) + " 快速上传")
        val handler = CoroutineExceptionHandler { _, exception ->
            HttpExceptionUtil.catchException(exception, object : HttpErrorHandler {
                override fun onError(httpRequestError: HttpRequestError) {
                    // Network, timeout and empty-result errors get their own messages. Every other
                    // error becomes "server_error".
                    val errorMessage: String = when (httpRequestError) {
                        is HttpRequestError.NetworkError -> {// 网路问题/连接错误/无网络
                            "network error"
                        }

                        is HttpRequestError.TimeoutError -> {// 网络超时
                            "network timeout"
                        }

                        is HttpRequestError.EmptyError -> {// 接口返回为空
                            "result empty"
                        }

                        else -> {// 服务异常、空指针异常、类型转换异常等等
                            "server_error"
                        }
                    }
                    // Exceptions complete with code -1 and no map, unlike cancel (2) and per-file
                    // failure (1).
                    completeAction(BaseResult.error(-1, errorMessage), null)
                }
            })
        }
        uploadToOssByFileSource(handler)
    }
}
