/*
 * Encrypts and signs outgoing POST bodies, and checks and decrypts signed responses. A POST with a
 * non-empty, non-multipart body and no Sign header is AES-encrypted with UtilsSdkInit.aesKey. Its
 * body is then replaced by {"encryptContent": …}, and a Sign header is computed over that sorted
 * map. On the way back, a response that has a body and a Sign header is parsed into a TreeMap and
 * its signature is verified. When code is 0, an encrypted string in data is decrypted and the body
 * is rebuilt. Verification or parse failures turn into a 404 with a message instead of an
 * exception.
 */
package com.transsion.lib_http.interceptor

import android.text.TextUtils
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.transsion.lib_http.UtilsSdkInit
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.transsion.lib_http.utils.AESUtil
import com.transsion.lib_http.utils.EncryptionUtil
import com.transsion.lib_http.utils.SignUtils
import okio.Buffer
import okio.BufferedSource
import okio.GzipSource
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONObject
import java.net.HttpURLConnection
import java.nio.charset.StandardCharsets
import java.util.TreeMap

/**
 *desc   :签名拦截器
 */
internal class SignInterceptor : Interceptor {

    companion object {
        private const val TAG = "SignInterceptor"
        private const val ENCRYPT_CONTENT_KEY = "encryptContent"
    }

    /**
     * Copies the whole body into memory. Multipart bodies, of any subtype because only the
     * "multipart" type is compared, yield "", which makes intercept skip signing. Other bodies are
     * decoded with their declared charset, defaulting to UTF-8.
     */
    private fun getRequestBodyJson(requestBody: RequestBody): String {
        val requestBuffer = Buffer()
        requestBody.writeTo(requestBuffer)
        val contentType = requestBody.contentType()
        // multipart 请求体直接返回空
        return if (contentType?.type == MultipartBody.FORM.type) {
            ""
        } else {
            val charset = contentType
                ?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
            requestBuffer.readString(charset)
        }
    }

    private fun getResponseBodyJson(headers: Headers, responseBody: ResponseBody): String {
        // Buffer the entire body.
        val source: BufferedSource = responseBody.source()
        // Buffers the entire body without consuming it, so the original response body stays
        // readable by later code.
        source.request(Long.MAX_VALUE) // Buffer the entire body.

        var buffer: Buffer = source.buffer
        // Check for and handle encoded body.
        if ("gzip".equals(headers["Content-Encoding"], ignoreCase = true)) {
            // Decompresses a clone, so the compressed bytes held in the source buffer stay intact
            // for the returned response.
            GzipSource(buffer.clone()).use { gzippedResponseBody ->
                buffer = Buffer().apply {
                    writeAll(gzippedResponseBody)
                }
            }
        }
        val contentType = responseBody.contentType()
        val charset = contentType?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
        // Reads from a clone so the buffer, which may be the source's own buffer, is not drained.
        return buffer.clone().readString(charset)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        val requestBody = request.body
        val method = request.method
        // Only POST bodies are encrypted and signed; other methods go out unchanged.
        if (requestBody != null && "POST" == method) {
            val requestBodyJson = getRequestBodyJson(requestBody)
            if (!TextUtils.isEmpty(requestBodyJson)) {
                //将Sign生成放到过拦截器里边
                // 请求头中已有 Sign 时不进行加密
                val sign = request.header(HeaderInterceptor.SIGN)
                if (sign.isNullOrEmpty()) {
                    // When encryption returns null, the original plain body is sent with no Sign
                    // header, and only an error is logged.
                    val encryptContent = AESUtil.encrypt(requestBodyJson, UtilsSdkInit.aesKey)
                    if (encryptContent != null) {
                        // A TreeMap gives getSignStr keys in sorted order, so client and server
                        // build the same string; here it has only one key.
                        val treeMap = TreeMap<String, Any>().apply {
                            this[ENCRYPT_CONTENT_KEY] = encryptContent
                        }
                        val sign = EncryptionUtil.sign(SignUtils.getSignStr(treeMap))
                        builder.addHeader(HeaderInterceptor.SIGN, sign)
                        val jsonObject = JSONObject().apply {
                            put(ENCRYPT_CONTENT_KEY, encryptContent)
                        }
                        // Replaces the body with JSON holding only the ciphertext, with its
                        // content type set to application/json.
                        builder.post(
                            RequestBody.create(HeaderInterceptor.JSON_CONTENT_TYPE, jsonObject.toString())
                        )
                    } else {
                        LogUtils.eTag(TAG, "加密$requestBodyJson 返回为空")
                    }
                }
            }
        }

        val response = chain.proceed(builder.build())
        val responseBuilder = response.newBuilder()
        val responseBody: ResponseBody? = response.body
        val headers: Headers = response.headers
        // 判断服务器返回信息，如若没有签名，则不进行解密返回原始值
        val sign = headers[HeaderInterceptor.SIGN]
        // Responses without a body or without a Sign header are returned as received.
        if (responseBody == null || sign.isNullOrEmpty()) {
            return responseBuilder.build()
        }
        val responseBodyJson = getResponseBodyJson(headers, responseBody)
        if (TextUtils.isEmpty(responseBodyJson)) {
            return responseBuilder.build()
        }
        val mapType = object : TypeToken<TreeMap<String, Any>>() {}
        // Gson reads JSON numbers into an Any map as Double, so "code": 0 becomes 0.0. The two
        // overrides below restore the Int and Long values, so the signed string and the code == 0
        // check see 0 rather than 0.0.
        val treeMap: TreeMap<String, Any> = GsonUtils.fromJson(responseBodyJson, mapType.type)
        val jsonObject = JSONObject(responseBodyJson)
        // code 取原始整型值
        if (treeMap.containsKey("code")) {
            treeMap["code"] = jsonObject.optInt("code")
        }
        // 时间戳取最原始值
        if (treeMap.containsKey("timestamp")) {
            treeMap["timestamp"] = jsonObject.optLong("timestamp")
        }
        // 如果不是加密的则直接返回
        if (treeMap["isEncrypt"] == false) {
            return responseBuilder.build()
        }
        val verifyResult = EncryptionUtil.verify(SignUtils.getSignStr(treeMap), sign)
        if (!verifyResult) {
            // A signature mismatch keeps the original body but rewrites the status to 404, so
            // callers see an HTTP error rather than an exception.
            return responseBuilder.code(HttpURLConnection.HTTP_NOT_FOUND)
                .message("验签失败")
                .build()
        }
        // This matches only the Int 0 set above; a missing code gives null and the body is left
        // unchanged.
        if (treeMap["code"] == 0) {
            val data = treeMap["data"]
            if (data is String) {
                val decrypt = AESUtil.decrypt(data, UtilsSdkInit.aesKey)
                try {
                    // Parsing turns the decrypted text into a JsonElement, so data is embedded as
                    // JSON rather than as a quoted string.
                    val gsonData = JsonParser.parseString(decrypt)
                    treeMap["data"] = gsonData
                } catch (e: Exception) {
                    LogUtils.eTag(TAG, "转换为gson的JsonObject异常：$e")
                    return responseBuilder.code(HttpURLConnection.HTTP_NOT_FOUND)
                        .message("解密失败")
                        .build()
                }
                // Serializes the whole map again with data replaced, keeping code, timestamp and
                // the other fields in sorted key order.
                val dataJson = GsonUtils.toJson(treeMap)
                val decryptResponseBody = ResponseBody.create(HeaderInterceptor.JSON_CONTENT_TYPE, dataJson)
                responseBuilder.body(decryptResponseBody)
            }
        }
        return responseBuilder.build()
    }
}
