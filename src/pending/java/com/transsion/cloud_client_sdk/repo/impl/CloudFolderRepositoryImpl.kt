/*
 * Fetches one page of a folder's children from the server and mirrors it into the local file
 * table. When the marker is empty, the page's items are handed to replaceFiles together with the
 * folder id; on later pages, non-empty items go to insertFiles. The page data is returned whether
 * or not the request succeeded.
 */
package com.transsion.cloud_client_sdk.repo.impl

import com.transsion.cloud_client_sdk.db.CloudDiskDatabaseHolder
import com.transsion.cloud_client_sdk.db.entity.mapper.asEntity
import com.transsion.cloud_client_sdk.httpservice.ApiPageData
import com.transsion.cloud_client_sdk.httpservice.RetrofitInstances
import com.transsion.cloud_client_sdk.httpservice.bean.CloudFile
import com.transsion.cloud_client_sdk.httpservice.requests.ListFileRequest
import com.transsion.cloud_client_sdk.repo.CloudFolderRepository

class CloudFolderRepositoryImpl : CloudFolderRepository {

    override suspend fun getFileList(
        fileId: String,
        nextMarker: String
    ): ApiPageData<CloudFile>? {
        val request = ListFileRequest(fileId).also {
            it.type = "folder"
            it.fields = arrayOf()
            it.marker = nextMarker
        }
        val listResp = RetrofitInstances.diskCloudApi.list(request)
        // Nothing is written locally when the request fails or no user id is available.
        if (listResp.success()) {
            // request.marker holds nextMarker, so an empty value marks the first page.
            if (request.marker.isEmpty()) {
                getUserId("getFileList")?.let {
                    // The items may be null here and are passed on as they are.
                    CloudDiskDatabaseHolder.diskFileDao.replaceFiles(
                        fileId,
                        listResp.data?.items?.asEntity(it)
                    )
                }
            } else {
                listResp.data?.items?.let { items ->
                    if (items.isNotEmpty()) {
                        getUserId("getFileList")?.let {
                            CloudDiskDatabaseHolder.diskFileDao.insertFiles(
                                items.asEntity(it)
                            )
                        }
                    }

                }
            }
        }

        return listResp.data
    }

}
