/*
 * Wraps the cloud disk upload HTTP calls in three suspend methods: creating a file entry, fetching
 * upload URLs for parts, and completing an upload. The file id, upload id and domain for the last
 * two are passed in by the caller. Each method unwraps a BaseResult: on success it returns data,
 * which may be null, and on failure it logs and throws ApiException with the server code and
 * message. createFile also retries on a pre-hash collision or a missing parent directory, and it
 * checks the record's coroutine context for cancellation between steps.
 */
package com.transsion.cloud_upload_sdk.v2.http

import android.util.Log
import com.transsion.cloud_upload_sdk.v2.DiskErrorInfo
import com.transsion.cloud_upload_sdk.v2.FileUtils
import com.transsion.component.network.ApiException
import com.transsion.cloud_upload_sdk.v2.api.DiskUploadService
import com.transsion.cloud_upload_sdk.v2.model.CloudFile
import com.transsion.cloud_upload_sdk.v2.model.CompleteUploadFileRequest
import com.transsion.cloud_upload_sdk.v2.model.CreateFileRequest
import com.transsion.cloud_upload_sdk.v2.model.CreateFileRst
import com.transsion.cloud_upload_sdk.v2.model.FileUploadRecord
import com.transsion.cloud_upload_sdk.v2.model.GetUploadUrlRequest
import com.transsion.cloud_upload_sdk.v2.model.GetUploadUrlRst
import com.transsion.cloud_upload_sdk.v2.model.RestoreParentFileRequest
import com.transsion.cloud_upload_sdk.v2.model.TagMap
import com.transsion.cloud_upload_sdk.v2.model.UploadPartInfo
import com.transsion.lib_http.RetrofitBuildHelper
import com.transsion.lib_http.bean.BaseResult
import kotlinx.coroutines.ensureActive
import com.transsion.cloud_upload_sdk.utils.StringUtils
import java.io.File

class DiskUploadRepository {

    companion object {
        const val TAG = "DUM/DiskUploadRepository"
        const val FILE_TYPE_FILE = "file"
        /**
         * Built when the companion is first initialized and shared by every repository instance.
         */
        private val api = RetrofitBuildHelper.create(
            DiskUploadService::class.java
        )
    }

    /**
     * Can make up to three createFile calls: the first, a retry with a content hash, and one after
     * restoring the parent directory.
     */
    suspend fun createFile(record: FileUploadRecord): CreateFileRst? {
        // 获取文件名称
        val fileName = if (StringUtils.endsWith(record.filePath, record.fileName)) {
            record.fileName
        } else {
            val file = File(record.filePath)
            file.name
        }
        // Throws CancellationException if the upload's job was cancelled; a null context skips the
        // check.
        record.coroutineContext?.ensureActive()
        // 创建请求参数
        val request = CreateFileRequest(
            fileName, record.dir, FILE_TYPE_FILE, record.diskDoMain
        ).apply {
            // The part list is set only when non-empty; otherwise the request keeps its own
            // default.
            if (record.uploadParts.isNotEmpty()) {
                partInfoList = record.uploadParts
            }
            contentType = ""
            contentHash = ""
            // The first attempt sends only preHash, leaving contentHash empty.
            preHash = record.fileSha1
            size = record.fileSize
            // Null tags give a null userTag rather than an empty list.
            userTag = record.tags?.map { tag ->
                TagMap(tag.key, tag.value)
            }
            // Blank timestamps are not sent, leaving the request defaults.
            if (!StringUtils.isBlank(record.localCreateAt)) {
                this.localCreateAt = record.localCreateAt
            }
            if (!StringUtils.isBlank(record.localModifiedAt)) {
                this.localModifiedAt = record.localModifiedAt
            }
        }
        record.coroutineContext?.ensureActive()
        // 第一次调用
        var rst = api.createFile(request)
        // 文件 PreHash 值冲突，使用 ContentHash 请求
        if (rst.code == DiskErrorInfo.FILE_PRE_HASH_COLLISION) {
            Log.i(TAG, "preHash collision = record.fileSha1 【$fileName】")
            request.preHash = ""
            request.contentHash = FileUtils.instance.fileSHA1(record.filePath, false)
            rst = api.createFile(request)
        }
        // 父目录不存在，调用恢复到文件目录
        if (rst.code == DiskErrorInfo.DISK_NOT_FOUND_PARENT_FILE_ID) {
            Log.i(TAG, "parent not exist【$fileName】")
            record.coroutineContext?.ensureActive()
            val requestRestore = RestoreParentFileRequest(record.dir, record.diskDoMain)
            val restoreResult = api.restoreFile(requestRestore)
            // 恢复成功或者返回码为 20074
            if (restoreResult.success() || restoreResult.code == DiskErrorInfo.DISK_NOT_IN_RECYCLE_BIN) {
                Log.i(TAG, "resume success...")
                record.coroutineContext?.ensureActive()
                // Reuses the same request, including any contentHash set above; a failure here
                // throws with this call's code.
                val result = api.createFile(request)
                if (!result.success()) {
                    Log.i(
                        TAG,
                        "createFile error = [${result.code}:${result.message}] requestId = ${result.requestId}"
                    )
                    throw ApiException(result.code, result.message.orEmpty())
                } else {
                    return result.data
                }
            } else {
                Log.i(
                    TAG,
                    "createFile error = [${rst.code}:${rst.message}] requestId = ${rst.requestId}, 【$fileName】"
                )
                throw ApiException(rst.code, rst.message.orEmpty())
            }
        }
        // A success with null data returns null.
        if (!rst.success()) {
            Log.i(
                TAG,
                "createFile error = [${rst.code}:${rst.message}] requestId = ${rst.requestId}"
            )
            throw ApiException(rst.code, rst.message.orEmpty())
        } else {
            return rst.data
        }
    }

    suspend fun getUploadUrl(
        fileId: String,
        uploadId: String,
        diskDomain: String,
        uploadPartList: List<UploadPartInfo>,
    ): GetUploadUrlRst? {
        val request = GetUploadUrlRequest(
            fileId, uploadId, diskDomain, uploadPartList
        )
        val result = api.getUploadUrl(request)
        // This code is checked before success(), so the caller gets null instead of an exception
        // for a missing upload id.
        if (result.code == DiskErrorInfo.DISK_NOT_FOUND_UPLOAD_ID) {
            return null
        }
        if (!result.success()) {
            Log.i(
                TAG,
                "getUploadUrl error = [${result.code}:${result.message}] requestId = ${result.requestId}"
            )
            throw ApiException(result.code, result.message.orEmpty())
        } else {
            return result.data
        }
    }

    suspend fun completeUploadFile(
        fileId: String,
        uploadId: String,
        diskDomain: String,
    ): CloudFile? {
        // Unlike getUploadUrl, every failure code here throws.
        val request = CompleteUploadFileRequest(fileId, uploadId, diskDomain)
        val result = api.completeUploadFile(request)
        if (!result.success()) {
            Log.i(
                TAG,
                "completeUploadFile error = [${result.code}:${result.message}] requestId = ${result.requestId}"
            )
            throw ApiException(result.code, result.message.orEmpty())
        } else {
            return result.data
        }
    }

}
