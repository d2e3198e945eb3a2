package com.transsion.cloud_upload_sdk.v2

import java.io.File
import java.security.MessageDigest

/** File hashes of the disk upload: the pre-hash covers the first KiB, the content hash all of it. */
class FileUtils private constructor() {

    /** Upper-case hex SHA-1 of the file, or of its first 1024 bytes for a pre-hash. */
    fun fileSHA1(filePath: String, preHash: Boolean): String {
        val digest = MessageDigest.getInstance("SHA-1")
        File(filePath).inputStream().use { input ->
            val buffer = ByteArray(if (preHash) PRE_HASH_SIZE else 64 * 1024)
            while (true) {
                val n = input.read(buffer)
                if (n < 0) break
                digest.update(buffer, 0, n)
                if (preHash) break
            }
        }
        return digest.digest().joinToString("") { "%02X".format(it) }
    }

    companion object {
        private const val PRE_HASH_SIZE = 1024

        @JvmField
        val instance = FileUtils()
    }
}
