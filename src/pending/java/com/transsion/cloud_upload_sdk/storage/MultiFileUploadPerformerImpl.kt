/*
 * Runs a multi-file upload in coroutines on the IO dispatcher. serverInit either registers the
 * upload with the server or, when a saved record and a verify URL exist, asks the server for
 * per-chunk break points and moves local offsets to match. uploadNextData then takes one pending
 * chunk per call, scrambles its bytes with a random number, puts a header in front and sends the
 * result to the chunk's URL through uploadToOSS, moving the chunk between Uploading, Complete and
 * WaitToUpload. completeUpload reports the final status, stores the returned operate version and
 * local ids, and may start a download of unsynced data. All three coroutines share
 * exceptionHandler, which turns any thrown error into a -1 error result.
 */
package com.transsion.cloud_upload_sdk.storage

import com.transsion.cloud_download_sdk.httpservice.UploadHttpService
import com.transsion.cloud_upload_sdk.httpservice.ResponseHelper
import com.transsion.cloud_upload_sdk.httpservice.info.FileBreakPointList
import com.transsion.cloud_upload_sdk.httpservice.info.FileVerifyInfo
import com.transsion.cloud_upload_sdk.httpservice.info.UploadResponseInfo
import com.transsion.cloud_upload_sdk.httpservice.info.UploadStatueInfo
import com.transsion.cloud_upload_sdk.utils.LogUtil
import com.transsion.cloud_upload_sdk.utils.StringUtils
import com.transsion.cloud_upload_sdk.utils.Utils
import com.transsion.lib_common.router.ApiManager
import com.transsion.lib_http.RetrofitBuildHelper
import com.transsion.lib_http.bean.BaseResult
import com.transsion.lib_http.exception.HttpErrorHandler
import com.transsion.lib_http.exception.HttpExceptionUtil
import com.transsion.lib_http.exception.HttpRequestError
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.transsion.lib_http.utils.EncryptionUtil
import com.transsion.lib_http.utils.OSSUtil
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject

/**
 * Gets the request state and shared helpers such as config, key, isUseRecord, recordUploadInfo and
 * notifyProgress from UploadPerformer. Each step hands its outcome to a completion handler instead
 * of returning it.
 */
