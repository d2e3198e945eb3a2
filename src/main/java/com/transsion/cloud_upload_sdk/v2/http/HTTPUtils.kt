/*
 * Uploads one byte range of a local file as the body of a blocking HTTP POST through one shared
 * OkHttp client. uploadData wraps the range in a FileUploadProgressRequestBody and executes the
 * call on the calling thread. When OkHttp writes the body, writeTo reads the range in chunks.
 * Before each chunk it checks the record's coroutine, the account state and the pause flag. After
 * each chunk it reports progress to the listener and may sleep to keep to a byte rate.
 */
package com.transsion.cloud_upload_sdk.v2.http

import android.util.Log
import com.transsion.cloud_upload_sdk.v2.DiskErrorInfo
import com.transsion.cloud_upload_sdk.v2.model.FileUploadRecord
import kotlinx.coroutines.ensureActive
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.BufferedSink
import java.io.File
import java.io.IOException
import java.io.InterruptedIOException
import java.io.RandomAccessFile
import java.util.concurrent.TimeUnit

class HTTPUtils {
    private val uploadHttpClient: OkHttpClient

    companion object {
        /**单例*/
        val instance: HTTPUtils = HTTPUtils()
    }

    init {
        // Read and write timeouts of 0 mean no limit in OkHttp, so only the 15 s connect timeout
        // and the checks in writeTo bound a slow part upload.
        uploadHttpClient = OkHttpClient.Builder()
            .readTimeout(0, TimeUnit.SECONDS)
            .writeTimeout(0, TimeUnit.SECONDS)
            .connectTimeout(15, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Called once per chunk with that chunk's byte count, not a running total.
     */
    interface OnTransferChangeListener {
        fun onChange(
            id: String,
            fileSha1: String,
            partNumber: Int,
            buffsize: Long,
        )
    }

    /**上传文件分片*/
    fun uploadData(
        id: String,
        url: String,
        filePath: String,
        fileSha1: String,
        contentType: String?,
        partNumber: Int,
        start: Long, // 分片开始位置
        size: Long, // 分片大小
        record: FileUploadRecord,
        listener: OnTransferChangeListener?
    ): Response {
        // Passes 0 as maxBytesPerSecond, so throttling does nothing for uploads made here.
        val message = FileUploadProgressRequestBody(
            id,
            filePath,
            fileSha1,
            contentType,
            partNumber,
            size,
            start,
            record,
            listener,
            0L
        )
        val request: Request = Request.Builder()
            .url(url)
            .header("Content-Length", size.toString())
            .post(message)
            .build()
        // Blocks the calling thread while the body is written and until the response arrives; the
        // caller owns the returned Response and has to close it.
        return uploadHttpClient.newCall(request).execute()
    }

    /**上传过程中回调*/
    private class FileUploadProgressRequestBody(
        val id: String,
        val filePath: String,
        val fileSha1: String,
        val contentType: String?,
        val partNumber: Int,
        val size: Long, // 分片大小
        val start: Long, // 分片开始位置
        val record: FileUploadRecord,
        val listener: OnTransferChangeListener?,
        val maxBytesPerSecond: Long,//秒为单位的字节数，0为不限速
    ) : RequestBody() {

        companion object {
            const val BUFFER_SIZE = 102400
        }

        init {
            Log.i("FileUploadProgressRequestBody", "init maxBytesPerSecond=$maxBytesPerSecond")
        }

        /**
         * bytesWritten and startTime cover the whole body, so throttling aims at the average rate
         * since this body was created rather than a per-chunk rate.
         */
        private var bytesWritten = 0L
        private val startTime = System.currentTimeMillis()
        private fun throttling(writeSize: Long) {
            if (maxBytesPerSecond != 0L) {
                bytesWritten += writeSize
                val elapsedTime = (System.currentTimeMillis() - startTime)
                // Example: with maxBytesPerSecond 200000 and 102400 bytes written, the target is
                // 512 ms; if 100 ms have passed, sleepTime is 412 ms, while a negative value skips
                // sleeping.
                val targetElapsedTime = (bytesWritten * 1000) / maxBytesPerSecond
                val sleepTime = (targetElapsedTime - elapsedTime)
                Log.i(
                    "FileUploadProgressRequestBody",
                    "sleepTime=$sleepTime, bytesWritten=$bytesWritten, targetElapsedMs=$targetElapsedTime"
                )

                throttlingSplit(sleepTime)
            }
        }

        /**限速时候分段睡，优化取消的延时*/
        private fun throttlingSplit(sleepTimeSource: Long) {
            var sleepTime = sleepTimeSource
            while (sleepTime > 0) {
                record.coroutineContext?.ensureActive()//提前处理暂停，不必等睡完
                try {
                    // 412 ms is slept as eight 50 ms slices and a final 12 ms, with a cancellation
                    // check before each slice.
                    val sliceMs = 50L
                    if (sleepTime > sliceMs) {
                        Thread.sleep(sliceMs)
                        sleepTime -= sliceMs
                    } else {
                        Thread.sleep(sleepTime)
                        sleepTime = 0
                    }
                } catch (e: InterruptedException) {
                    // 中断异常处理
                    Thread.currentThread().interrupt()
                    throw InterruptedIOException("interrupted while throttling")
                }
            }
        }

        /**
         * Matches the Content-Length header set in uploadData, so writeTo has to emit exactly size
         * bytes.
         */
        override fun contentLength(): Long = size

        override fun contentType(): MediaType? = null

        override fun writeTo(bufferedSink: BufferedSink) {
            val maxBufferSize = BUFFER_SIZE //1024*100
            var buffer = ByteArray(maxBufferSize)
            var randomAccessFile: RandomAccessFile? = null
            try {
                randomAccessFile = RandomAccessFile(File(filePath), "r")
                randomAccessFile.seek(start)//定位
                var written = 0L
                // Example: a 250000-byte part goes out as 102400, 102400 and then 45200 bytes,
                // because at written 204800 a full chunk would pass size.
                while (written < size) {
                    // Cancellation, DiskUploadTask.isAccountValid() and the pause flag are checked
                    // in this order before every chunk, so any of them stops the part within one
                    // chunk.
                    record.coroutineContext?.ensureActive()
                    if (!DiskUploadTask.isAccountValid()) {
                        throw DiskErrorInfo(DiskErrorInfo.ACCOUNT_NULL)
                    }
                    if (record.isUserClickPause) {
                        throw DiskErrorInfo(DiskErrorInfo.USER_PAUSE)
                    }
                    if (written + maxBufferSize > size) {
                        buffer = ByteArray((size - written).toInt())//读取最后剩余字节
                    }
                    // readFully fills the whole buffer or throws EOFException, so a file shorter
                    // than start + size fails the write.
                    randomAccessFile.readFully(buffer)
                    bufferedSink.write(buffer)
                    bufferedSink.flush()
                    written += buffer.size
                    listener?.onChange(
                        id,
                        fileSha1,
                        partNumber,
                        buffer.size.toLong()
                    )
                    //HTTP限速
                    throttling(buffer.size.toLong())
                }
            } finally {
                // The file and the sink are closed even when a check above threw; close errors are
                // caught here so they do not replace that exception.
                try {
                    randomAccessFile?.close()
                    bufferedSink.close()
                } catch (e: IOException) {
                    if (e is InterruptedIOException) {//传输中被取消时不打印
                    } else {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
