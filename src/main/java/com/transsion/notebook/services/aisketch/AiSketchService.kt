/*
 * Sends sketch-to-image requests to a remote service and reads background-support status through
 * an injected data source. The Retrofit API is built lazily on first use of `api`, with 30-second
 * connect, read and write timeouts and Gson conversion against the base URL from ApiUrlResolver.
 * Both request methods take that same base URL, add an endpoint path, pass the result to
 * HmacAuthHelper, and append the returned authorization, timestamp and host values as query
 * parameters rather than sending them as headers. requestConfig posts a JSON body, while
 * requestDraw posts multipart text fields plus an optional image file.
 */
package com.transsion.notebook.services.aisketch

import android.content.Context
import android.util.Log
import app.di.RepositoryComponent
import app.notes.network.ApiUrlResolver
import com.google.gson.Gson
import com.transsion.notebook.application.NotePadApplication
import com.transsion.notebook.beans.remote.AiSketchConfigReq
import com.transsion.notebook.beans.remote.AiSketchConfigResp
import com.transsion.notebook.beans.remote.AiSketchDrawReq
import com.transsion.notebook.beans.remote.AiSketchDrawResp
import com.transsion.notebook.beans.remote.BgSupportStatusResp
import com.transsion.notebook.intelligent.http.AiSketchNotesResponse
import com.transsion.notebook.repository.remote.RemoteDataSource
import com.transsion.notebook.utils.HmacAuthHelper
import dagger.hilt.android.EntryPointAccessors
import java.io.UnsupportedEncodingException
import java.net.URISyntaxException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.concurrent.TimeUnit
import logging.HttpLogger
import logging.LogLevel
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
class AiSketchService constructor(
    context: Context,
) : AiSketchBaseService(context) {

    /**
     * Resolved through the application's Hilt entry point when the service is constructed, not
     * through the context passed to the constructor.
     */
    private val remoteRepository: RemoteDataSource = EntryPointAccessors.fromApplication(
        NotePadApplication.getAppContext(), RepositoryComponent::class.java
    ).remoteDataSource
    /**
     * Lazy, so the OkHttp client and Retrofit instance are created only on the first access of api
     * and then shared by requestConfig and requestDraw.
     */
    private val retrofitService: Lazy<AiSketchApi> = lazy { createApiService() }
    private val logTag = "NetworkServices"

    private fun createApiService(): AiSketchApi {
        val builder = OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS)
        // The logging interceptor is built but never attached to the client.
        val interceptor =
            HttpLogger.Builder().enable(false).level(LogLevel.BASIC).maxBodyLength(4)
                .requestTag("remote-Request").responseTag("remote-Response")
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .build()
        val okHttpClient = builder.build()
        val retrofit: Retrofit = Retrofit.Builder().baseUrl(ApiUrlResolver.getBaseUrl())
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create()).build()
        return retrofit.create(AiSketchApi::class.java)
    }

    /**
     * Delegates straight to the remote data source, so a null result reaches the caller unchanged.
     */
    suspend fun getRemoteData(): BgSupportStatusResp? {
        return remoteRepository.fetchBgSupportStatus()
    }

    val api: AiSketchApi
        get() {
            return retrofitService.value
        }

    @Throws(
        UnsupportedEncodingException::class,
        URISyntaxException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class
    )
    /**
     * The request is serialised with a new Gson instance on each call. buildAuthHeaders receives
     * the endpoint URL without a query string, and its three values are then concatenated onto
     * that URL.
     */
    suspend fun requestConfig(data: AiSketchConfigReq): AiSketchNotesResponse<AiSketchConfigResp> {
        val gson = Gson()
        val jsonData = gson.toJson(data)
        val requestBody = jsonData.toRequestBody("application/json; charset=utf-8".toMediaType())
        val configUrl = ApiUrlResolver.getBaseUrl() + "/v1/sketch2img/config"
        val authHeaders =
            HmacAuthHelper.buildAuthHeaders(configUrl)
        val fullUrl =
            configUrl + "?authorization=" + authHeaders["authorization"] + "&timestamp=" + authHeaders["timestamp"] + "&host=" + authHeaders["host"]

        // The non-null assertion turns a null result from fetchConfig into a NullPointerException.
        return api.fetchConfig(fullUrl, requestBody)!!
    }

    @Throws(
        UnsupportedEncodingException::class,
        URISyntaxException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class
    )
    /**
     * Builds one form-data part per text field and, only when data.img is set, a file part named
     * "img"; otherwise imgPart stays null and only the text fields are sent.
     */
    suspend fun requestDraw(data: AiSketchDrawReq): AiSketchNotesResponse<AiSketchDrawResp> {
        val mediaType = "multipart/form-data".toMediaType()
        val imgFile = data.img
        var imgPart: MultipartBody.Part? = null
        if (imgFile != null) {
            // The file is sent as the part body, and its own file name is used as the form-data
            // filename.
            val imgRequestBody = imgFile.asRequestBody(mediaType)
            imgPart = MultipartBody.Part.createFormData("img", imgFile.name, imgRequestBody)
        }

        // All nine text fields use the multipart/form-data media type, and each is keyed by the
        // server field name shown.
        val propertiesMap: HashMap<String, RequestBody> = hashMapOf("task_id" to (data.task_id).toRequestBody(mediaType),
            "device_id" to (data.device_id).toRequestBody(mediaType),
            "country_code" to (data.country_code).toRequestBody(mediaType),
            "language_code" to (data.language_code).toRequestBody(mediaType),
            "style" to (data.style).toRequestBody(mediaType),
            "device_model" to (data.device_model).toRequestBody(mediaType),
            "brand" to (data.brand).toRequestBody(mediaType),
            "source" to (data.source).toRequestBody(mediaType),
            "img_id" to (data.img_id).toRequestBody(mediaType))
        val drawUrl = ApiUrlResolver.getBaseUrl() + "/v1/sketch2img/draw"
        val authHeaders =
            HmacAuthHelper.buildAuthHeaders(drawUrl)
        val fullUrl = (drawUrl + "?authorization=" + authHeaders["authorization"] + "&timestamp=" + authHeaders["timestamp"] + "&host=" + authHeaders["host"])

        Log.d(logTag, "getDrawData taskid: " + data.task_id)
        // As in requestConfig, a null result from uploadSketch throws a NullPointerException.
        return api.uploadSketch(fullUrl, propertiesMap, imgPart)!!
    }
}
