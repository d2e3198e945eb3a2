package com.transsion.notebook.repository.remote

import com.google.gson.Gson
import com.transsion.component.network.ApiServiceManager
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The AI note background service as the repositories ask it: support status, backgrounds of a
 * type page by page, and backgrounds matching a note's content in a language.
 */
class RemoteDataSource(
    private val apiServiceManager: ApiServiceManager,
    private val bgApi: BgApi
) {
    suspend fun fetchBgSupportStatus() = bgApi.getBgSupportStatus()

    suspend fun getBgListByType(page: Int, pageSize: String, bgType: String) =
        bgApi.getByType(jsonBody(mapOf("page" to page, "pageSize" to pageSize, "bgType" to bgType)))

    suspend fun getBgListByContent(bgKey: String, lan: String) =
        bgApi.getByContent(jsonBody(mapOf("content" to bgKey, "lan" to lan)))

    private fun jsonBody(fields: Map<String, Any>): RequestBody =
        Gson().toJson(fields).toRequestBody("application/json;charset=UTF-8".toMediaType())
}
