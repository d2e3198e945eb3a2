/*
 * Declares suspend Retrofit endpoints for note backgrounds, each returning its payload inside a
 * NotesResponse wrapper. Both POST calls send a caller-built RequestBody.
 */
package com.transsion.notebook.repository.remote

import com.transsion.notebook.beans.remote.BgInfoListResp
import com.transsion.notebook.beans.remote.BgSupportStatusResp
import com.transsion.notebook.intelligent.http.NotesResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface BgApi {
    @POST("/note/bg/getByType")
    suspend fun getByType(@Body bodyJson: RequestBody): NotesResponse<BgInfoListResp>

    @POST("/note/bg/getByContent")
    suspend fun getByContent(@Body bodyJson: RequestBody): NotesResponse<BgInfoListResp>

    /**
     * When no origin is passed, the empty default is still sent as the origin query parameter.
     */
    @GET("/note/get/status")
    suspend fun getBgSupportStatus(@Query("origin") origin: String = ""): NotesResponse<BgSupportStatusResp>

}
