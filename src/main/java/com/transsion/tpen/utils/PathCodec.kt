/*
 * Wraps CryptoHelper for pen path data. The init block derives a key and installs it the first
 * time the object is used. The byte methods pass straight through to encrypt or decrypt.
 * decodeText handles text made of ';'-separated segments, each a bracketed list of signed byte
 * numbers, decrypting each segment and joining the results in order.
 */
package com.transsion.tpen.utils

import crypto.CryptoHelper

object PathCodec {
    init {
        CryptoHelper.setKey(buildKey())
    }

    // each character of the stored key is XOR-ed with the key length
    private fun buildKey(): String {
        val chars = "d58XVqBBPYeenUrnsj9jTnGZYwobou459CCxl8EhJEsQabivvJyNR82fNH0r9K03pFNxF47S6dYtM27KcMkJaZlZbQdSLoYLOJfMvpDcH4RwFID2za9QruVvDG5pwmIvMRM8sQ9Q1yvGEc7ViGLLyH9pvXUUcMZpkY6QJqAVNylvTICjZE7K7UIgQoZnj5Ebfz1aVbs1EjIvcJHEiVVhZXjrDUSY9dGCClQGQnU9QJC1o16khmPzsYxMaMhadNkj"
            .toCharArray()
        val length = chars.size
        for (i in chars.indices) {
            // Every character is XORed with the same value, the array length, so applying the loop
            // twice restores the input.
            chars[i] = (chars[i].code xor length).toChar()
        }
        return String(chars)
    }

    // parses a text like "[1, 2, 3]" into a byte array
    private fun parseBytes(text: String): ByteArray {
        val parts = text.replace('[', ' ').replace(']', ' ').split(",").toTypedArray()
        val bytes = ByteArray(parts.size)
        for (i in parts.indices) {
            // toByte throws for any part that is not numeric or falls outside -128..127, and that
            // exception propagates out of decodeText.
            bytes[i] = parts[i].trim().toByte()
        }
        return bytes
    }

    fun decodeBytes(input: ByteArray): ByteArray? = CryptoHelper.decryptData(input)
    fun encodeBytes(input: ByteArray): ByteArray? = CryptoHelper.encryptData(input)

    // segments are separated by ';', each one a byte array text
    private fun decodeSegments(data: String): String {
        val parts = data.split(";").toTypedArray()
        val builder = StringBuilder()
        for (part in parts) {
            builder.append(CryptoHelper.decryptText(parseBytes(part)))
        }
        return builder.toString()
    }

    fun decodeText(data: String): String = decodeSegments(data)
}
