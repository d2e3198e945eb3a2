/*
 * Declares suspend recycle-bin operations: paged listing by marker, single and batch trash and
 * restore, and clearing everything. Single and batch calls accept an optional String failure
 * callback.
 */
package com.transsion.cloud_client_sdk.repo

import com.transsion.cloud_client_sdk.httpservice.ApiPageData
import com.transsion.cloud_client_sdk.httpservice.bean.CloudFile

interface RecycleBinRepository {
    suspend fun getFileList(nextMarker: String = ""): ApiPageData<CloudFile>
    suspend fun trashFile(fileId: String, failInvoke: ((String) -> Unit)? = null): Boolean
    suspend fun trashFiles(fileIds: List<String>, failInvoke: ((String) -> Unit)? = null): List<String>
    suspend fun restoreFile(fileId: String, failInvoke: ((String) -> Unit)? = null): RestoreResult
    suspend fun restoreFiles(fileIds: List<String>, failInvoke: ((String) -> Unit)? = null): RestoreResult
    suspend fun clear(): Boolean

    /**
     * Restore outcome shared by single and batch restore: restored files as CloudFile objects plus
     * a separate list of string IDs.
     */
    data class RestoreResult(
        val successList: List<CloudFile>,
        val removedList: List<String>
    )
}
