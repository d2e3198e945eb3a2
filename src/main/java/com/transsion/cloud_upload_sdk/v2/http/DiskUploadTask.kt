/*
 * Uploads one file in numbered parts to per-part URLs, keeping progress and per-part state in the
 * database and in the record. startUpload calls uploadAllPart. That method checks the record's
 * URLs and entity, then works on the result of uploadEntity.copy(). It marks each part UPLOADING
 * and then FINISH, and after each change it writes the entity through DiskUploadDbRepository and
 * copies it into record with putFromOther. mapUploadedBytes, keyed by record id, adds up the bytes
 * that HTTPUtils transfer callbacks report during this run.
 */
package com.transsion.cloud_upload_sdk.v2.http

import android.util.Log
import com.transsion.cloud_upload_sdk.utils.LogUtil
import com.transsion.cloud_upload_sdk.v2.DiskErrorInfo
import com.transsion.cloud_upload_sdk.v2.UploadState
import com.transsion.cloud_upload_sdk.v2.db.DiskUploadDbRepository
import com.transsion.cloud_upload_sdk.v2.listener.UploadListener
import com.transsion.cloud_upload_sdk.v2.model.FileUploadRecord
import com.transsion.cloud_upload_sdk.v2.model.PartUploadState
import com.transsion.lib_http.router.RouterManager
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds the record being uploaded. Because record is a var, all reads go through the current
 * record.
 */
class DiskUploadTask(var record: FileUploadRecord) {

