package com.transsion.cloud_download_sdk.v2.utils

import java.io.File
import java.io.IOException

/**
 * CRC-64 over the ECMA-182 polynomial in reflected form (initial value and final xor all ones),
 * the checksum object storage reports for a file; its string form is the unsigned decimal value.
 */
class CRC64 private constructor(private val value: Long) {

    fun getStringValue(): String = java.lang.Long.toUnsignedString(value)

    companion object {
        private const val POLY = -0x3693a86a2878f0beL // 0xC96C5795D7870F42
        private val TABLE = LongArray(256) { n ->
            var crc = n.toLong()
            repeat(8) { crc = if (crc and 1L != 0L) (crc ushr 1) xor POLY else crc ushr 1 }
            crc
        }

        fun update(crc: Long, bytes: ByteArray, length: Int): Long {
            var c = crc.inv()
            for (i in 0 until length) {
                c = TABLE[((c xor bytes[i].toLong()) and 0xff).toInt()] xor (c ushr 8)
            }
            return c.inv()
        }

        /** The checksum of the file, or null when it cannot be read. */
        fun fromFile(file: File): CRC64? = try {
            var crc = 0L
            file.inputStream().use { input ->
                val buffer = ByteArray(64 * 1024)
                while (true) {
                    val n = input.read(buffer)
                    if (n < 0) break
                    crc = update(crc, buffer, n)
                }
            }
            CRC64(crc)
        } catch (e: IOException) {
            null
        }
    }
}
