/*
 * Fetches a fresh download URL for a task from the HTTP service and copies the reply into
 * FileGetDownloadUrlResp. The caller's thread blocks while the request runs on the IO dispatcher.
 * Any exception yields null instead of a response.
 */
package com.transsion.cloud_download_sdk.v2.download

import android.util.Log

import com.transsion.cloud_download_sdk.httpservice.DownloadHttpService
import com.transsion.cloud_download_sdk.model.GetDownloadUrlRequest
import com.transsion.cloud_download_sdk.model.GetDownloadUrlResult
import com.transsion.cloud_download_sdk.v2.model.FileGetDownloadUrlResp
import com.transsion.lib_http.RetrofitBuildHelper
import com.transsion.lib_http.bean.BaseResult

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

internal class DownloadApi {
    companion object {
        val instance = DownloadApi()
    }

    fun refreshDownloadUrl(task: SDDownloadTask, expireTime: Long): FileGetDownloadUrlResp? {
        // runBlocking holds the calling thread until the IO-dispatched request returns.
        return runBlocking {
            withContext(Dispatchers.IO) {
                try {
                    val param = GetDownloadUrlRequest(task.fileId, task.diskDomain)
                    val httpService = RetrofitBuildHelper.create(DownloadHttpService::class.java)
                    val resp = httpService.getDownloadUrl(param) as BaseResult<GetDownloadUrlResult>
                    FileGetDownloadUrlResp().apply {
                        url = resp.data?.url
                        contentHash = resp.data?.crc64Hash
                        // A missing data body gives a null url and hash and a size of 0, while
                        // code and message still carry the server's status.
                        size = resp.data?.size ?: 0
                        code = resp.code
                        errorMessage = resp.message
                    }
                } catch (e: Exception) {
                    // Failures in building the service or making the request are logged with an
                    // empty tag and become a null result.
                    Log.e("", e.toString())
                    null
                }
            }
        }
    }
}
