/*
 * Builds and sends signed JSON POST requests through one shared instance. postJSON appends params
 * to the URL as a query string and serializes the body with Gson. It signs the URL and body
 * through HttpSigner, then adds the signature, the caller's headers and, while sendAppHeaders is
 * on, app and locale headers before executing. Values given to setAppInfo, setTestMode and
 * setLanguage are kept in fields and read on each later postJSON call. Failures the signer marks
 * for retry are resent with the original arguments; other failures and any throw reach the
 * caller's callback.
 */
package com.cloud.tupdate.net.network

import android.text.TextUtils
import callback.HttpCallback
import com.cloud.tupdate.net.sign.HttpSigner
import com.cloud.tupdate.net.utils.CollectionUtil
import com.cloud.tupdate.net.utils.LogUtil
import com.cloud.tupdate.utils.UpdateSdkLogger
import com.google.gson.Gson
import http.HttpClient
import javax.net.ssl.SSLSocketFactory

open class HttpRequestor protected constructor() {
    private var sendAppHeaders = true
    /**
     * Starts true; postJSON pushes it to HttpSigner before every signing, so the signer follows
     * this instance's mode.
     */
    private var testMode = true
    private val timeoutMillis = 10000
    private var allowRedirects = false
    private var sslSocketFactory: SSLSocketFactory? = null
    private var appName = ""
    private var appVersion = ""
    /**
     * Zero or below means unset, because the versionCode header is added only when this is above
     * zero.
     */
    private var versionCode = 0
    private var language = ""
    private var country = ""


    fun postJSON(
        url: String,
        headers: MutableMap<String, String>?,
        params: MutableMap<String, String>?,
        json: Any?,
        callback: HttpCallback
    ) {
        try {
            // The signature covers the URL with its query, so the query is appended first; e.g.
            // url /check with params {a=1, b=2} becomes /check?a=1&b=2, in the map's iteration
            // order.
            var urlTmp = url
            if (!TextUtils.isEmpty(url) && CollectionUtil.isNotEmpty(params)) {
                UpdateSdkLogger.getLogger().d("update", "params -> $params")
                urlTmp = "$url?${CollectionUtil.buildQuery(params)}"
            }
            val gson = Gson()
            val jsonData = gson.toJson(json)
            HttpSigner.setTestMode(testMode)
            // The signature is computed over jsonData exactly as it is sent as the body, so the
            // body must not be serialized again after this point.
            val signature = HttpSigner.sign("post", "", "application/json", urlTmp, jsonData)

            // Connect and read timeouts are fixed at 15000 ms here; timeoutMillis is not used for
            // them.
            val request = HttpClient.post()
                .allowRedirects(this.allowRedirects)
                .sslSocketFactory(this.sslSocketFactory)
                .body(jsonData)
                .connectTimeout(15000)
                .readTimeout(15000)
                .addHeader("x-tr-signature", signature)
                .url(urlTmp)

            if (CollectionUtil.isNotEmpty(headers)) {
                UpdateSdkLogger.getLogger().d("update", "header -> $headers")
                // Caller headers are added after the signature header and before the app headers.
                headers?.onEach { request.addHeader(it.key, it.value) }
            }
            // The timezone header is always sent in this branch; each other app header is sent
            // only when its value is set: a non-empty string, or versionCode above zero.
            if (sendAppHeaders) {
                request.addHeader(TIMEZONE_HEADER, CollectionUtil.getTimeZoneId())
                if (!TextUtils.isEmpty(appName)) {
                    UpdateSdkLogger.getLogger().d("update", "header -> appName = $appName")
                    request.addHeader(APP_NAME_HEADER, appName)
                }
                if (!TextUtils.isEmpty(appVersion)) {
                    UpdateSdkLogger.getLogger().d("update", "header -> appVersion = $appVersion")
                    request.addHeader(APP_VERSION_HEADER, appVersion)
                }
                if (versionCode > 0) {
                    UpdateSdkLogger.getLogger().d("update", "header -> versionCode = $versionCode")
                    request.addHeader(VERSION_CODE_HEADER, versionCode.toString())
                }
                if (!TextUtils.isEmpty(language)) {
                    UpdateSdkLogger.getLogger().d("update", "header -> language = $language")
                    request.addHeader(LANGUAGE_HEADER, language)
                }
                if (!TextUtils.isEmpty(country)) {
                    UpdateSdkLogger.getLogger().d("update", "header -> country = $country")
                    request.addHeader(COUNTRY_HEADER, country)
                }
            }

            // The wrapper intercepts failures so that a retry can be made; successes pass straight
            // to the caller's callback.
            request.build().execute(object : HttpCallback(true) {
                override fun onFailure(statusCode: Int, response: String?, ex: Throwable?) {
                    // The signer may ask for the same request to be sent again
                    if (HttpSigner.shouldRetry(statusCode, response) && url.isNotBlank()) {
                        // Starting from the original url and params rebuilds the query, body and
                        // signature, so the retried request is signed afresh.
                        postJSON(url, headers, params, json, callback)
                        return
                    }
                    callback.onFailure(statusCode, response, ex)
                }

                override fun onSuccess(statusCode: Int, responseStr: String?) {
                    callback.onSuccess(statusCode, responseStr)
                }
            })
        } catch (e: Throwable) {
            LogUtil.logException(e)
            // A throw while building or starting the request reaches the caller as onFailure with
            // an empty response.
            callback.onFailure(timeoutMillis, "", e)
        }

    }

    /**
     * Stored values are read when postJSON adds its headers, so later requests use the latest
     * values.
     */
    fun setAppInfo(appName: String, appVersion: String, versionCode: Int) {
        this.appName = appName
        this.appVersion = appVersion
        this.versionCode = versionCode
    }

    fun setTestMode(ifTestMode: Boolean) {
        this.testMode = ifTestMode
        HttpSigner.setTestMode(ifTestMode)
    }

    fun setLanguage(language: String) {
        this.language = language
    }


    /**
     * The holder creates the single instance when getInstance first touches it.
     */
    private object HttpRequestorHolder {
        private val instance = HttpRequestor()

        fun getInstance(): HttpRequestor {
            return instance
        }
    }

    companion object {
        private const val TIMEZONE_HEADER = "Accept-Timezone"
        private const val LANGUAGE_HEADER = "Accept-Language"
        private const val COUNTRY_HEADER = "Accept-Country"
        private const val APP_NAME_HEADER = "appName"
        private const val APP_VERSION_HEADER = "appVersion"
        private const val VERSION_CODE_HEADER = "versionCode"

        fun getInstance(): HttpRequestor {
            return HttpRequestorHolder.getInstance()
        }
    }
}
