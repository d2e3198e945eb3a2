/*
 * Declares the Retrofit calls for the v2 cloud disk upload flow: getting an upload address,
 * creating a cloud file entry, reporting a finished upload, and restoring a file from the recycle
 * bin. Each call is a suspend POST that sends its request object as the body. Each reply comes
 * wrapped in BaseResult, so callers must unwrap it before using the payload.
 */
package com.transsion.cloud_upload_sdk.v2.api

import com.transsion.cloud_upload_sdk.v2.model.CloudFile
import com.transsion.cloud_upload_sdk.v2.model.CompleteUploadFileRequest
import com.transsion.cloud_upload_sdk.v2.model.CreateFileRequest
import com.transsion.cloud_upload_sdk.v2.model.CreateFileRst
import com.transsion.cloud_upload_sdk.v2.model.GetUploadUrlRequest
import com.transsion.cloud_upload_sdk.v2.model.GetUploadUrlRst
import com.transsion.cloud_upload_sdk.v2.model.RestoreParentFileRequest
import com.transsion.lib_http.bean.BaseResult
import retrofit2.http.Body
import retrofit2.http.POST

interface DiskUploadService {
    // 获取上传地址
    @POST("os-cloud-disk/v2/file/get_upload_url")
    suspend fun getUploadUrl(@Body request: GetUploadUrlRequest): BaseResult<GetUploadUrlRst>

    // 创建 云空间文件
    @POST("os-cloud-disk/v2/file/create")
    suspend fun createFile(@Body request: CreateFileRequest): BaseResult<CreateFileRst>

    // 完成上传 通知服务器
    @POST("os-cloud-disk/v2/file/complete")
    suspend fun completeUploadFile(@Body request: CompleteUploadFileRequest): BaseResult<CloudFile>

    // 恢复文件
    @POST("os-cloud-disk/v2/recyclebin/restore")
    suspend fun restoreFile(@Body request: RestoreParentFileRequest): BaseResult<CloudFile>
}
