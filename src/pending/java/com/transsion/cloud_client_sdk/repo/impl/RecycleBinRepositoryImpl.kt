/*
 * Mirrors recycle-bin operations between the cloud disk API and the local file table. Each call
 * sends a request through RetrofitInstances.diskCloudApi, checks the response error code, and then
 * changes rows through CloudDiskDatabaseHolder.diskFileDao, mostly only when the server reports
 * success. Batch calls split the server's per-file results into ids that succeeded and ids that
 * failed. Restore calls rebuild the restored file and its folder chain locally through
 * restoreLocalFile. Errors are passed to the optional failInvoke callback, except missing or
 * invalid ids during restore, which are returned in the result instead.
 */
package com.transsion.cloud_client_sdk.repo.impl

import com.transsion.cloud_client_sdk.db.CloudDiskDatabaseHolder
import com.transsion.cloud_client_sdk.db.entity.CloudFileEntity
import com.transsion.cloud_client_sdk.db.entity.mapper.asEntity
import com.transsion.cloud_client_sdk.httpservice.ApiPageData
import com.transsion.cloud_client_sdk.httpservice.DiskErrorCode
import com.transsion.cloud_client_sdk.httpservice.RetrofitInstances
import com.transsion.cloud_client_sdk.httpservice.bean.CloudFile
import com.transsion.cloud_client_sdk.httpservice.getErrorCode
import com.transsion.cloud_client_sdk.httpservice.requests.ClearRecycleBinRequest
import com.transsion.cloud_client_sdk.httpservice.requests.ListRecycleBinRequest
import com.transsion.cloud_client_sdk.httpservice.requests.RestoreRecycleBinFileBatchRequest
import com.transsion.cloud_client_sdk.httpservice.requests.RestoreRecycleBinFileRequest
import com.transsion.cloud_client_sdk.httpservice.requests.TrashFileBatchRequest
import com.transsion.cloud_client_sdk.httpservice.requests.TrashFileRequest
import com.transsion.cloud_client_sdk.repo.RecycleBinRepository
import com.transsion.cloud_client_sdk.repo.RecycleBinRepository.RestoreResult
import com.blankj.utilcode.util.LogUtils
import java.time.LocalDateTime

class RecycleBinRepositoryImpl : RecycleBinRepository {

    private val tag = "RecycleBinRepository"

    /**
     * nextMarker is sent as the request marker, and the page data is returned as is, without
     * reading or writing the local database.
     */
    override suspend fun getFileList(nextMarker: String?): ApiPageData<CloudFile> {
        val response = RetrofitInstances.diskCloudApi.listRecycleBin(
            ListRecycleBinRequest().apply {
                marker = nextMarker
            }
        )
        return response.data
    }

    override suspend fun trashFile(
        fileId: String,
        failInvoke: ((DiskErrorCode) -> Unit)?,
    ): Boolean {
        val response = RetrofitInstances.diskCloudApi.trashFile(TrashFileRequest(fileId))
        val errorCode = response.getErrorCode()
        if (errorCode == null) {
            // The local row is marked as trashed only after the server has accepted the request.
            CloudDiskDatabaseHolder.diskFileDao.trashFile(fileId)
            return true
        } else {
            // A missing id on the server means the local row is stale, so it is deleted rather
            // than trashed, and the callback still fires.
            if (errorCode == DiskErrorCode.NotFoundFileId) {
                CloudDiskDatabaseHolder.diskFileDao.deleteFile(fileId)
            }
            failInvoke?.invoke(errorCode)
            return false
        }
    }

    override suspend fun trashFiles(
        fileIds: List<String>,
        failInvoke: ((DiskErrorCode) -> Unit)?,
    ): List<String> {
        val response = RetrofitInstances.diskCloudApi.trashFileBatch(TrashFileBatchRequest(fileIds))
        val errorCode = response.getErrorCode()
        // When the whole request fails, every input id is returned as failed and nothing changes
        // locally.
        if (errorCode != null) {
            failInvoke?.invoke(errorCode)
            return fileIds
        } else {
            // Entries with a nonzero code are failures. For example, with ids [a, b, c] and only b
            // having a nonzero code, a and c are trashed locally and [b] is returned. If data is
            // null, every id counts as trashed.
            val errors = response.data?.filter {
                it.code != 0
            }?.map { it.fileId } ?: emptyList()

            val successIds = fileIds.filter { it !in errors }
            if (successIds.isNotEmpty()) {
                CloudDiskDatabaseHolder.diskFileDao.trashFiles(successIds)
            }
            return errors
        }
    }

