package com.transsion.cloud_client_sdk.repo

import com.transsion.cloud_client_sdk.httpservice.ApiPageData
import com.transsion.cloud_client_sdk.httpservice.bean.CloudFile
import com.transsion.cloud_client_sdk.httpservice.bean.DownloadUrl
import com.transsion.cloud_client_sdk.httpservice.bean.UploadFileInfo

/**
 * Cloud file operations. Each remote call that changes or fetches a single file takes an optional
 * failInvoke callback, null by default, so callers may leave it out. Cloud listing is paged
 * through ApiPageData and a nextMarker argument, while the local variants read or write the cache
 * instead. createFile defaults contentType and contentHash to empty strings, so it needs only
 * parent, name and size. getFileInfo's preview width and height are nullable and default to 0.
 */
interface CloudFileRepository {

    /**
     * 文件列表，在云端
     * @param fileId
     * @param nextMarker 跳转游标
     * @return
     */
    suspend fun getFileList(fileId: String, nextMarker: String = ""): ApiPageData<CloudFile>

    /**
     * 本地缓存文件列表
     * @param fileId
     * @return List<CloudFile>
     */
    suspend fun getLocalFileList(fileId: String): List<CloudFile>

    /**
     * 本地文件
     * @param fileId 文件ID
     * @return CloudFile文件详情
     */
    suspend fun getLocalFile(fileId: String): CloudFile


    /**
     * 创建文件夹
     * @param parentId ID
     * @return
     */
    suspend fun createFolder(parentId: String, name: String ,failInvoke: ((String) -> Unit)? = null): CloudFile

    /**
     * 创建文件
     * @param parentId 父Id
     * @param name 文件名
     * @param size 文件大小
     * @param contentType 不用传
     * @param contentHash 不用传
     * @return UploadFileInfo
     */
    suspend fun createFile(
        parentId: String,
        name: String,
        size: Long,
        contentType: String = "",
        contentHash: String = "",
        failInvoke: ((String) -> Unit)? = null
    ): UploadFileInfo

    /**
     * 获取文件信息
     *
     * @param fileId 文件ID
     * @param screenWidth 预览的宽度，当预览图片的时候使用这个参数
     * @param screenHeight 预览的高度，当预览图片的时候使用这个参数
     *
     * @return
     */
    suspend fun getFileInfo(
        fileId: String,
        screenWidth: Int? = 0,
        screenHeight: Int? = 0,
        failInvoke: ((String) -> Unit)? = null
    ) : CloudFile

    /**
     * 获取下载url
     * @param fileId 文件ID
     * @param diskDomain
     * @return DownloadUrl
     */
    suspend fun getDownloadUrl(
        fileId: String,
        diskDomain: String,
        failInvoke: ((String) -> Unit)? = null
    ) : DownloadUrl


    /**
     * 移动文件单个
     * @param fileId 文件ID
     * @param targetParent 移动到目标父ID
     * @return CloudFile
     */
    suspend fun moveFile(fileId: String,targetParent: String,failInvoke: ((String) -> Unit)? = null) : CloudFile

    /**
     * 移动文件多个
     * @param fileIds 多个文件ID
     * @param targetParent 移动到目标父ID
     * @return List<CloudFile>
     */
    suspend fun moveFiles(fileIds: List<String>,targetParent: String,failInvoke: ((String) -> Unit)? = null) : List<CloudFile>

    /**
     * 重命名
     * @param fileId 文件ID
     * @param name 文件名
     * @return
     */
    suspend fun renameFile(fileId: String,name: String,failInvoke: ((String) -> Unit)? = null) : CloudFile

    /**
     * 删除文件夹
     * @param fileId fileId
     * @return
     */
    suspend fun deleteFile(fileId: String,failInvoke: ((String) -> Unit)? = null) : Boolean


    /**
     * 批量删除文件
     * @param fileIds fileIds
     * @return
     */
    suspend fun batchDelete(fileIds: List<String>,failInvoke: ((String) -> Unit)? = null) : List<String>


    /**
     * 更新本地缓存文件列表
     * @param files
     */
    suspend fun updateLocalFileList(files: List<CloudFile>)

    /**
     * 缓存至本地数据库
     * @param file
     */
    suspend fun addFileToLocal(file: CloudFile)

}
