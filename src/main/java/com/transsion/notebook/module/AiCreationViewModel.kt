/*
 * Sends a signed text-generation request and turns the streamed reply into a series of
 * AiCreationResult values on a single LiveData. startGeneration builds the request on the IO
 * dispatcher. signAndSendRequest serializes and signs it into the URL, and enqueueRequest runs it
 * asynchronously through OkHttp. The callback reads the body line by line, parses each line as
 * JSON and posts one result per chunk or error to the main thread, so observers see every stage
 * only through resultLiveData.
 */
package com.transsion.notebook.module

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.notes.network.ApiUrlResolver
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.transsion.notebook.beans.AiCreationPaginationBean
import com.transsion.notebook.beans.remote.AiCreationReq
import com.transsion.notebook.utils.HmacAuthHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.HttpLogger
import logging.LogLevel
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.util.UUID
import java.util.concurrent.TimeUnit
import android.os.SystemProperties

class AiCreationViewModel : ViewModel() {

    /**
     * All writes to resultLiveData go through this main-looper handler because setValue must run
     * on the main thread; posting also keeps chunks in arrival order, so none are merged or
     * dropped.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private var requestJob: Job? = null

    /**
     * Starts as an empty, incomplete result so observers get a value at once; each update replaces
     * the whole object.
     */
    val resultLiveData = MutableLiveData(AiCreationResult())

