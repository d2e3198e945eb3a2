/*
 * Fetches a file's download URL from the server through one Retrofit service shared by all
 * instances. Non-zero response codes are turned into ApiException.
 */
package com.transsion.cloud_download_sdk.api

import com.transsion.cloud_download_sdk.httpservice.DownloadHttpService
import com.transsion.cloud_download_sdk.model.GetDownloadUrlRequest
import com.transsion.cloud_download_sdk.model.GetDownloadUrlResult
import com.transsion.component.network.ApiException
import com.transsion.lib_http.RetrofitBuildHelper

class DownloadRepository {
    companion object {
        private val api: DownloadHttpService =
            RetrofitBuildHelper.create(DownloadHttpService::class.java)
    }

    /**
     *  @Des 获取下载url
     */
    suspend fun getDownloadUrl(fileId: String, diskDomain: String): GetDownloadUrlResult {
        val req = GetDownloadUrlRequest(fileId = fileId, diskDomain = diskDomain)
        val ret = api.getDownloadUrl(req)
        // Any code other than 0 counts as failure, and a null message becomes an empty string.
        if (ret.code != 0) {
            throw ApiException(ret.code, ret.message.orEmpty())
        }
        // A successful response with null data throws NullPointerException here.
        return ret.data!!
    }

}
