/*
 * Wraps calls to a cloud backup HTTP service. Each public method creates a Retrofit service,
 * launches a coroutine on the IO dispatcher and reports the outcome through a
 * CloudCompletionHandler. A shared cancel flag, set by cancel, is checked and cleared by
 * consumeCancel in both backup paths, so a single cancel aborts only the first backup check that
 * sees it. Exceptions thrown inside the coroutines reach errorHandler, which reports them to the
 * listener as error results with code -1. Successful synchronous backups are handed to the backup
 * data processor, and file-id lists are turned into LocalDataInfo entries stored through
 * ResponseHelper.
 */
package com.transsion.cloud_client_sdk.httpservice

import android.text.TextUtils
import com.transsion.cloud_client_sdk.CloudSdkOptions
import com.transsion.cloud_client_sdk.httpservice.bean.BackupData
import com.transsion.cloud_client_sdk.httpservice.bean.FileIdsRequest
import com.transsion.cloud_client_sdk.httpservice.bean.IdsTotalInfo
import com.transsion.cloud_client_sdk.httpservice.bean.NoSyncCountRequest
import com.transsion.cloud_client_sdk.httpservice.bean.SaveBackupRequest
import com.transsion.cloud_client_sdk.httpservice.bean.SynchronousBackupRequest
import com.transsion.cloud_download_sdk.httpservice.ResponseHelper
import com.transsion.cloud_download_sdk.info.LocalDataInfo
import com.transsion.lib_common.handler.CloudCompletionHandler
import com.transsion.lib_http.RetrofitBuildHelper
import com.transsion.lib_http.bean.BaseResult
import com.transsion.lib_http.exception.HttpErrorHandler
import com.transsion.lib_http.exception.HttpExceptionUtil
import com.transsion.lib_http.exception.HttpRequestError
import com.blankj.utilcode.util.GsonUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CloudHttpHelper {
    /**
     * Written by cancel without a lock; read and cleared by consumeCancel under the instance lock.
     */
    @Volatile
    private var isCancel = false

    /**
     * Synchronized so the test and the reset happen as one step for callers of this method; it
     * returns true once for each time the flag is set.
     */
    @Synchronized
    private fun consumeCancel(): Boolean {
        if (!isCancel) return false
        isCancel = false
        return true
    }

    fun saveBackup(scene: String, options: CloudSdkOptions, listener: CloudCompletionHandler) {
        // Null when there is no processor; TextUtils.isEmpty treats null and "" alike, so both are
        // reported as error -1 under the given scene.
        val data = options.backupDataProcessor?.uploadAllData()
        if (TextUtils.isEmpty(data)) {
            listener.complete(scene, BaseResult.error(-1, "data is empty"), null)
            return
        }
        // The `!!` cannot throw here, because isEmpty has already returned false for this value.
        val backupData = BackupData(scene, data!!)
        val list = ArrayList<BackupData>()
        list.add(backupData)
        saveBackup(list, options, listener)
    }

    fun synchronousBackup(
        options: CloudSdkOptions,
        scene: String,
        deviceId: String,
        listener: CloudCompletionHandler
    ) {
        val request = ArrayList<String>()
        request.add(scene)
        synchronousBackup(request, deviceId, options, listener)
    }

    fun synchronousBackup(
        request: List<String>,
        deviceId: String,
        options: CloudSdkOptions,
        listener: CloudCompletionHandler
    ) {
        // A cancel is reported with code 2 under options.scene, not under the requested scenes.
        if (consumeCancel()) {
            listener.complete(options.scene, BaseResult.error(2, "cancel"), null)
            return
        }
        val apiService =
            RetrofitBuildHelper.create(CloudHttpService::class.java)
        CoroutineScope(Dispatchers.IO).launch(errorHandler(listener)) {
            val backupRequest =
                SynchronousBackupRequest(request, deviceId)
            // A second check on the IO thread catches a cancel that arrives after launch but
            // before the network call.
            if (consumeCancel()) {
                listener.complete(options.scene, BaseResult.error(2, "cancel"), null)
                return@launch
            }
            val result = apiService.synchronousBackup(backupRequest)
            // When the service returns null, no completion is sent to the listener.
            result?.apply {
                if (success()) {
                    // Only the data of the first returned item is saved locally, and only on
                    // success; any further items are ignored.
                    options.backupDataProcessor?.saveData(data?.firstOrNull()?.data)
                }
                listener.complete(
                    "synchronousBackup",
                    BaseResult.result(this),
                    GsonUtils.toJson(data)
                )
            }
        }
    }

    fun saveBackup(
        request: List<BackupData>,
        options: CloudSdkOptions,
        listener: CloudCompletionHandler
    ) {
        if (consumeCancel()) {
            listener.complete(options.scene, BaseResult.error(2, "cancel"), null)
            return
        }
        val apiService =
            RetrofitBuildHelper.create(CloudHttpService::class.java)
        CoroutineScope(Dispatchers.IO).launch(errorHandler(listener)) {
            try {
                val saveBackupRequest =
                    SaveBackupRequest(request)
                val result = apiService.saveBackup(saveBackupRequest)
                // Here the check runs after the request has returned, so the server has already
                // handled the save but the caller is told it was cancelled.
                if (consumeCancel()) {
                    listener.complete(options.scene, BaseResult.error(2, "cancel"), null)
                    return@launch
                }
                result?.apply {
                    listener.complete(
                        "saveBackup",
                        BaseResult.result(this),
                        data.toString()
                    )
                }
            } catch (e: Exception) {
                // Exceptions caught here are logged and rethrown to errorHandler, which reports
                // them to the listener.
                e.printStackTrace()
                throw e
            }
        }
    }

    /**
     * Every failure is reported under the name "errorHandler" with code -1. Only the message
     * depends on the error type: a TimeoutError gives "network timeout", and any type other than
     * the three listed gives "server_error".
     */
    private fun errorHandler(listener: CloudCompletionHandler): CoroutineExceptionHandler {
        return CoroutineExceptionHandler { _, exception ->
            HttpExceptionUtil.catchException(exception, object : HttpErrorHandler {
                override fun onError(httpRequestError: HttpRequestError) {
                    listener.complete(
                        ::errorHandler.name,
                        BaseResult.error(
                            -1,
                            when (httpRequestError) {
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
                        ),
                        null
                    )
                }
            })
        }
    }

    /**
     * Passing false clears a pending cancel before any backup method consumes it.
     */
    fun cancel(isCancel: Boolean) {
        this.isCancel = isCancel
    }

    fun getFileIds(
        options: CloudSdkOptions,
        scene: String,
        listener: CloudCompletionHandler
    ) {
        val apiService =
            RetrofitBuildHelper.create(CloudHttpService::class.java)
        CoroutineScope(Dispatchers.IO).launch(errorHandler(listener)) {
            val result = apiService.getFileIds(FileIdsRequest(scene))
            // bean holds the return value of putIdKVMap. It is null when the request failed or
            // returned no data.
            val bean = if (result.success()) {
                result.data?.map {
                    // Versions are stored as strings. The path is defaultFileDir + name + "_File",
                    // so a dir of "/d/" and a name of "a" give "/d/a_File".
                    LocalDataInfo(
                        it.id,
                        it.dataVersion.toString(),
                        it.lastOperateVersion.toString(),
                        options.defaultFileDir + it.name + "_File"
                    )
                }?.let {
                    ResponseHelper.putIdKVMap(scene, options.tag, it)
                }
            } else null
            // The raw id list is passed through in every case. The flag is true only when
            // putIdKVMap returned exactly true.
            val data = IdsTotalInfo(result.data, bean == true)
            listener.complete(::getFileIds.name, BaseResult.result(result), GsonUtils.toJson(data))
        }
    }

    fun loginByToken(listener: CloudCompletionHandler) {
        val apiService =
            RetrofitBuildHelper.create(CloudHttpService::class.java)
        CoroutineScope(Dispatchers.IO).launch(errorHandler(listener)) {
            val result = apiService.loginByToken()
            listener.complete(::loginByToken.name, BaseResult.result(result), null)
        }
    }

    fun noSyncCount(request: NoSyncCountRequest, listener: CloudCompletionHandler) {
        val apiService =
            RetrofitBuildHelper.create(CloudHttpService::class.java)
        CoroutineScope(Dispatchers.IO).launch(errorHandler(listener)) {
            val result = apiService.noSyncCount(request)
            val total = if (result.success()) {
                val data = result.data
                // The count is used only when the server's operateVersion is at least the
                // requested one. For example, request 5, server 7 and count 3 give "3", while
                // request 8 against server 7 gives "0". A failed request also gives 0.
                if (data != null && request.operateVersion <= data.operateVersion) {
                    data.count
                } else {
                    0
                }
            } else 0
            // The count is sent as a decimal string in the data argument, alongside the full
            // result.
            listener.complete(
                ::noSyncCount.name,
                BaseResult.result(result),
                total.toString()
            )
        }
    }
}
