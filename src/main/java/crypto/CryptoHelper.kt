package crypto

import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Byte cipher for stored handwriting data. Length-preserving (AES in counter mode, restarted for
 * every call), because DataStoreHelper encodes and decodes files in independent 4096-byte chunks.
 */
object CryptoHelper {
    private var key: SecretKeySpec? = null

    fun setKey(text: String) {
        val digest = MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8))
        key = SecretKeySpec(digest.copyOf(16), "AES")
    }

    private fun run(mode: Int, input: ByteArray): ByteArray? {
        val secret = key ?: return null
        return try {
            val cipher = Cipher.getInstance("AES/CTR/NoPadding")
            cipher.init(mode, secret, IvParameterSpec(ByteArray(16)))
            cipher.doFinal(input)
        } catch (e: Exception) {
            null
        }
    }

    fun encryptData(input: ByteArray): ByteArray? = run(Cipher.ENCRYPT_MODE, input)

    fun decryptData(input: ByteArray): ByteArray? = run(Cipher.DECRYPT_MODE, input)

    fun decryptText(input: ByteArray): String = decryptData(input)?.toString(Charsets.UTF_8) ?: ""
}
