/*
 * Declares the Retrofit endpoints of the cloud disk service. Each method is a suspend function
 * that POSTs one request object as the JSON body and returns the server reply wrapped in
 * BaseResult. Calls must therefore run inside a coroutine, and a failed HTTP call throws into that
 * coroutine. Listing, recycle-bin listing and search share the paged ApiPageData<CloudFile> reply.
 * Five single-file calls return the resulting CloudFile: completing an upload, getting info,
 * moving, restoring and updating.
 */
package com.transsion.cloud_client_sdk.httpservice

import com.transsion.cloud_client_sdk.httpservice.bean.CloudFile
import com.transsion.cloud_client_sdk.httpservice.bean.CloudSpaceStatistics
import com.transsion.cloud_client_sdk.httpservice.bean.CreateFileResult
import com.transsion.cloud_client_sdk.httpservice.bean.FileCategoryStat
import com.transsion.cloud_client_sdk.httpservice.bean.GetDownloadUrlResult
import com.transsion.cloud_client_sdk.httpservice.model.FileBatchResult
import com.transsion.cloud_client_sdk.httpservice.model.MoveFileBatchResult
import com.transsion.cloud_client_sdk.httpservice.model.RestoreFileBatchResult
import com.transsion.cloud_client_sdk.httpservice.requests.ClearRecycleBinRequest
import com.transsion.cloud_client_sdk.httpservice.requests.CompleteUploadFileRequest
import com.transsion.cloud_client_sdk.httpservice.requests.CreateFileRequest
import com.transsion.cloud_client_sdk.httpservice.requests.DeleteFileBatchRequest
import com.transsion.cloud_client_sdk.httpservice.requests.DeleteFileRequest
import com.transsion.cloud_client_sdk.httpservice.requests.FileStatRequest
import com.transsion.cloud_client_sdk.httpservice.requests.GetDownloadUrlRequest
import com.transsion.cloud_client_sdk.httpservice.requests.GetFileInfoRequest
import com.transsion.cloud_client_sdk.httpservice.requests.ListFileRequest
import com.transsion.cloud_client_sdk.httpservice.requests.ListRecycleBinRequest
import com.transsion.cloud_client_sdk.httpservice.requests.MoveFileBatchRequest
import com.transsion.cloud_client_sdk.httpservice.requests.MoveFileRequest
import com.transsion.cloud_client_sdk.httpservice.requests.RestoreRecycleBinFileBatchRequest
import com.transsion.cloud_client_sdk.httpservice.requests.RestoreRecycleBinFileRequest
import com.transsion.cloud_client_sdk.httpservice.requests.SearchFileRequest
import com.transsion.cloud_client_sdk.httpservice.requests.TrashFileBatchRequest
import com.transsion.cloud_client_sdk.httpservice.requests.TrashFileRequest
import com.transsion.cloud_client_sdk.httpservice.requests.UpdateFileRequest
import com.transsion.lib_http.bean.BaseResult
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Paths without a leading slash resolve under the base URL's path. The moveFileBatch path starts
 * with a slash, so Retrofit resolves it from the host root instead, which matters if the base URL
 * carries a path. clearRecycleBin, deleteFile and trashFile are typed BaseResult<*>, so their
 * payload has no declared type. Batch delete and batch trash return a list of FileBatchResult,
 * while batch move and batch restore return MoveFileBatchResult and RestoreFileBatchResult.
 * getSpaceStat targets an os-cloud-account path rather than os-cloud-disk, and it takes a
 * ListFileRequest as its body.
 */
interface CloudDiskHttpService {

    /**
     * 清空回收站
     */
    @POST("os-cloud-disk/v2/recyclebin/clear")
    suspend fun clearRecycleBin(
        @Body request: ClearRecycleBinRequest
    ): BaseResult<*>

    /**
     * 文件创建完成
     */
    @POST("os-cloud-disk/v2/file/complete")
    suspend fun completeUploadFile(
        @Body request: CompleteUploadFileRequest
    ): BaseResult<CloudFile>

