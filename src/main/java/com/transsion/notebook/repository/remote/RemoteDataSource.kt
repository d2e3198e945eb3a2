package com.transsion.notebook.repository.remote

import com.transsion.component.network.ApiServiceManager
import com.transsion.component.network.RequestBodyBuilder
import com.transsion.component.network.executeRequest
import com.transsion.notebook.beans.remote.BgInfoListResp
import com.transsion.notebook.beans.remote.BgSupportStatusResp

/**
 * The AI note background server, reached through BgApi. Each call gives the response's data, or
 * null when the call fails; failures go to the manager's ErrorHandler.
 */
class RemoteDataSource(
    private val apiServiceManager: ApiServiceManager,
    private val bgApi: BgApi
) {
    /** Whether the server offers backgrounds here: status "1" means yes. */
    suspend fun fetchBgSupportStatus(): BgSupportStatusResp? =
        executeRequest(apiServiceManager) { bgApi.getBgSupportStatus() }.getOrNull()

    /** Backgrounds that fit the note's text. */
    suspend fun getBgListByContent(content: String, noteUuid: String): BgInfoListResp? {
        val body = RequestBodyBuilder().apply {
            put("content", content)
            put("noteUuid", noteUuid)
        }.build()
        return executeRequest(apiServiceManager) { bgApi.getByContent(body) }.getOrNull()
    }

    /** More backgrounds of one type, other than the ids in usedBgIds (comma separated). */
    suspend fun getBgListByType(typeId: Int, usedBgIds: String, noteUuid: String): BgInfoListResp? {
        val body = RequestBodyBuilder().apply {
            put("typeId", typeId)
            put("usedBgIds", usedBgIds)
            put("noteUuid", noteUuid)
        }.build()
        return executeRequest(apiServiceManager) { bgApi.getByType(body) }.getOrNull()
    }
}
