/*
 * Searches cloud files either by category or by text query; both methods build the same request
 * with the other criterion left empty, send it through diskCloudApi.searchFile and return only the
 * page data from the response.
 */
package com.transsion.cloud_client_sdk.repo.impl

import com.transsion.cloud_client_sdk.httpservice.ApiPageData
import com.transsion.cloud_client_sdk.httpservice.RetrofitInstances
import com.transsion.cloud_client_sdk.httpservice.bean.CloudFile
import com.transsion.cloud_client_sdk.httpservice.requests.SearchFileRequest
import com.transsion.cloud_client_sdk.repo.SearchRepository

class SearchRepositoryImpl : SearchRepository {
    override suspend fun searchCategory(category: String, marker: String): ApiPageData<CloudFile>? {
        // The query is empty, so only the category filters; marker selects the page, at most 100
        // items per call.
        val request = SearchFileRequest("", category)
        request.marker = marker
        request.limit = 100
        val searchResp = RetrofitInstances.diskCloudApi.searchFile(request)

        return searchResp.data
    }

    override suspend fun searchFile(query: String, marker: String): ApiPageData<CloudFile>? {
        val request = SearchFileRequest(query, "")
        request.marker = marker
        request.limit = 100
        val searchResp = RetrofitInstances.diskCloudApi.searchFile(request)

        return searchResp.data
    }
}
