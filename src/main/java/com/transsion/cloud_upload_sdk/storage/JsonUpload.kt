/*
 * Uploads a request's JSON payload through a Retrofit upload service and reports the outcome to
 * the completion handler. startToUpload fills ids from locally stored ones, sends the payload on
 * an IO coroutine, and on success stores the scene's operate version and local id mapping, then
 * asks the download API to fetch any unsynced data. Failures go to a coroutine exception handler
 * that restarts the whole upload while retryCount is at most config.retryMax, and otherwise
 * completes with code -1.
 */
package com.transsion.cloud_upload_sdk.storage

import com.transsion.cloud_download_sdk.httpservice.UploadHttpService
import com.transsion.cloud_upload_sdk.httpservice.ResponseHelper
import com.transsion.cloud_upload_sdk.httpservice.info.UploadResponseInfo
import com.transsion.cloud_upload_sdk.utils.LogUtil
import com.transsion.cloud_upload_sdk.utils.StringUtils
import com.transsion.lib_common.router.ApiManager
import com.transsion.lib_http.RetrofitBuildHelper
import com.transsion.lib_http.bean.BaseResult
import com.transsion.lib_http.exception.HttpErrorHandler
import com.transsion.lib_http.exception.HttpExceptionUtil
import com.transsion.lib_http.exception.HttpRequestError
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class JsonUpload protected constructor(
    uploadRequest: UploadRequest,
    completionHandler: BaseUpload.UpTaskCompletionHandler
) : BaseUpload(
    uploadRequest, completionHandler
) {

    override fun getUpType(): String {
        return "json"
    }

    override fun startToUpload() {
        super.startToUpload()
        LogUtil.i("key:" + StringUtils.toNonnullString(key) + " JSON上传")

        // Receives any exception thrown inside the IO coroutine it is attached to, including
        // failures from the upload call itself.
        val exceptionHandler = CoroutineExceptionHandler { _, e ->
            HttpExceptionUtil.catchException(e, object :
                HttpErrorHandler {
                override fun onError(fail: HttpRequestError) {
                    // A timeout, for example, yields "network timeout"; any error type not listed
                    // becomes "server_error".
                    val errorMessage = when (fail) {
                        is HttpRequestError.NetworkError -> "network error"
                        is HttpRequestError.TimeoutError -> "network timeout"
                        is HttpRequestError.EmptyError -> "result empty"
                        else -> "server_error"
                    }
                    e.printStackTrace()
                    // Retry until the configured maximum is exceeded
                    if (uploadRequest.retryCount <= config.retryMax) {
                        // The count is raised only after startToUpload returns, that is, after the
                        // new attempt has been launched.
                        startToUpload().also { ++uploadRequest.retryCount }
                        return
                    }
                    completionHandler.complete(
                        BaseResult.error(-1, errorMessage), key, null
                    )
                }
            })
        }

        CoroutineScope(Dispatchers.Main).launch {
            val uploadHttpService = RetrofitBuildHelper.create(UploadHttpService::class.java)
            var result: BaseResult<UploadResponseInfo>? = null
            // The request runs in its own IO scope with the exception handler attached; the outer
            // Main launch only builds the service.
            CoroutineScope(Dispatchers.IO).launch(exceptionHandler) {
                ResponseHelper.setIdByLocalId(config, uploadRequest.jsonUploadInfo)
                result = uploadHttpService.uploadData(uploadRequest.jsonUploadInfo)
                // A null result ends the coroutine without calling the completion handler.
                result?.let { res ->
                    val resultStr = GsonUtils.toJson(res.data)
                    if (res.success()) {
                        res.data?.let {
                            SPUtils.getInstance(config.tag)
                                .put("operateVersion_" + it.scene, it.operateVersion)
                            ResponseHelper.saveLocalIdKV(config, it)
                            if (!it.noSyncDataList.isEmpty) {
                                // A download is requested only when the server lists unsynced
                                // entries, and it is skipped if mDownloadApi is null.
                                ApiManager.mDownloadApi?.download(it.scene, GsonUtils.toJson(it.noSyncDataList))
                            }
                        }
                    }
                    // Runs for both successful and failed responses.
                    completionHandler.complete(BaseResult.result(res), key, resultStr)
                }
            }
        }
    }
}
