/*
 * Declares one suspend fetch of a page of folder contents, with an empty default marker and a
 * nullable result.
 */
package com.transsion.cloud_client_sdk.repo

import com.transsion.cloud_client_sdk.httpservice.ApiPageData
import com.transsion.cloud_client_sdk.httpservice.bean.CloudFile

interface CloudFolderRepository {
    /**
     * 文件列表，在云端
     */
    suspend fun getFileList(fileId: String, nextMarker: String = ""): ApiPageData<CloudFile>?
}