class MultiFileUploadPerformerImpl(uploadRequest: UploadRequest) :
    UploadPerformer(uploadRequest) {


    /**
     * Restoring a saved request is left entirely to UploadRequest.infoFromJson, which gets the
     * existing request and the stored JSON.
     */
    override fun getUploadInfoFromJson(
        request: UploadRequest,
        jsonObject: JSONObject
    ): UploadRequest {
        return UploadRequest.infoFromJson(request, jsonObject)
    }

    /**
     * With no usable record or no verify URL it runs the pre-upload request; otherwise it runs the
     * break-point check. On every path completeHandler.complete is called once, either directly or
     * through exceptionHandler.
     */
    override fun serverInit(completeHandler: PartsUploadPerformerCompleteHandler) {

        val uploadHttpService = RetrofitBuildHelper.create(UploadHttpService::class.java)
        // Any exception thrown inside, including from the HTTP calls, reaches exceptionHandler and
        // is reported with code -1.
        CoroutineScope(Dispatchers.IO).launch(exceptionHandler(completeHandler, null)) {

            if (!isUseRecord || uploadRequest.verifyUrl.isNullOrEmpty()) {
                // The init payload is built from the request and gets local id entries added by
                // ResponseHelper before it is sent as a JSON body.
                val paramJson = uploadRequest.toDataInit()
                ResponseHelper.setLocalIdKV(config, paramJson)
                val mediaType = "application/json".toMediaType()
                val requestBody = paramJson.toString().toRequestBody(mediaType)

                val baseResult = uploadHttpService.preUploadFile(requestBody)
                if (baseResult.success()) {

                    // The server reply is turned back into a JSONObject through Gson because
                    // setUploadInitData takes JSON. The flag it returns decides below whether the
                    // file is reported as already on the cloud.
                    val useCache =
                        uploadRequest.setUploadInitData(JSONObject(GsonUtils.toJson(baseResult.data!!)))
                    // A status of 2 ends the step with error 21, and the raw reply data is still
                    // passed along as the second argument.
                    if (uploadRequest.status == 2) {

                        val errorResult = BaseResult.error<JSONObject>(
                            21,
                            "cloud is full"
                        )
                        completeHandler.complete(errorResult, GsonUtils.toJson(baseResult.data!!))
                        return@launch

                    } else if (uploadRequest.needRemoveType <= 0) {
                        if (!useCache) {

                            val errorResult = BaseResult.error<JSONObject>(
                                5,
                                "this file on the cloud"
                            )
                            completeHandler.complete(errorResult, GsonUtils.toJson(baseResult.data!!))
                            return@launch
                        } else {
                            //有缓存数据的情况
                            recordUploadInfo()
                        }

                    }

                }

                // Reached when the reply failed, when needRemoveType is positive, or after cached
                // data was saved. The server result is forwarded as it is.
                val result = BaseResult.result<UploadResponseInfo>(baseResult)
                completeHandler.complete(result, GsonUtils.toJson(baseResult.data))

            } else {
                // 根据校验url校验断点位置，容错
                val fileBreakPointList = ArrayList<FileVerifyInfo>()
                for (info in uploadRequest.uploadInfos) {
                    for (data in info.dataList) {
                        val fileKey = data.fileKey
                        val size = data.size
                        fileBreakPointList.add(FileVerifyInfo(fileKey, size))
                    }
                }

                // The list is serialized and encrypted, and the ciphertext is signed. The
                // signature goes as a call argument and the ciphertext as the form field.
                val encrypt =
                    EncryptionUtil.encrypt(GsonUtils.toJson(FileBreakPointList(fileBreakPointList)))
                val value = EncryptionUtil.sign(encrypt)
                val requestBodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                requestBodyBuilder.addFormDataPart("fileBreakPointList", encrypt)
                val requestBody = requestBodyBuilder.build()
                val baseResult =
                    uploadHttpService.getBreakPoint(value, uploadRequest.verifyUrl, requestBody)

                if (baseResult.success()) {
                    // index walks the flat reply list in the order the request was built. If the
                    // reply data is null or shorter than the chunk count, the lookup throws and
                    // the error reaches exceptionHandler.
                    var index = 0
                    for (info in uploadRequest.uploadInfos) {
                        for (data in info.dataList) {
                            // 取最接近内容
                            if (baseResult.data?.get(index)!! > 0) {
                                // The server's stored count wins. A server value of 3000 against a
                                // local 5000 resumes at 3000, and a local 1000 becomes 3000. Zero or
                                // negative server values leave the local offset as it is.
                                data.offset = baseResult.data?.get(index)!!
                            }
                            index++
                        }
                    }
                }

                // A failed check is passed on as well, leaving local offsets unchanged, so the
                // caller decides what it means.
                val result = BaseResult.result<UploadResponseInfo>(baseResult)
                completeHandler.complete(result, GsonUtils.toJson(baseResult.data))
            }
        }
    }

    /**
     * Sends the pre-upload id and a flag that is true when the upload was a removal or every chunk
     * is uploaded.
     */
    override fun completeUpload(completeHandler: PartsUploadPerformerCompleteHandler) {

        val uploadHttpService = RetrofitBuildHelper.create(UploadHttpService::class.java)
        CoroutineScope(Dispatchers.IO).launch(exceptionHandler(completeHandler, null)) {

            val baseResult = uploadHttpService.uploadFileStatus(
                UploadStatueInfo(
                    uploadRequest.preUploadId,
                    uploadRequest.isRemoveStatus || uploadRequest.isAllUploaded
                )
            )

            // If the call returns null, nothing is reported on this path.
            baseResult?.let {
                val responseInfo = baseResult.data

                if (baseResult.success()) {
                    responseInfo?.let {

                        // The operate version is kept per scene in the preferences named by
                        // config.tag, under operateVersion_ followed by the scene.
                        SPUtils.getInstance(config.tag)
                            .put("operateVersion_${it.scene}", it.operateVersion)

                        ResponseHelper.saveLocalIdKV(config, it)

                        // Data the server lists as not yet synced is handed to the download API as
                        // a JSON string, if that API is set.
                        if (it.noSyncDataList.isNotEmpty()) {
                            ApiManager.mDownloadApi?.download(it.scene, GsonUtils.toJson(it.noSyncDataList))
                        }

                    }
                    // Final progress is pushed only for uploads where needRemoveType is zero or
                    // negative.
                    if (uploadRequest.needRemoveType <= 0) {
                        notifyProgress(true)
                    }

                }

                val result = BaseResult.result<UploadResponseInfo>(baseResult)
                completeHandler.complete(result, GsonUtils.toJson(baseResult.data))
            }
        }
    }

    /**
     * Reports finished only when the uploaded size equals the source size. For example, 3000 of
     * 5000 notifies false, and 5000 of 5000 notifies true.
     */
    private val progressHandler = RequestProgressHandler { progress, total ->
        notifyProgress(progress == total)
    }

    /**
     * Reports to whichever of the two handlers is non-null. Each caller in this class passes
     * exactly one of them.
     */
    private fun exceptionHandler(
        completeHandler: PartsUploadPerformerCompleteHandler?,
        dataCompleteHandler: PartsUploadPerformerDataCompleteHandler?
    ): CoroutineExceptionHandler {
        return object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {

            override fun handleException(context: CoroutineContext, exception: Throwable) {

                HttpExceptionUtil.catchException(exception, object : HttpErrorHandler {
                    override fun onError(e: HttpRequestError) {
                        // Network, timeout and empty errors get fixed messages. Any other error
                        // uses the exception's own message, or server_error when it has none.
                        var msg = ""
                        when (e) {
                            is HttpRequestError.NetworkError -> msg = "network error"
                            is HttpRequestError.TimeoutError -> msg = "network timeout"
                            is HttpRequestError.EmptyError -> msg = "result empty"
                            else -> msg = if (exception.message == null) "server_error" else exception.message!!
                        }

                        completeHandler?.complete(BaseResult.error(-1, msg), null)
                        // The data handler gets true as its first argument, as on every failure
                        // path in this class.
                        dataCompleteHandler?.complete(true, BaseResult.error(-1, msg), null)
                    }

                })

                exception.printStackTrace()
            }
        }
    }

    /**
     * Handles at most one chunk per call. The first argument to complete is false when a chunk
     * finished, was skipped or everything was already uploaded, and true on a failure or when no
     * chunk is returned.
     */
    override fun uploadNextData(completeHandler: PartsUploadPerformerDataCompleteHandler) {

        try {
            CoroutineScope(Dispatchers.IO).launch(exceptionHandler(null, completeHandler)) {

                // Any uploadInfo type other than UploadInfoImpl makes this cast throw inside the
                // coroutine, so the error reaches exceptionHandler.
                val uploadInfoImpl = uploadRequest.uploadInfo as UploadInfoImpl

                if (uploadInfoImpl.isAllUploaded) {
                    completeHandler.complete(false, BaseResult.success(), null)
                    return@launch
                }

                var data: UploadData? = uploadInfoImpl.nextUploadData()

                // The chunk is marked Uploading first. Success later sets Complete, and failure
                // resets it to WaitToUpload.
                data?.updateState(UploadData.State.Uploading)

                if (data == null) {
                    LogUtil.i("key:${StringUtils.toNonnullString(key)} no data left")
                    // A request with sourceSize 0 gets error 4; any other request gets the generic
                    // no-chunk error.
                    completeHandler.complete(
                        true,
                        if (uploadRequest.sourceSize == 0L) BaseResult.error(4, "file is empty") else BaseResult.error(
                            -1,
                            "no chunk left"
                        ), null
                    )
                    return@launch
                }
                val fileKey = data.fileKey
                // A chunk with no file key is marked Complete without sending anything, and the
                // step reports success so the caller moves on.
                if (fileKey.isNullOrEmpty()) {
                    data.updateState(UploadData.State.Complete)
                    notifyProgress(false)
                    completeHandler.complete(false, BaseResult.success(), null)
                } else {
                    // 加密对象
                    val randomNumber = Utils.getRandomNumber().toInt()
                    val encryptionValue =
                        Utils.fileConfound(data.data, data.size.toInt(), randomNumber)
                    val headerBytes = OSSUtil.fileHeadConfound(randomNumber.toLong())
                    val bytesWithoutTokenA = OSSUtil.addBytes(headerBytes, encryptionValue)
                    uploadToOSS(bytesWithoutTokenA, data, completeHandler)

                }

            }
        } catch (e: Exception) {
            LogUtil.i("key:${StringUtils.toNonnullString(key)} ${e.message}")
            completeHandler.complete(true, BaseResult.error(-1, e.message), null)
        }


    }

    /**
     * Sends the prepared bytes to the chunk's uploadUrl asynchronously. The outcome arrives on the
     * callback rather than in the calling coroutine.
     */
    fun uploadToOSS(
        bytes: ByteArray, data: UploadData,
        completeHandler: PartsUploadPerformerDataCompleteHandler
    ) {
        AliObjectUpload.getInstance(uploadRequest.config.mOkHttpClient).putObjectToOssWithAsync(
            data.uploadUrl,
            bytes,
            object : AliObjectUpload.AliObjectUploadCallback {
                override fun onFailure(message: String) {
                    data.updateState(UploadData.State.WaitToUpload)
                    completeHandler.complete(true, BaseResult.error(-1, message), null)
                }

                override fun onResponse(call: Call, response: Response?) {
                    if (response != null && response.isSuccessful) {

                        // On success the order is chunk state, saved record, progress notice,
                        // progress check, then completion.
                        data.updateState(UploadData.State.Complete)

                        recordUploadInfo()
                        notifyProgress(false)

                        progressHandler.progress(
                            uploadRequest.uploadSize(),
                            uploadRequest.sourceSize
                        )

                        // The response body is read once and wrapped with 0, the HTTP status code
                        // and the body text, which is empty if the body is absent. The response's
                        // text form goes to the caller as the third argument.
                        val baseResult = BaseResult<String>(
                            0,
                            response.code,
                            response.body?.string() ?: "",
                            System.currentTimeMillis(),
                            false, true
                        )
                        completeHandler.complete(
                            false,
                            BaseResult.result(baseResult),
                            response.toString()
                        )

                    } else {
                        // A failed or missing response resets the chunk to WaitToUpload and
                        // reports failure, the same as onFailure.
                        data.updateState(UploadData.State.WaitToUpload)
                        completeHandler.complete(
                            true,
                            BaseResult.error(-1, "failed to upload file"),
                            null
                        )

                    }
                }
            })
    }
}
