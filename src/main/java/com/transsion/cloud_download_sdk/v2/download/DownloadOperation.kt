/*
 * Runs a download task once over HTTP, resuming from the bytes already in its ".tmp" file. execute
 * reports the outcome of download() to the task's listener unless the run was stopped. After
 * stop(), a null result or any exception means nothing is reported. stop() sets the flag the copy
 * loop checks and cancels the stored call. When asked, it also deletes the partial file and the
 * task's block records.
 */
package com.transsion.cloud_download_sdk.v2.download

import android.content.Context
import com.transsion.cloud_download_sdk.v2.Operation
import com.transsion.cloud_download_sdk.v2.SDConfig
import com.transsion.cloud_download_sdk.v2.SDErrorInfo
import com.transsion.cloud_download_sdk.v2.SDFileMeta
import com.transsion.cloud_download_sdk.v2.SDTransferError
import com.transsion.cloud_download_sdk.v2.utils.FileUtils
import java.io.File
import java.io.FileOutputStream
import okhttp3.Call
import okhttp3.Request

/**
 * One run of a download task: fetches the task's url into its ".tmp" file, going on from what
 * an earlier run left there, checks the content hash when the task has one, then moves the file
 * into place and tells the task's listener.
 */
internal class DownloadOperation(
    private val context: Context,
    private val task: SDDownloadTask,
    private val dao: DownloadBlockInfoDao,
    private val config: SDConfig,
    private val resultCheck: ResultCheck,
) : Operation {

    @Volatile
    private var stopped = false
    private var call: Call? = null

    override fun execute() {
        val meta = SDFileMeta(task.fileId, task.fileName, task.filePath)
        val error = try {
            download()
        } catch (e: Exception) {
            if (stopped) return
            SDErrorInfo(SDTransferError.Network, e.message.orEmpty(), e)
        } ?: return
        task.downloadListener?.onComplete(task.taskId, meta, error)
    }

    /** The outcome to report, or null when the run was stopped. */
    private fun download(): SDErrorInfo? {
        val url = task.downloadUrl
        if (url.isNullOrEmpty()) return SDErrorInfo(SDTransferError.FileNotExist, "no download url", null)
        val tmp = FileUtils.instance.tmpFile(task.filePath)
        tmp.parentFile?.mkdirs()
        val offset = if (tmp.exists()) tmp.length() else 0L
        // Example: a 1000-byte ".tmp" file sends "Range: bytes=1000-"; an empty or missing file
        // asks for the whole body.
        val request = Request.Builder().url(url).apply { if (offset > 0) header("Range", "bytes=$offset-") }.build()
        val newCall = config.okHttpClient.newCall(request).also { call = it }
        newCall.execute().use { response ->
            if (!response.isSuccessful) {
                return SDErrorInfo(SDTransferError.Server, response.message, null, errorCode = response.code)
            }
            // Only a 206 reply is appended; if the server ignores the Range and answers 200, the
            // file is rewritten from zero and progress restarts at 0.
            val append = offset > 0 && response.code == 206
            var done = if (append) offset else 0L
            FileOutputStream(tmp, append).use { out ->
                val input = response.body!!.byteStream()
                val buffer = ByteArray(32 * 1024)
                while (true) {
                    // Returning here leaves the partial file in place for a later run to resume
                    // from.
                    if (stopped) return null
                    val n = input.read(buffer)
                    if (n < 0) break
                    out.write(buffer, 0, n)
                    done += n
                    // Progress counts the whole file: with offset 1000 and 500 bytes read it
                    // reports 1500.
                    task.progress = done
                    task.downloadListener?.onProgressChange(done)
                }
            }
        }
        val hash = task.contentHash
        if (!hash.isNullOrEmpty() && !resultCheck.check(tmp, hash)) {
            // The bad file is deleted so a later run starts over instead of resuming from it.
            tmp.delete()
            return SDErrorInfo(SDTransferError.Unknown, "checksum mismatch", null)
        }
        val target = File(task.filePath)
        // Clears any earlier file at the target before the temporary file is renamed onto it.
        target.delete()
        if (!tmp.renameTo(target)) return SDErrorInfo(SDTransferError.TmpFileNotExist, "cannot move ${tmp.path}", null)
        dao.delete(task.taskId)
        return SDErrorInfo(SDTransferError.None, "", null)
    }

    override fun stop(clean: Boolean) {
        stopped = true
        call?.cancel()
        if (clean) FileUtils.instance.removeDownloadTmp(task.taskId, task.filePath)
    }
}
