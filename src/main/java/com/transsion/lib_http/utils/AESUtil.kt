package com.transsion.lib_http.utils

import android.util.Base64
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES-GCM with a random 12-byte IV in front of the cipher text, the whole in Base64 (NO_WRAP).
 * A null key or a failure gives null.
 */
object AESUtil {
    private const val IV_SIZE = 12
    private const val TAG_BITS = 128

    @JvmStatic
    fun encrypt(content: String, key: ByteArray?): String? = runCatching {
        val iv = ByteArray(IV_SIZE).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key!!, "AES"), GCMParameterSpec(TAG_BITS, iv))
        Base64.encodeToString(iv + cipher.doFinal(content.toByteArray()), Base64.NO_WRAP)
    }.getOrNull()

    @JvmStatic
    fun decrypt(content: String, key: ByteArray?): String? = runCatching {
        val bytes = Base64.decode(content, Base64.NO_WRAP)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key!!, "AES"), GCMParameterSpec(TAG_BITS, bytes, 0, IV_SIZE))
        String(cipher.doFinal(bytes, IV_SIZE, bytes.size - IV_SIZE))
    }.getOrNull()
}
