/*
 * Stores an EditEntry as JSON encrypted through PathCodec and reads it back. saveEditSync writes
 * into a sibling ".tmp" file and only then renames it onto the cache path, so readers never see a
 * half-written file there. The suspend wrappers run both directions on Dispatchers.IO. Saving
 * encrypts the JSON bytes in 4096-byte chunks, and loading decrypts the file in 4096-byte reads.
 */
package com.transsion.tpen.utils

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.transsion.tpen.data.EditEntry
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileWriter
import java.nio.ByteBuffer
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object DataStoreHelper {

    suspend fun saveEdit(data: EditEntry, cacheKey: String) {
        withContext(Dispatchers.IO) {
            saveEditSync(data, cacheKey)
        }
    }

    fun saveEditSync(data: EditEntry, cacheKey: String) {
        val tempCacheKey = "$cacheKey.tmp"
        try {
            val file = File(tempCacheKey)
            // A temp file left by an earlier save is removed; otherwise the parent directories are
            // created for a first write.
            if (file.exists()) {
                file.delete()
            } else {
                file.parentFile?.mkdirs()
            }

            // If the temp file cannot be created, the method returns silently and leaves any
            // existing cache file untouched.
            if (!file.createNewFile()) return

            val json = data.toJson3()
            val byteArray = json.toByteArray(Charsets.UTF_8)
            val totalLength = byteArray.size
            val json3Buffer = ByteBuffer.wrap(byteArray)
            val binaryDataBuffer = ByteArray(4096)

            // encode and write in chunks of 4096 bytes
            FileOutputStream(file).use { fos ->
                var stepIndex = 0
                while (stepIndex < totalLength) {
                    // For example, 10000 bytes give chunks of 4096, 4096 and 1808. Only the last
                    // chunk is copied to its exact length, so bytes left over from the previous
                    // chunk are not encoded.
                    val stepLength = min(4096, totalLength - stepIndex)

                    json3Buffer.get(binaryDataBuffer, 0, stepLength)

                    val slice = if (stepLength == 4096) {
                        binaryDataBuffer
                    } else {
                        binaryDataBuffer.copyOfRange(0, stepLength)
                    }
                    // When encoding returns null, that chunk is skipped and nothing is written for
                    // it.
                    PathCodec.encodeBytes(slice)?.let { fos.write(it) }
                    stepIndex += stepLength
                }
                fos.flush()
            }

            file.renameTo(File(cacheKey))
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * The file is truncated to zero length rather than deleted; a path that does not exist is left
     * alone.
     */
    fun clearFile(cachePath: String) {
        val file = File(cachePath)
        if (file.exists()) {
            try {
                val fileWriter = FileWriter(file, false)
                fileWriter.write("")
                fileWriter.close()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    suspend fun loadEdit(cacheKey: String): EditEntry? =
        withContext(Dispatchers.IO) { loadEditSync(cacheKey) }

    /**
     * Loads cached edit data from the file, decoding it in chunks of 4096 bytes.
     * */
    fun loadEditSync(cacheKey: String): EditEntry? {
        try {
            val file = File(cacheKey)
            if (!file.exists()) return null

            val fileLength = file.length()

            val builder = ByteArrayOutputStream()
            val buffer = ByteArray(4096)

            FileInputStream(file).use { fis ->
                var remaining = fileLength
                // The loop is bounded by the length seen before opening, and a read of -1 also
                // ends it.
                while (remaining > 0) {
                    val readBytes = fis.read(buffer, 0, buffer.size)

                    if (readBytes < 0) break
                    remaining -= readBytes

                    val slice =
                        if (readBytes == buffer.size) buffer else buffer.copyOfRange(0, readBytes)
                    // Each read is decrypted on its own, and a null result drops that chunk from
                    // the JSON.
                    PathCodec.decodeBytes(slice)?.let { builder.write(it) }
                }
            }
            return GsonBuilder().create().fromJson(
                String(builder.toByteArray(), Charsets.UTF_8),
                object : TypeToken<EditEntry>() {}.type
            )
        } catch (ex: Exception) {
            // Any I/O, decrypt or Gson failure is printed, and the method falls through to return
            // null.
            ex.printStackTrace()
        }
        return null
    }

    fun isPositive(i: Int) = i >= 1
}
