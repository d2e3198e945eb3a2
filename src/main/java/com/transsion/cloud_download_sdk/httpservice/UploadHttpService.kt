/*
 * Declares the Retrofit endpoints used for cloud uploads. Each one is a suspend POST marked with
 * UseGson, and each reply comes wrapped in BaseResult. Some calls take a raw RequestBody and
 * others a typed info object. The file-data calls also send Sign and CloudUrl headers.
 * getFileSource returns a list of UploadUrlInfo and getBreakPoint a list of Long values, while
 * uploadData and uploadFileStatus both answer with UploadResponseInfo.
 */
package com.transsion.cloud_download_sdk.httpservice

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import com.google.gson.JsonObject
import com.transsion.cloud_upload_sdk.httpservice.info.PreUploadInfo
import com.transsion.cloud_upload_sdk.httpservice.info.UploadFileBodyInfo
import com.transsion.cloud_upload_sdk.httpservice.info.UploadResponseInfo
import com.transsion.cloud_upload_sdk.httpservice.info.UploadStatueInfo
import com.transsion.cloud_upload_sdk.httpservice.info.UploadUrlInfo
import com.transsion.lib_http.bean.BaseResult
import com.transsion.lib_http.converter.UseGson
import okhttp3.RequestBody

interface UploadHttpService {
    /**
     * Without a leading slash, Retrofit resolves this path against the base URL's own path, while
     * the slash-prefixed paths here resolve from the host root.
     */
    @POST("os-cloud-meta/pre-upload-file")
    @UseGson
    suspend fun preUploadFile(@Body data: RequestBody): BaseResult<JsonObject>

    @POST("/os-cloud-file-manager/file/easy-upload")
    @UseGson
    suspend fun easyUpload(
        @Header("Sign") sign: String,
        @Header("CloudUrl") url: String,
        @Body part: RequestBody
    ): BaseResult<Boolean>

    /**
     *  校验断点续传
     */
    @UseGson
    @POST("/os-cloud-file-manager/file/get-break-point")
    suspend fun getBreakPoint(
        @Header("Sign") sign: String,
        @Header("CloudUrl") url: String,
        @Body data: RequestBody
    ): BaseResult<List<Long>>

    /**
     *  获取文件上传信息
     */
    @UseGson
    @POST("/os-cloud-meta/backups/get-file-source")
    suspend fun getFileSource(@Body data: UploadFileBodyInfo): BaseResult<List<UploadUrlInfo>>

    /**
     *  上传文件数据
     */
    @UseGson
    @POST("/os-cloud-file-manager/file/upload")
    suspend fun uploadFile(
        @Header("Sign") sign: String,
        @Header("CloudUrl") url: String,
        @Body part: RequestBody
    ): BaseResult<Boolean>

    @POST("os-cloud-meta/upload")
    @UseGson
    suspend fun uploadData(@Body data: PreUploadInfo): BaseResult<UploadResponseInfo>

    @POST("os-cloud-meta/upload-file-status")
    @UseGson
    suspend fun uploadFileStatus(@Body data: UploadStatueInfo): BaseResult<UploadResponseInfo>
}
