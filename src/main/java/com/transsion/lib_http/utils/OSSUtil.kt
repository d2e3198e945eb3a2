package com.transsion.lib_http.utils

/**
 * The head of a scrambled object: one byte with the length of the encrypted mask, then the mask
 * encrypted as text, as the download side reads it back before it unscrambles the rest.
 */
object OSSUtil {
    @JvmStatic
    fun fileHeadConfound(mask: Long): ByteArray {
        val encoded = EncryptionUtil.encrypt(mask.toString()).orEmpty().toByteArray()
        return byteArrayOf(encoded.size.toByte()) + encoded
    }

    @JvmStatic
    fun addBytes(head: ByteArray, body: ByteArray): ByteArray = head + body
}
