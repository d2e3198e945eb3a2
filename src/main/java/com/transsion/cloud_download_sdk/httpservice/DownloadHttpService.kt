/*
 * Declares a Retrofit service with two suspend POST calls for cloud downloads: one posts a
 * download request for metadata, the other asks the cloud disk for a download URL; both return
 * BaseResult wrappers.
 */
package com.transsion.cloud_download_sdk.httpservice

import retrofit2.http.Body
import retrofit2.http.POST
import com.transsion.cloud_download_sdk.info.DataInfo
import com.transsion.cloud_download_sdk.info.DownloadRequest
import com.transsion.cloud_download_sdk.model.GetDownloadUrlRequest
import com.transsion.cloud_download_sdk.model.GetDownloadUrlResult
import com.transsion.lib_http.bean.BaseResult
import com.transsion.lib_http.converter.UseGson

interface DownloadHttpService {

    @UseGson
    @POST("/os-cloud-meta/download")
    suspend fun downloadFirst(@Body data: DownloadRequest): BaseResult<DataInfo>

    @POST("os-cloud-disk/v2/file/get_download_url")
    suspend fun getDownloadUrl(@Body request: GetDownloadUrlRequest): BaseResult<GetDownloadUrlResult>
}
