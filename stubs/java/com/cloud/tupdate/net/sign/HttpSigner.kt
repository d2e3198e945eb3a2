package com.cloud.tupdate.net.sign

import android.os.SystemProperties
import android.util.Base64
import org.json.JSONObject
import java.net.URL
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.math.abs

/**
 * Stand-in for the update SDK's request signer (the SDK's core is not in the tree). A signature
 * is "env:millis:HMAC-SHA256" over the method, content MD5, content type, path with query, body
 * and time, keyed with the secret from the setting [KEY_PROPERTY]. A server that finds the time
 * off answers 401 with its own "serverTime"; the signer then takes up the difference and asks
 * for one more try.
 */
object HttpSigner {
    const val KEY_PROPERTY = "debug.notes.update_sign_key"
    private const val MAX_SKEW_MILLIS = 60_000L

    private var testMode = true
    private var clockOffset = 0L

    fun setTestMode(testMode: Boolean) {
        this.testMode = testMode
    }

    @JvmStatic
    fun getSecretKey(): String = SystemProperties.get(KEY_PROPERTY, "")

    fun sign(method: String, contentMd5: String, contentType: String, url: String, body: String): String {
        val millis = System.currentTimeMillis() + clockOffset
        val env = if (testMode) "test" else "prod"
        return "$env:$millis:" + hmac(getSecretKey(), stringToSign(method, contentMd5, contentType, URL(url).file, body, millis))
    }

    fun shouldRetry(statusCode: Int, response: String?): Boolean {
        if (statusCode != 401 || response.isNullOrBlank()) return false
        val serverTime = try {
            JSONObject(response).optLong("serverTime", 0L)
        } catch (e: Exception) {
            0L
        }
        val offset = serverTime - System.currentTimeMillis()
        if (serverTime == 0L || abs(offset - clockOffset) < MAX_SKEW_MILLIS) return false
        clockOffset = offset
        return true
    }

    fun stringToSign(method: String, contentMd5: String, contentType: String, pathAndQuery: String, body: String, millis: Long) =
        listOf(method.uppercase(), contentMd5, contentType, pathAndQuery, body, millis.toString()).joinToString("\n")

    fun hmac(key: String, text: String): String {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(key.toByteArray(), "HmacSHA256"))
        return Base64.encodeToString(mac.doFinal(text.toByteArray()), Base64.NO_WRAP)
    }
}