    fun startGeneration(
        text: String,
        funcType: Int,
        requestId: String,
        appName: String,
        deviceId: String
    ) {
        // Only building and signing the request run on the IO dispatcher; the coroutine ends once
        // the call is queued, and the reply is handled on OkHttp's callback thread.
        requestJob = viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val req = AiCreationReq(text, funcType, requestId, appName, deviceId)
                signAndSendRequest(req)
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun enqueueRequest(request: Request) {

        // A new client is built for each request; the 30-second read timeout applies between
        // reads, so a stream that pauses longer fails inside readLine and lands in the catch
        // below.
        val builder = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
        // The logger is built but never attached to the client
        HttpLogger.Builder()
            .enable(false)
            .level(LogLevel.BASIC)
            .maxBodyLength(4)
            .requestTag("remote-Request")
            .responseTag("remote-Response")
            .addHeader("Content-Type", "application/json;charset=UTF-8")
            .build()
        val okHttpClient = builder.build()
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(
                call: Call,
                e: IOException
            ) {
                // Failures before any response arrives, such as a connect timeout, are reported as
                // error_code -1 with the IOException.
                mainHandler.post {
                    resultLiveData.value = AiCreationResult(error_code = -1, exception = e)
                }
            }

            override fun onResponse(
                call: Call,
                response: Response
            ) {
                Log.d(TAG, "onResponse start")
                // Read before the try so the catch can report it; a parse error inside a 200
                // stream is therefore posted with error_code 200.
                val errorCode = response.code
                try {
                    if (HttpURLConnection.HTTP_OK == errorCode) {
                        val bf = BufferedReader(
                            InputStreamReader(
                                response.body?.byteStream() ?: run {
                                    mainHandler.post {
                                        resultLiveData.value = AiCreationResult(
                                            content = "",
                                            isComplete = true
                                        )
                                    }
                                    // With no body, an empty finished result is posted, and
                                    // because run is inline this return leaves onResponse itself.
                                    return
                                }
                            )
                        )
                        // Each line is one JSON object; the loop stops at end of stream, at an
                        // empty line, or at the first toxic or failed chunk.
                        while (true) {
                            val str = bf.readLine()
                            Log.d(TAG, "onResponse str-->$str")
                            if (!str.isNullOrEmpty()) {
                                // getString, getBoolean and getInt throw if a key is missing or
                                // has the wrong type, which ends the stream through the catch.
                                val jsonObject = JSONObject(str)
                                val answer: String = jsonObject.getString("answer")
                                val formatAnswerList: String = jsonObject.getString("format_answer_list")
                                var paginationBeans: List<AiCreationPaginationBean>? = null
                                // An empty format_answer_list leaves paginationcontent null rather
                                // than an empty list.
                                if (!formatAnswerList.isNullOrEmpty()) {
                                    val type = object : TypeToken<List<AiCreationPaginationBean>>() {}.type
                                    paginationBeans = Gson().fromJson(jsonObject.getString("format_answer_list"), type)
                                }
                                val finishReason: String = jsonObject.getString("finish_reason")
                                val toxicLabel = jsonObject.getBoolean("toxic_label")
                                val resultErrorCode: Int = jsonObject.getInt("err_code")
                                Log.d(
                                    TAG,
                                    "onResponse toxicLabel-->$toxicLabel  errorCode-->$resultErrorCode finishReason-->$finishReason"
                                )
                                // Toxicity is checked before err_code, so a chunk with toxic_label
                                // true and err_code 5 is reported as -1000, not 5.
                                if (toxicLabel) {
                                    mainHandler.post {
                                        resultLiveData.value = AiCreationResult(
                                            error_code = -1000,
                                            exception = Exception("")
                                        )
                                    }
                                    break
                                } else if (resultErrorCode != 0) {
                                    mainHandler.post {
                                        resultLiveData.value = AiCreationResult(
                                            error_code = resultErrorCode,
                                            exception = Exception("")
                                        )
                                    }
                                    break
                                } else {
                                    // Each good chunk becomes a new result; isComplete turns true
                                    // only when finish_reason is "stop".
                                    // Set on the main thread; a second postValue before the first
                                    // is delivered would drop a chunk.
                                    mainHandler.post {
                                        resultLiveData.value =
                                            AiCreationResult(
                                                content = answer,
                                                isComplete = "stop"== finishReason,
                                                paginationcontent = paginationBeans,
                                                error_code = 0
                                            )
                                        Log.d(TAG, "onResponse answer-->$answer ==== finishReason-->$finishReason")
                                    }
                                }
                            } else {
                                break
                            }
                        }
                    } else {
                        // For any status other than 200 the body text becomes the exception
                        // message; for example, a 401 with a JSON error body posts error_code 401
                        // carrying that text.
                        val errorBody = response.body?.string()
                        mainHandler.post {
                            resultLiveData.value = AiCreationResult(
                                error_code = errorCode,
                                exception = Exception(errorBody)
                            )
                        }
                        return
                    }
                } catch (e: Exception) {
                    Log.d(TAG, "onResponse e-->$e")
                    mainHandler.post {
                        resultLiveData.value = AiCreationResult(
                            error_code = errorCode,
                            exception = e
                        )
                    }
                }
                Log.d(TAG, "onResponse end")
            }

        })
    }

    private fun signAndSendRequest(req: AiCreationReq) {
        val gson = Gson()
        val jsonParams = gson.toJson(req)

        val mediaType = "application/json; charset=utf-8".toMediaType()
        val requestBody = jsonParams.toRequestBody(mediaType)

        // The setting ApiUrlResolver reads can point the call at another host.
        val path = SystemProperties.get(ApiUrlResolver.BASE_URL_PROPERTY, "").ifEmpty { "https://ai-api.example" } + "/v2/llm"

        // path is the whole endpoint URL, either the configured base or the built-in host with
        // /v2/llm appended, and it is what the signing helper receives.
        val authHeaders = HmacAuthHelper.buildAuthHeadersSafe(path)

        // The auth values travel as query parameters rather than headers, giving
        // path?authorization=A&timestamp=T&host=H; a missing map entry is appended as the text
        // null.
        val finalUrl = buildString {
            append(path)
            append("?authorization=").append(authHeaders["authorization"])
            append("&timestamp=").append(authHeaders["timestamp"])
            append("&host=").append(authHeaders["host"])
        }

        // A fresh random trace id per request is sent only in the x-trace-id header and is not
        // copied into any result.
        val traceId = UUID.randomUUID().toString()

        val request = Request.Builder()
            .url(finalUrl)
            .header("Content-Type", "application/json; charset=utf-8")
            .header("x-trace-id", traceId)
            .post(requestBody)
            .build()

        enqueueRequest(request)

    }

    companion object {
        private const val TAG = "AiCreationViewModel"
    }
}
