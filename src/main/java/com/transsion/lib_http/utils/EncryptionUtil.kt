package com.transsion.lib_http.utils

import android.util.Base64
import com.transsion.lib_http.UtilsSdkInit
import java.security.MessageDigest
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Signs and encrypts what the app exchanges with the cloud server. The app key is the first 16
 * bytes of SHA-256 over the App-ID the requests carry; signatures are HMAC-SHA256 under it, in
 * Base64.
 */
object EncryptionUtil {
    private const val CIPHER_VERSION = "1"

    @JvmStatic
    fun getCipherVersion(): String = CIPHER_VERSION

    /** The per-user key for request and response bodies. */
    @JvmStatic
    fun getAesKey(openId: String): ByteArray = sha256(openId).copyOf(16)

    private fun appKey(): ByteArray = getAesKey(UtilsSdkInit.appId)

    @JvmStatic
    fun sign(content: String): String {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(appKey(), "HmacSHA256"))
        return Base64.encodeToString(mac.doFinal(content.toByteArray()), Base64.NO_WRAP)
    }

    @JvmStatic
    fun verify(content: String, sign: String?): Boolean =
        sign != null && MessageDigest.isEqual(sign(content).toByteArray(), sign.toByteArray())

    @JvmStatic
    fun encrypt(content: String): String? = AESUtil.encrypt(content, appKey())

    @JvmStatic
    fun decode(content: String): String? = AESUtil.decrypt(content, appKey())

    private fun sha256(text: String): ByteArray =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray())
}
