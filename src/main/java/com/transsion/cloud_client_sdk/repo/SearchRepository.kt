/*
 * Declares paged suspend searches, either by free text or by category. Each returns a nullable
 * page, and its marker defaults to an empty string.
 */
package com.transsion.cloud_client_sdk.repo

import com.transsion.cloud_client_sdk.httpservice.ApiPageData
import com.transsion.cloud_client_sdk.httpservice.bean.CloudFile

interface SearchRepository {
    suspend fun searchFile(query: String, marker: String = ""): ApiPageData<CloudFile>?
    suspend fun searchCategory(category : String, marker: String = ""): ApiPageData<CloudFile>?

}
