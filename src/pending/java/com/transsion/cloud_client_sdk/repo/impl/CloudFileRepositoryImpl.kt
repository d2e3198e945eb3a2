/*
 * Implements the cloud disk file repository by calling the remote disk API through
 * RetrofitInstances.diskCloudApi and mirroring successful results into the local file table from
 * CloudDiskDatabaseHolder. Most remote methods build a request and turn a failed response into a
 * DiskErrorCode with getErrorCode. They report that code through the optional failInvoke callback
 * and return null, false or a fallback list. When the server answers NotFoundFileId, the matching
 * local row is removed so the cache stops listing it. Cache writes are keyed by the user id from
 * getUserId and are skipped when it yields null.
 */
package com.transsion.cloud_client_sdk.repo.impl

import com.transsion.cloud_client_sdk.db.CloudDiskDatabaseHolder
import com.transsion.cloud_client_sdk.db.entity.mapper.asDomain
import com.transsion.cloud_client_sdk.db.entity.mapper.asEntity
import com.transsion.cloud_client_sdk.httpservice.ApiPageData
import com.transsion.cloud_client_sdk.httpservice.DiskErrorCode
import com.transsion.cloud_client_sdk.httpservice.getErrorCode
import com.transsion.cloud_client_sdk.httpservice.toErrorCode
import com.transsion.cloud_client_sdk.httpservice.RetrofitInstances
import com.transsion.cloud_client_sdk.httpservice.bean.CloudFile
import com.transsion.cloud_client_sdk.httpservice.bean.DownloadUrl
import com.transsion.cloud_client_sdk.httpservice.bean.UploadFileInfo
import com.transsion.cloud_client_sdk.httpservice.requests.CreateFileRequest
import com.transsion.cloud_client_sdk.httpservice.requests.DeleteFileBatchRequest
import com.transsion.cloud_client_sdk.httpservice.requests.DeleteFileRequest
import com.transsion.cloud_client_sdk.httpservice.requests.GetDownloadUrlRequest
import com.transsion.cloud_client_sdk.httpservice.requests.GetFileInfoRequest
import com.transsion.cloud_client_sdk.httpservice.requests.ListFileRequest
import com.transsion.cloud_client_sdk.httpservice.requests.MoveFileBatchRequest
import com.transsion.cloud_client_sdk.httpservice.requests.MoveFileRequest
import com.transsion.cloud_client_sdk.httpservice.requests.UpdateFileRequest
import com.transsion.cloud_client_sdk.repo.CloudFileRepository
import com.blankj.utilcode.util.LogUtils

/**
 * 云盘文件数据仓库实现
 */
internal class CloudFileRepositoryImpl : CloudFileRepository {

    /**
     * Log tag used by the local list methods when no user id is available.
     */
    private val tag = "CloudFileRepository"

    override suspend fun getFileInfo(
        fileId: String,
        screenWidth: Int?,
        screenHeight: Int?,
        failInvoke: ((DiskErrorCode) -> Unit)?
    ): CloudFile? {
        val request = GetFileInfoRequest(fileId, screenWidth = screenWidth, screenHeight = screenHeight)
        val result = RetrofitInstances.diskCloudApi.getFileInfo(request)
        // A non-null code means the call failed; the callback gets it and no file is returned.
        getErrorCode(result)?.let {
            failInvoke?.invoke(it)
            return null
        }
        return result.data
    }

    override suspend fun getFileList(fileId: String, nextMarker: String): ApiPageData<CloudFile>? {
        val request = ListFileRequest(fileId).apply {
            marker = nextMarker
        }
        val result = RetrofitInstances.diskCloudApi.list(request)
        // An unsuccessful response is returned as is, without touching the cache and without any
        // callback, since this method takes no failInvoke.
        if (!result.success()) return result.data
        // An empty marker replaces every cached child of fileId with this page. A non-empty marker
        // only inserts this page's items. For example, marker "" with 3 items calls
        // replaceFiles(fileId, 3 entities), while a later marker with 0 items writes nothing.
        if (request.marker.isEmpty()) {
            getUserId("getFileList")?.let { userId ->
                val fileDao = CloudDiskDatabaseHolder.getDiskFileDao()
                // fileList is null when data or items are missing, and that null is passed to
                // replaceFiles.
                val fileList = result.data?.items?.asEntity(userId)
                fileDao.replaceFiles(fileId, fileList)
            }
        } else {
            result.data?.items?.takeIf { it.isNotEmpty() }?.let { files ->
                getUserId("getFileList")?.let { userId ->
                    val fileDao = CloudDiskDatabaseHolder.getDiskFileDao()
                    fileDao.insertFiles(files.asEntity(userId))
                }
            }
        }
        return result.data
    }

