/*
 * Streams one part of a file as an OkHttp request body: size bytes of filePath, starting at byte
 * offset start, read in chunks of at most BUFFER_SIZE. After each chunk it reports the chunk
 * length to the transfer listener. It then throttles so the average rate since construction stays
 * at or below maxBytesPerSecond. Cancellation of the record's coroutineContext is checked before
 * each chunk and each sleep slice, so a cancelled upload stops partway through the part by
 * throwing from writeTo.
 */
package com.transsion.cloud_client_sdk.db.transfer.upload

import android.util.Log
import com.transsion.cloud_upload_sdk.v2.http.HTTPUtils
import com.transsion.cloud_upload_sdk.v2.model.FileUploadRecord
import java.io.File
import java.io.IOException
import java.io.InterruptedIOException
import java.io.RandomAccessFile
import kotlinx.coroutines.ensureActive
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink

private class FileUploadProgressRequestBody(
    val id: String,
    val filePath: String,
    val fileSha1: String,
    val contentType: String?,
    val partNumber: Int,
    val size: Long,
    val start: Long,
    val record: FileUploadRecord,
    val listener: HTTPUtils.OnTransferChangeListener?,
    val maxBytesPerSecond: Long) : RequestBody() {

    companion object {
        /**
         * This is 102400 bytes per read and write, which also sets how often progress is reported
         * and throttling is applied.
         */
        const val BUFFER_SIZE = 1024 * 100
    }

    init {
        Log.i("FileUploadProgressRequestBody", "init maxBytesPerSecond=$maxBytesPerSecond")
    }

    /**
     * bytesWritten accumulates across writeTo calls and is never reset. startTime is fixed when
     * the body is built, so the rate is measured from construction.
     */
    private var bytesWritten = 0L
    private val startTime = System.currentTimeMillis()

    private fun throttling(size: Long) {
        // A value of zero disables throttling, and bytesWritten then stays 0.
        if (maxBytesPerSecond != 0L) {
            bytesWritten += size
            val elapseTime = System.currentTimeMillis() - startTime
            // Example: at 204800 B/s, after 102400 bytes the target is 500 ms. If 200 ms have
            // passed, sleepTime is 300 ms. A negative sleepTime means the upload is behind
            // schedule, and no sleep happens.
            val targetElapseTime = (1000 * bytesWritten) / maxBytesPerSecond
            val sleepTime = targetElapseTime - elapseTime

            Log.i("FileUploadProgressRequestBody", "sleepTime=$sleepTime, bytesWritten=$bytesWritten, targetElapsedMs=$targetElapseTime")
            throttlingSplit(sleepTime)
        }
    }

    private fun throttlingSplit(sleepTime: Long) {
        var remaining = sleepTime
        while (remaining > 0) {
            // Sleeping in slices of at most 50 ms lets a cancellation be noticed within about one
            // slice, rather than only after the whole delay.
            record.coroutineContext?.ensureActive()
            try {
                if (remaining > 50) {
                    Thread.sleep(50)
                    remaining -= 50
                } else {
                    Thread.sleep(remaining)
                    remaining = 0
                }
            } catch (_: InterruptedException) {
                // Thread was interrupted
                Thread.currentThread().interrupt()
                // The interrupt status is restored before rethrowing, so code further up the stack
                // can still see it.
                throw InterruptedIOException("interrupted while throttling")
            }
        }
    }

    override fun contentLength(): Long {
        return size
    }

    override fun contentType(): MediaType? {
        return null
    }

    override fun writeTo(bufferedSink: BufferedSink) {
        var buffer = ByteArray(BUFFER_SIZE)
        var randomAccessFile: RandomAccessFile? = null
        try {
            val srcFile = File(filePath)
            randomAccessFile = RandomAccessFile(srcFile, "r")
            // The file is positioned at this part's first byte, and the loop then reads exactly
            // size bytes from there.
            randomAccessFile.seek(start)

            var offset = 0L
            while (offset < size) {
                record.coroutineContext?.ensureActive()

                // The last chunk of the part may be shorter than the buffer
                if (offset + BUFFER_SIZE > size) {
                    // Example: size 250000 gives two full 102400-byte chunks; at offset 204800 the
                    // final buffer shrinks to 45200 bytes. readFully throws EOFException if the
                    // file ends first.
                    buffer = ByteArray((size - offset).toInt())
                }
                randomAccessFile.readFully(buffer)
                bufferedSink.write(buffer)
                bufferedSink.flush()
                offset += buffer.size.toLong()
                // Progress is reported only after the flush, one call per chunk, with the chunk's
                // byte count.
                listener?.onChange(id, fileSha1, partNumber, buffer.size.toLong())

                throttling(buffer.size.toLong())
            }
        } finally {
            // The file and the sink are both closed whether the loop finished or threw. An
            // IOException from closing is swallowed and printed unless it is an
            // InterruptedIOException.
            try {
                randomAccessFile?.close()
                bufferedSink.close()
            } catch (e: IOException) {
                if (e !is InterruptedIOException) {
                    e.printStackTrace()
                }
            }
        }
    }
}