    override suspend fun restoreFile(
        fileId: String,
        failInvoke: ((DiskErrorCode) -> Unit)?,
    ): RestoreResult {
        // Without a user id, an empty result is returned before any request is sent.
        val userId = this@RecycleBinRepositoryImpl.getUserId("restore file")
            ?: return RestoreResult(emptyList(), emptyList())
        val response = RetrofitInstances.diskCloudApi.restoreFile(
            RestoreRecycleBinFileRequest(fileId)
        )
        val errorCode = response.getErrorCode()
        if (errorCode != null) {
            // Missing or invalid ids go into the second list of the result instead of the
            // callback, so the caller can handle them separately.
            if (errorCode == DiskErrorCode.NotFoundFileId ||
                errorCode == DiskErrorCode.InvalidParameterFileId
            ) {
                return RestoreResult(emptyList(), listOf(fileId))
            }
            failInvoke?.invoke(errorCode)
            return RestoreResult(emptyList(), emptyList())
        } else {
            // Null data on a successful response gives an empty result, and nothing is restored
            // locally.
            return response.data?.let {
                restoreLocalFile(userId, it)
                RestoreResult(listOf(it), emptyList())
            } ?: RestoreResult(emptyList(), emptyList())
        }
    }

    override suspend fun restoreFiles(
        fileIds: List<String>,
        failInvoke: ((DiskErrorCode) -> Unit)?,
    ): RestoreResult {
        val userId = this@RecycleBinRepositoryImpl.getUserId("restore files")
            ?: return RestoreResult(emptyList(), emptyList())
        val response = RetrofitInstances.diskCloudApi.restoreFileBatch(
            RestoreRecycleBinFileBatchRequest(fileIds)
        )
        val errorCode = response.getErrorCode()
        if (errorCode != null) {
            failInvoke?.invoke(errorCode)
            return RestoreResult(emptyList(), emptyList())
        } else {
            val data = response.data ?: return RestoreResult(emptyList(), emptyList())
            val files = data.files
            val errors = data.errors
            // A file that also has an error entry is left out of the success list and is not
            // restored locally.
            val success = files.filter { cloudFile -> errors.all { it.fileId != cloudFile.fileId } }
            success.forEach { restoreLocalFile(userId, it) }
            // Ids with a not found or invalid error entry are reported, whether or not they appear
            // in data.files.
            val notFoundOrInvalid = errors.filter {
                it.code == DiskErrorCode.NotFoundFileId.code
                        || it.code == DiskErrorCode.InvalidParameterFileId.code
            }
            return RestoreResult(success, notFoundOrInvalid.map { it.fileId })
        }
    }

    /**
     * Only the server's success flag is returned. Local rows are left as they are.
     */
    override suspend fun clear(): Boolean {
        return RetrofitInstances.diskCloudApi.clearRecycleBin(ClearRecycleBinRequest()).success()
    }

    private suspend fun restoreLocalFile(userId: String, cloudFile: CloudFile) {
        // The leading slash yields an empty first element, which drop(1) removes. For example,
        // "/a/b/c" becomes [a, b, c].
        val idList = cloudFile.idPath.split("/").drop(1)
        val nameList = cloudFile.namePath.split("/").drop(1)
        if (idList.size == nameList.size) {
            // The file itself is either inserted or restored and then moved under the last id in
            // its id path.
            if (CloudDiskDatabaseHolder.diskFileDao.getFileById(cloudFile.fileId) == null) {
                CloudDiskDatabaseHolder.diskFileDao.insertFile(cloudFile.asEntity(userId))
            } else {
                CloudDiskDatabaseHolder.diskFileDao.restoreFile(cloudFile.fileId)
                CloudDiskDatabaseHolder.diskFileDao.moveFile(cloudFile.fileId, idList.lastOrNull())
            }
            for (i in idList.indices) {
                // The first id has no parent in the list, so it is neither inserted nor moved. For
                // [a, b, c], b is placed under a and c under b.
                if (i == 0) {
                    continue
                }
                val fileId = idList[i]
                val fileName = nameList[i]
                val parentId = idList[i - 1]
                if (CloudDiskDatabaseHolder.diskFileDao.getFileById(fileId) == null) {
                    // Missing ancestor folders are created with the current time as both their
                    // create and modify time.
                    CloudDiskDatabaseHolder.diskFileDao.insertFile(
                        CloudFileEntity(
                            fileId = fileId,
                            userId = userId,
                            fileName = fileName,
                            parentId = parentId,
                            fileType = "folder",
                            createTime = LocalDateTime.now(),
                            modifyTime = LocalDateTime.now()
                        )
                    )
                } else {
                    CloudDiskDatabaseHolder.diskFileDao.restoreFile(fileId)
                    CloudDiskDatabaseHolder.diskFileDao.moveFile(fileId, parentId)
                }
            }
        } else {
            // If the id and name paths differ in length, nothing is written and only an error is
            // logged.
            LogUtils.eTag(
                tag,
                "cannot restore file:: id=${cloudFile.fileId}  name=${cloudFile.name}"
            )
        }
    }
}