    /**
     * 创建文件
     */
    @POST("os-cloud-disk/v2/file/create")
    suspend fun createFile(
        @Body request: CreateFileRequest
    ): BaseResult<CreateFileResult>

    /**
     * 删除文件
     */
    @POST("os-cloud-disk/v2/file/delete")
    suspend fun deleteFile(
        @Body request: DeleteFileRequest
    ): BaseResult<*>

    /**
     * 批量删除文件
     */
    @POST("os-cloud-disk/v2/file/delete/batch")
    suspend fun deleteFileBatch(
        @Body request: DeleteFileBatchRequest
    ): BaseResult<List<FileBatchResult>>

    /**
     * 获取文件下载地址
     */
    @POST("os-cloud-disk/v2/file/get_download_url")
    suspend fun getDownloadUrl(
        @Body request: GetDownloadUrlRequest
    ): BaseResult<GetDownloadUrlResult>

    /**
     * 获取分类统计
     */
    @POST("os-cloud-disk/v2/file/stat")
    suspend fun getFileCategoryStat(
        @Body request: FileStatRequest
    ): BaseResult<FileCategoryStat>

    /**
     * 获取文件详情
     */
    @POST("os-cloud-disk/v2/file/get")
    suspend fun getFileInfo(
        @Body request: GetFileInfoRequest
    ): BaseResult<CloudFile>

    /**
     * 获取空间使用量
     */
    @POST("os-cloud-account/app/space/statistics")
    suspend fun getSpaceStat(
        @Body request: ListFileRequest
    ): BaseResult<CloudSpaceStatistics>

    /**
     * 全部文件列表
     */
    @POST("os-cloud-disk/v2/file/list")
    suspend fun list(
        @Body request: ListFileRequest
    ): BaseResult<ApiPageData<CloudFile>>

    /**
     * 回收站列表
     */
    @POST("os-cloud-disk/v2/recyclebin/list")
    suspend fun listRecycleBin(
        @Body request: ListRecycleBinRequest
    ): BaseResult<ApiPageData<CloudFile>>

    /**
     * 移动文件
     */
    @POST("os-cloud-disk/v2/file/move")
    suspend fun moveFile(
        @Body request: MoveFileRequest
    ): BaseResult<CloudFile>

    /**
     * 批量移动文件
     */
    @POST("/os-cloud-disk/v2/file/move/batch")
    suspend fun moveFileBatch(
        @Body request: MoveFileBatchRequest
    ): BaseResult<MoveFileBatchResult>

    /**
     * 从回收站恢复文件
     */
    @POST("os-cloud-disk/v2/recyclebin/restore")
    suspend fun restoreFile(
        @Body request: RestoreRecycleBinFileRequest
    ): BaseResult<CloudFile>

    /**
     * 批量恢复回收站文件
     */
    @POST("os-cloud-disk/v2/recyclebin/restore/batch")
    suspend fun restoreFileBatch(
        @Body request: RestoreRecycleBinFileBatchRequest
    ): BaseResult<RestoreFileBatchResult>

    /**
     * 搜索文件
     */
    @POST("os-cloud-disk/v2/file/search")
    suspend fun searchFile(
        @Body request: SearchFileRequest
    ): BaseResult<ApiPageData<CloudFile>>

    /**
     * 文件移动到回收站
     */
    @POST("os-cloud-disk/v2/recyclebin/trash")
    suspend fun trashFile(
        @Body request: TrashFileRequest
    ): BaseResult<*>

    /**
     * 批量文件移动到回收站
     */
    @POST("os-cloud-disk/v2/recyclebin/trash/batch")
    suspend fun trashFileBatch(
        @Body request: TrashFileBatchRequest
    ): BaseResult<List<FileBatchResult>>

    /**
     * 更新文件
     */
    @POST("os-cloud-disk/v2/file/update")
    suspend fun updateFile(
        @Body request: UpdateFileRequest
    ): BaseResult<CloudFile>
}
