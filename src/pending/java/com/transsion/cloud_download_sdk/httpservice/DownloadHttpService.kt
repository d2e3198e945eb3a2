package com.transsion.cloud_download_sdk.httpservice

import ck.a_2
import ck.o_2
import com.transsion.cloud_download_sdk.info.DataInfo
import com.transsion.cloud_download_sdk.info.DownloadRequest
import com.transsion.cloud_download_sdk.model.GetDownloadUrlRequest
import com.transsion.cloud_download_sdk.model.GetDownloadUrlResult
import com.transsion.lib_http.bean.BaseResult
import com.transsion.lib_http.converter.UseGson

/**
 * Both calls are suspend functions, so they must run inside a coroutine.
 */
interface DownloadHttpService {

    @UseGson
    @o_2("/os-cloud-meta/download")
    suspend fun downloadFirst(@a_2 data: DownloadRequest): BaseResult<DataInfo>

    @o_2("os-cloud-disk/v2/file/get_download_url")
    suspend fun getDownloadUrl(@a_2 request: GetDownloadUrlRequest): BaseResult<GetDownloadUrlResult>
}
