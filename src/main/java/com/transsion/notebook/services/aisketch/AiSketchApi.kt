/*
 * A Retrofit interface with two suspend POST calls, each taking its full address per call through
 * @Url. The config call sends a single request body, while the upload sends form fields as
 * multipart parts plus an optional file part. Both return a nullable wrapped response.
 */
package com.transsion.notebook.services.aisketch

import com.transsion.notebook.beans.remote.AiSketchConfigResp
import com.transsion.notebook.beans.remote.AiSketchDrawResp
import com.transsion.notebook.intelligent.http.AiSketchNotesResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Url

interface AiSketchApi {

    @POST
    suspend fun fetchConfig(
        @Url url: String,
        @Body body: RequestBody
    ): AiSketchNotesResponse<AiSketchConfigResp>?

    /**
     * Sends the request fields as multipart parts together with the sketch file.
     * */
    @Multipart
    @POST
    suspend fun uploadSketch(
        @Url url: String,
        @PartMap partMap: HashMap<String, RequestBody>,
        @Part fileBody: MultipartBody.Part?
    ): AiSketchNotesResponse<AiSketchDrawResp>?
}