    override suspend fun createFolder(
        parentId: String,
        name: String,
        failInvoke: ((DiskErrorCode) -> Unit)?
    ): CloudFile? {
        val request = CreateFileRequest(name, parentId, "folder")
        val result = RetrofitInstances.diskCloudApi.createFile(request)
        getErrorCode(result)?.let {
            failInvoke?.invoke(it)
            return null
        }
        val createResult = result.data
        val file = createResult?.asFile()
        // A result flagged as already existing is reported as InvalidResourceAlreadyExist, and
        // nothing is cached.
        if (file != null && file.exist) {
            failInvoke?.invoke(DiskErrorCode.InvalidResourceAlreadyExist)
            return null
        }
        // Only a result that is a directory is inserted into the cache.
        if (file != null && file.isDir) {
            getUserId()?.let {
                val fileDao = CloudDiskDatabaseHolder.getDiskFileDao()
                fileDao.insertFile(file.asEntity(it))
            }
        }
        return file
    }

    override suspend fun createFile(
        parentId: String,
        name: String,
        size: Long,
        contentType: String,
        contentHash: String,
        failInvoke: ((DiskErrorCode) -> Unit)?
    ): UploadFileInfo? {
        val request = CreateFileRequest(name, parentId, "file").apply {
            // A blank contentType leaves the request's own value in place; hash and size are
            // always set.
            if (contentType.isNotBlank()) this.contentType = contentType
            this.contentHash = contentHash
            this.size = size
        }
        val result = RetrofitInstances.diskCloudApi.createFile(request)
        getErrorCode(result)?.let {
            failInvoke?.invoke(it)
            return null
        }
        // Null data returns null without invoking failInvoke.
        val createResult = result.data ?: return null
        val file = createResult.asFile()
        // Pairs the created file with its part list for the upload step; unlike createFolder,
        // nothing is cached here.
        return UploadFileInfo(file, createResult.partInfoList)
    }

    override suspend fun renameFile(
        fileId: String,
        name: String,
        failInvoke: ((DiskErrorCode) -> Unit)?
    ): CloudFile? {
        val request = UpdateFileRequest(fileId, name)
        val result = RetrofitInstances.diskCloudApi.updateFile(request)
        getErrorCode(result)?.let {
            // The server no longer has this id, so the stale local row is dropped before the error
            // is reported.
            if (it == DiskErrorCode.NotFoundFileId) {
                val fileDao = CloudDiskDatabaseHolder.getDiskFileDao()
                fileDao.deleteFile(fileId)
            }
            failInvoke?.invoke(it)
            return null
        }
        val file = result.data
        if (file != null) {
            val fileDao = CloudDiskDatabaseHolder.getDiskFileDao()
            // Only the name column is updated, using the name the server returned rather than the
            // requested one.
            fileDao.updateFileName(fileId, file.name)
        }
        return file
    }

    override suspend fun deleteFile(fileId: String, failInvoke: ((DiskErrorCode) -> Unit)?): Boolean {
        val request = DeleteFileRequest(fileId)
        val result = RetrofitInstances.diskCloudApi.deleteFile(request)
        val errorCode = getErrorCode(result)
        // On success the row is deleted locally and true is returned. NotFoundFileId also deletes
        // the row but still returns false and reports the code. Other errors leave the cache
        // unchanged.
        if (errorCode == null) {
            val fileDao = CloudDiskDatabaseHolder.getDiskFileDao()
            fileDao.deleteFile(fileId)
            return true
        } else if (errorCode == DiskErrorCode.NotFoundFileId) {
            val fileDao = CloudDiskDatabaseHolder.getDiskFileDao()
            fileDao.deleteFile(fileId)
        }
        failInvoke?.invoke(errorCode)
        return false
    }

    override suspend fun batchDelete(
        fileIds: List<String>,
        failInvoke: ((DiskErrorCode) -> Unit)?
    ): List<String> {
        val request = DeleteFileBatchRequest(fileIds)
        val result = RetrofitInstances.diskCloudApi.deleteFileBatch(request)
        // If the whole request fails, every requested id is returned as failed.
        getErrorCode(result)?.let { code ->
            failInvoke?.invoke(code)
            return fileIds
        }
        // Per-item results: entries the server could not find are removed from the cache.
        result.data?.forEach { item ->
            if (item.code == DiskErrorCode.NotFoundFileId.code) {
                val fileDao = CloudDiskDatabaseHolder.getDiskFileDao()
                fileDao.deleteFile(item.fileId)
            }
        }
        // Any item with a non-zero code counts as failed, and ids without a result entry count as
        // deleted. Example: ids [a, b, c], results b=NotFoundFileId and c=0 give errorIds [b] and
        // deletedIds [a, c]. b is still removed locally by the loop above but is returned as
        // failed. Null data makes every id count as deleted.
        val errorIds = result.data?.filter { it.code != 0 }?.map { it.fileId } ?: emptyList()
        val deletedIds = fileIds - errorIds.toSet()
        if (deletedIds.isNotEmpty()) {
            val fileDao = CloudDiskDatabaseHolder.getDiskFileDao()
            fileDao.deleteFiles(deletedIds)
        }
        return errorIds
    }

