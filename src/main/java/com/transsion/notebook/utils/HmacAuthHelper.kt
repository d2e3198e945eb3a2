/*
 * Builds HMAC-SHA256 signing headers for HTTP POST requests. buildAuthHeaders and
 * buildAuthHeadersSafe take the same steps and differ only in which key and secret pair they use.
 * Each takes the current time in seconds and signs a three-line string of host, timestamp and
 * "POST path" with hmacSha256Base64. It then wraps the signature in an authorization descriptor
 * and encodes it for use as a header. The key and secret fields are private vals, so calls share
 * no mutable state.
 */
package com.transsion.notebook.utils

import java.io.UnsupportedEncodingException
import java.net.URI
import java.net.URISyntaxException
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object HmacAuthHelper {
    // 替换为你的实际 Key 和 Secret
    private val apiKeyPrimary = "YOUR_PRIMARY_API_KEY"
    private val secretPrimary = "YOUR_PRIMARY_API_SECRET"
    private val apiKeySecondary = "YOUR_SECONDARY_API_KEY"
    private val secretSecondary = "YOUR_SECONDARY_API_SECRET"

    /**
     * Secret and message are both taken as UTF-8 bytes. The 32-byte MAC is returned as padded
     * standard Base64, which is always 44 characters.
     */
    @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class)
    fun hmacSha256Base64(secret: String, message: String): String {
        val keyBytes = secret.toByteArray(StandardCharsets.UTF_8)
        val messageBytes = message.toByteArray(StandardCharsets.UTF_8)
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(keyBytes, "HmacSHA256"))
        val rawHmac = mac.doFinal(messageBytes)
        return Base64.getEncoder().encodeToString(rawHmac)
    }

    /**
     * Returns the secondary secret unchanged, for callers that sign outside buildAuthHeadersSafe.
     */
    fun getSecretSecondary(): String {
        return secretSecondary
    }

    fun getApiKeySecondary(): String {
        return apiKeySecondary
    }

    /**
     * 构造 HMAC 鉴权头，供 HTTP 请求调用
     * @return Map<String, String> 可直接添加为 headers，包括 authorization 和 timestamp
     */
    @Throws(
        UnsupportedEncodingException::class,
        URISyntaxException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class
    )
    fun buildAuthHeaders(url: String): Map<String, String> {
        // The value is truncated to whole seconds, and the same value is both signed and sent, so
        // the signature and the header always match.
        val timestamp = System.currentTimeMillis() / 1000 // 秒级时间戳
        // A malformed URL throws URISyntaxException here, before anything is signed.
        val uri = URI(url)
        val requestLine = "POST ${uri.path}"
        // trimIndent leaves exactly three newline-separated lines, for example "host:
        // h\ntimestamp: 100\nPOST /p". Any change to spacing or order changes the signature.
        val stringToSign = """
            host: ${uri.host}
            timestamp: $timestamp
            $requestLine
        """.trimIndent()
        val signature = hmacSha256Base64(secretPrimary, stringToSign)
        // The headers list names the signed lines in the same order they appear in stringToSign.
        val authHeaderValue = "api_key=\"$apiKeyPrimary\", " +
                "algorithm=\"hmac-sha256\", " +
                "headers=\"host timestamp request-line\", " +
                "signature=\"$signature\""
        // The descriptor is Base64-encoded first and then URL-encoded, which turns the Base64 '+',
        // '/' and '=' characters into percent escapes.
        val encodedAuth =
            URLEncoder.encode(Base64.getEncoder().encodeToString(authHeaderValue.toByteArray(StandardCharsets.UTF_8)), "UTF-8")
        return mapOf(
            "authorization" to encodedAuth,
            "timestamp" to URLEncoder.encode(timestamp.toString(), "UTF-8"),
            "host" to URLEncoder.encode(uri.host, "UTF-8")
        )
    }

    /**
     * Builds the same headers as buildAuthHeaders, but signs with the secondary secret and sends
     * the secondary API key, so format changes must be made in both.
     */
    fun buildAuthHeadersSafe(url: String): Map<String, String> {
        val timestamp = System.currentTimeMillis() / 1000 // 秒级时间戳
        val uri = URI(url)
        val requestLine = "POST ${uri.path}"
        val stringToSign = """
            host: ${uri.host}
            timestamp: $timestamp
            $requestLine
        """.trimIndent()
        val signature = hmacSha256Base64(secretSecondary, stringToSign)
        val authHeaderValue = "api_key=\"$apiKeySecondary\", " +
                "algorithm=\"hmac-sha256\", " +
                "headers=\"host timestamp request-line\", " +
                "signature=\"$signature\""
        val encodedAuth =
            URLEncoder.encode(Base64.getEncoder().encodeToString(authHeaderValue.toByteArray(StandardCharsets.UTF_8)), "UTF-8")
        return mapOf(
            "authorization" to encodedAuth,
            "timestamp" to URLEncoder.encode(timestamp.toString(), "UTF-8"),
            "host" to URLEncoder.encode(uri.host, "UTF-8")
        )
    }
}