    /**
     * Bytes sent during the current run, per record id. The callback increases it with addAndGet,
     * and it is set back when a part fails.
     */
    val mapUploadedBytes = mutableMapOf<String, AtomicLong>()
    var uploadId: String? = null
    /**
     * Returns false only when the part URLs or the entity are missing, after calling onFail on the
     * main dispatcher. Otherwise it returns true even if parts failed. A blank account or a user
     * pause throws DiskErrorInfo instead.
     */
    private suspend fun uploadAllPart(uploadListener: UploadListener?): Boolean {
        val fileRst = record.uploadPartUrls
        if (null == fileRst) {
            withContext(Dispatchers.Main) {
                uploadListener?.onFail(record, (DiskErrorInfo(DiskErrorInfo.ParamError, "param error for createFileRst")))
            }
            return false
        }
        val collectionFinishedIndex = mutableListOf<Int>()
        Log.i(TAG, "3--3---1 ====${record}")
        val entity = record.uploadEntity?.copy()
        val findFinishedUploadSize: Long
        if (null == entity) {
            withContext(Dispatchers.Main) {
                uploadListener?.onFail(record, DiskErrorInfo(DiskErrorInfo.ParamError, "param error for uploadEntity"))
            }
            return false
        } else {
            // Collects the indexes of parts already in FINISH state, so they count as done before
            // any bytes are sent.
            entity.uploadParts?.forEachIndexed { index, uploadPart ->
                if (uploadPart.uploadStatue == PartUploadState.FINISH.ordinal) {
                    collectionFinishedIndex.add(index)
                }
            }
            // The size already done is estimated as finished parts times part size. For example, 3
            // finished parts with a 4 MiB part size give 12 MiB.
            findFinishedUploadSize =
                collectionFinishedIndex.size * record.partSize.toLong()
            if (null == mapUploadedBytes[record.id]) {
                mapUploadedBytes[record.id] = AtomicLong(0)
            }
            // Starts the running counter at zero for this run. The callback adds the finished-part
            // estimate on top of it.
            mapUploadedBytes[record.id]?.set(0)

            // The stored upload size is only raised here, so it never reports less than the
            // finished parts.
            if (entity.uploadSize < findFinishedUploadSize) {
                entity.uploadSize = findFinishedUploadSize
            }

            entity.updateUploadState(UploadState.UPLOADING.ordinal)
            record.putFromOther(entity)
            DiskUploadDbRepository.instance.update(entity)
            val uploadedBytes = mapUploadedBytes[record.id]?.get()
            Log.i(TAG, "3--3---1 ======${entity}, ${uploadedBytes}")
        }
        // Part numbers start at 1 and follow the order of uploadPartUrls.
        var index = 0
        for (partEntity in fileRst) {
            ++index
            val partNumber = index
            Log.i(TAG, "3--4---${index - 1} --1 ====${entity}")
            // Both checks run before every part, so a pause or logout stops the loop between parts
            // and not during one.
            if (!isAccountValid()) {
                throw DiskErrorInfo(DiskErrorInfo.ACCOUNT_NULL)
            }
            if (record.isUserClickPause) {
                throw DiskErrorInfo(DiskErrorInfo.USER_PAUSE)
            }
            // The record's own entity tells which parts are already uploaded
            val recordPart = record.uploadEntity?.uploadParts?.getOrNull(index - 1)
            if (null != recordPart && recordPart.uploadStatue == PartUploadState.FINISH.ordinal) {
                LogUtil.i(
                    TAG,
                    record.id + ",partNumber = " + partNumber + ", is uploaded, skip upload"
                )
                continue
            }

            entity.syncUpdatePartState(partNumber, PartUploadState.UPLOADING)
            Log.i(TAG, "3--4---${index - 1} --2 ====${entity}")
            DiskUploadDbRepository.instance.update(entity)
            // The offset and length come from the 1-based index. With partSize 4 MiB and fileSize
            // 10 MiB, part 3 starts at 8 MiB and has size min(2 MiB, 4 MiB) = 2 MiB.
            val start = (index - 1) * record.partSize.toLong()
            val size = Math.min(record.fileSize - start, record.partSize.toLong())
            LogUtil.i(
                TAG,
                "partNumber = " + partNumber + ", start=" + start + ", size=" + size
            )

            LogUtil.i(
                TAG,
                "start upload task: " + record.id + ", partNumber = " + partNumber + ", size=" + record.partSize
            )
            val uploadUrl: String = partEntity.uploadUrl
            val existBytes: Long =
                findFinishedUploadSize
            val finishBytes = existBytes
            // Saves the counter before this part so a failed part can be removed from the total.
            val bytesBeforePart = mapUploadedBytes[record.id]?.get() ?: 0L
            Log.i(TAG, "3--4---#${index - 1} #--4 start====${entity}")
            val response = HTTPUtils.instance.uploadData(
                record.id,
                uploadUrl,
                record.filePath,
                record.fileSha1,
                "",
                partNumber,
                start,
                size,
                record,
                object :
                    HTTPUtils.OnTransferChangeListener {
                    override fun onChange(
                        id: String,
                        fileSha1: String,
                        partNumber: Int,
                        buffsize: Long
                    ) {
                        // This is the shared AtomicLong, not the outer Long of the same name. The
                        // reported count is the bytes sent this run plus the finished estimate.
                        // For example, 12 MiB finished and 1 MiB sent gives 13 MiB.
                        val findFinishedUploadSize =
                            mapUploadedBytes.get(id)
                        if (null != findFinishedUploadSize) {
                            val uploadByteCount: Long =
                                findFinishedUploadSize.addAndGet(buffsize) + finishBytes
                            Log.i(
                                TAG,
                                "uploading: " + id + ",  partNumber = " + partNumber + ", uploadByteCount=" + uploadByteCount + ", size=" + size
                            )
                            Log.i(
                                TAG,
                                "3--4---#${index - 1} #--4--4 ====${entity}"
                            )
                            // A count above the stored size is stored only if it differs from the
                            // file size. A count equal to the file size is left out at this point.
                            if (entity.uploadSize < uploadByteCount) {
                                if (entity.fileSize != uploadByteCount) {
                                    entity.uploadSize = uploadByteCount
                                }
                            } else {
                                // Progress never moves backwards: while the counted bytes trail
                                // the stored size by 10 KiB or more, the stored size grows by at
                                // most 10 KiB and at most the bytes sent per callback, staying
                                // below the file size, instead of dropping.
                                val step = Math.min(buffsize, K10)
                                if (uploadByteCount + K10 <= entity.uploadSize &&
                                    entity.uploadSize + step < entity.fileSize
                                ) {
                                    entity.uploadSize = entity.uploadSize + step
                                }
                            }
                            // Copies the new size into the record's own entity so listeners
                            // reading record see the same progress.
                            val recordEntity = record.uploadEntity
                            if (null != recordEntity) {
                                Log.i(
                                    TAG,
                                    "3--4---#${index - 1} #--4--4--1 ====${recordEntity.uploadSize}, ${uploadByteCount}"
                                )
                                recordEntity.uploadSize =
                                    entity.uploadSize
                            }
                            uploadListener?.onItemProgress(
                                record,
                                uploadByteCount
                            )
                        }
                    }
                })
            // A 409 response counts as success and marks the part FINISH. For any other failure
            // the counter goes back to its value before the part, the part stays UPLOADING, and
            // the loop moves on to the next part.
            if (!response.isSuccessful && 409 != response.code) {
                Log.i(
                    TAG,
                    "3--4---${index - 1} --4--4 end error ====${response.code}"
                )
                mapUploadedBytes[record.id]?.set(bytesBeforePart)
            } else {
                // Marks the part finished, then updates the record and the database so a later run
                // skips this part.
                entity.syncUpdatePartState(partNumber, PartUploadState.FINISH)
                record.putFromOther(entity)
                Log.i(
                    TAG,
                    "3--4---${index - 1} --4--4-1 end====${record}"
                )
                DiskUploadDbRepository.instance.update(entity)
                uploadListener?.onItemProgress(
                    record,
                    entity.uploadSize
                )
            }

            LogUtil.i(
                TAG,
                "start upload task: " + record.id + ", partNumber = " + partNumber + " end"
            )
        }

        Log.i(TAG, "3--5 --1 ====${entity}")
        // The state becomes COMPLETE only when isPartFinished holds. Otherwise it stays UPLOADING
        // and the method still returns true.
        if (entity.isPartFinished()) {
            entity.uploadState = UploadState.COMPLETE.ordinal
            DiskUploadDbRepository.instance.update(entity)
            record.putFromOther(entity)
            Log.i(TAG, "3--5 --1 ====${entity}")
            Log.i(TAG, "3--5 --1 ====${record}")
            Log.i(TAG, "start db changed finish")
            uploadListener?.onItemProgress(
                record,
                entity.uploadSize
            )
        }
        return true
    }

    companion object {
        const val TAG = "DUM/DiskUploadTask"
        /**
         * The largest step, in bytes, that the progress value may grow by while the counted bytes
         * trail the stored size.
         */
        private const val K10 = 10 * 1024L
        /**
         * The account counts as valid when the user router's unique id is not blank.
         */
        public fun isAccountValid(): Boolean {
            return !RouterManager.mUserRouter.getUniqueId().isBlank()
        }
    }

    /**
     * The Boolean from uploadAllPart is ignored, and exceptions thrown by it reach the caller.
     */
    suspend fun startUpload(uploadListener: UploadListener?) {
        LogUtil.i(TAG, "start upload task: ")
        uploadAllPart(uploadListener)
    }

}