    override suspend fun moveFile(
        fileId: String,
        targetParent: String,
        failInvoke: ((DiskErrorCode) -> Unit)?
    ): CloudFile? {
        val request = MoveFileRequest(fileId, targetParent)
        val result = RetrofitInstances.diskCloudApi.moveFile(request)
        getErrorCode(result)?.let {
            if (it == DiskErrorCode.NotFoundFileId) {
                val fileDao = CloudDiskDatabaseHolder.getDiskFileDao()
                fileDao.deleteFile(fileId)
            }
            failInvoke?.invoke(it)
            return null
        }
        val data = result.data
        if (data != null) {
            val fileDao = CloudDiskDatabaseHolder.getDiskFileDao()
            // The cache is updated only when the file is already cached. Other fields are kept,
            // while parent and update time come from the move.
            val localFile = fileDao.getFileById(fileId)
            if (localFile != null) {
                val updateFileEntity = localFile.copy(
                    parent = targetParent,
                    updateTime = data.updateTime
                )
                fileDao.updateFiles(listOf(updateFileEntity))
            }
        }
        return result.data
    }

    override suspend fun moveFiles(
        fileIds: List<String>,
        targetParent: String,
        failInvoke: ((DiskErrorCode) -> Unit)?
    ): List<CloudFile> {
        val request = MoveFileBatchRequest(fileIds, targetParent)
        val result = RetrofitInstances.diskCloudApi.moveFileBatch(request)
        getErrorCode(result)?.let {
            failInvoke?.invoke(it)
            return emptyList()
        }
        val moveResult = result.data ?: return emptyList()
        // Every error entry is excluded from the update, but only NotFoundFileId entries are
        // deleted locally; rows for other errors are left unchanged.
        val errorIds = moveResult.errors.map { it.fileId }

        //处理需要删除的文件id
        val needToDel = moveResult.errors.filter {
            toErrorCode(it.code) == DiskErrorCode.NotFoundFileId
        }
        if (needToDel.isNotEmpty()) {
            val fileDao = CloudDiskDatabaseHolder.getDiskFileDao()
            fileDao.deleteFiles(needToDel.map { it.fileId })
        }

        // Requested ids with no error entry are treated as moved.
        val updateIds =  fileIds - errorIds.toSet()

        //处理更新的文件Ids
        if (updateIds.isNotEmpty()) {
            val fileDao = CloudDiskDatabaseHolder.getDiskFileDao()
            val localFiles = fileDao.getFileByIds(updateIds)
            val updateFileEntity = localFiles.map { file ->
                val newFile = moveResult.files.firstOrNull { it.fileId == file.fileId }
                file.copy(parent = targetParent, updateTime = newFile?.updateTime ?: file.updateTime)
            }
            fileDao.updateFiles(updateFileEntity)
        }

        // Returns only the server files whose ids were requested and did not fail.
        return moveResult.files.filter { updateIds.contains(it.fileId) }
    }

    override suspend fun addFileToLocal(file: CloudFile) {
        val fileDao = CloudDiskDatabaseHolder.getDiskFileDao()
        // An existing row is left untouched, so cached data is never overwritten here.
        if (fileDao.getFileById(file.fileId) != null) {
            //已经存在，无需重复添加数据
            return
        }
        // Without a user id nothing is inserted.
        getUserId("addFileToLocal")?.let { userId ->
            CloudDiskDatabaseHolder.getDiskFileDao().insertFile(file.asEntity(userId))
        }
    }

    override suspend fun getLocalFile(fileId: String): CloudFile? {
        val fileDao = CloudDiskDatabaseHolder.getDiskFileDao()
        // Returns null when the id is not cached.
        return fileDao.getFileById(fileId)?.asDomain()
    }

    override suspend fun getLocalFileList(fileId: String): List<CloudFile> {
        // A null user id becomes "", so the blank check covers both cases.
        val userId = getUserId("getLocalFileList") ?: ""
        if (userId.isBlank()) {
            LogUtils.eTag(tag, "get file cache list error ,userId is empty!")
            return emptyList()
        }
        val fileDao = CloudDiskDatabaseHolder.getDiskFileDao()
        // Lists the cached children of fileId for this user.
        return fileDao.getFileList(userId, fileId).asDomain()
    }

    override suspend fun updateLocalFileList(files: List<CloudFile>) {
        val userId = getUserId("updateLocalFileList") ?: ""
        if (userId.isBlank()) {
            LogUtils.eTag(tag, "update local files error ,userId is empty!")
            return
        }
        // An empty list skips the DAO call.
        if (files.isNotEmpty()) {
            val fileDao = CloudDiskDatabaseHolder.getDiskFileDao()
            fileDao.updateFiles(files.asEntity(userId))
        }
    }

    override suspend fun getDownloadUrl(
        fileId: String,
        diskDomain: String,
        failInvoke: ((DiskErrorCode) -> Unit)?
    ): DownloadUrl? {
        val request = GetDownloadUrlRequest(fileId, diskDomain)
        val result =  RetrofitInstances.diskCloudApi.getDownloadUrl(request)
        getErrorCode(result)?.let {
            failInvoke?.invoke(it)
            return null
        }
        // Converts the response data into a DownloadUrl. Null data yields null without invoking
        // failInvoke.
        return result.data?.asDownloadUrl()
    }
}
