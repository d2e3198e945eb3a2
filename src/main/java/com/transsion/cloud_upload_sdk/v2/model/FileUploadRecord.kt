/*
 * Holds the in-memory state of one file upload and converts it to and from the persisted
 * DiskUploadEntity. The record built by fromEntity keeps a reference to that same entity, so
 * uploadSize, isUserClickPause and notNullEntity read live values from it. putFromOther refreshes
 * progress on the held entity in place. toEntity builds a fresh entity, taking the file id, state
 * and uploaded bytes from the held one when it exists.
 */
package com.transsion.cloud_upload_sdk.v2.model

import android.util.Log
import com.transsion.cloud_upload_sdk.v2.UploadState
import com.transsion.cloud_upload_sdk.v2.db.DiskUploadEntity
import com.transsion.cloud_upload_sdk.v2.db.UploadPart
import kotlinx.coroutines.CoroutineScope

class FileUploadRecord(
    val filePath: String,

    var fileName: String,

    val fileSize: Long,

    val fileType: String,

    val dir: String,

    val partSize: Int,

    val partCount: Int,

    val uploadParts: List<UploadPartInfo>,

    var diskDoMain: String,

    var fileSha1: String = "",

    var id: String = "",

    var uploadEntity: DiskUploadEntity? = null,

    var uploadNetwork: Int = 0,

    var coroutineContext: CoroutineScope? = null,

    var rapidUpload: Boolean = false,

    var uploadPartUrls: List<UploadPartInfo>? = null,

    var errorMsg: String = "",

    var thumbnailUrl: String = "",

    var errorCode: String = "",

    var createTime: Long = 0L,

    var addTime: Long = 0L,

    var tags: Map<String, String>? = null,

    var batchTag: String = "",

    var localCreateAt: String = "",

    var localModifiedAt: String = "",
) {

    /**
     * Use this only where an entity must already be attached, for example after fromEntity. If no
     * entity is attached it throws IllegalStateException instead of returning null.
     */
    val notNullEntity: DiskUploadEntity
        get() {
            return uploadEntity ?: throw IllegalStateException("uploadEntity is null")
        }

    // Reads the entity's uploaded byte count
    val uploadSize: Long
        get() {
            return uploadEntity?.uploadSize ?: 0L
        }

    /**
     * Returns false when no entity is attached, so a record without one counts as not paused by
     * the user.
     */
    val isUserClickPause: Boolean
        get() {
            return uploadEntity?.isUserClickPause ?: false
        }

    companion object {
        fun fromEntity(entity: DiskUploadEntity): FileUploadRecord {
            Log.i("DUM/FileUploadRecord", "fromEntity: $entity")
            // Only each part's index number is carried over, and a null part list becomes an empty
            // list.
            val uploadParts =
                entity.uploadParts?.map { partEntity ->
                    UploadPartInfo(
                        partEntity.indexNumber
                    )
                } ?: listOf()
            // The entity itself is kept as uploadEntity and errorMsg starts empty. Fields such as
            // rapidUpload, uploadPartUrls and coroutineContext keep their defaults.
            return FileUploadRecord(
                id = entity.id,
                fileSha1 = entity.fileSha1,
                filePath = entity.filePath,
                fileName = entity.fileName,
                fileSize = entity.fileSize,
                fileType = entity.fileType,
                dir = entity.dir,
                partSize = entity.partSize.toInt(),
                partCount = entity.partCount,
                uploadNetwork = entity.uploadNetwork,
                thumbnailUrl = entity.thumbnailUrl,
                uploadParts = uploadParts,
                errorMsg = "",
                uploadEntity = entity,

                diskDoMain = entity.diskDomain,

                createTime = entity.createTime,
                addTime = entity.addTime,
                tags = entity.tags,
                batchTag = entity.batchTag,

                localModifiedAt = entity.localModifiedAt,
                localCreateAt = entity.localCreateAt
            )
        }
    }

    /**
     * Copies the state, parts, error code and uploaded size into the held entity object instead of
     * replacing it, so anything that shares that instance sees the update. If no entity is held,
     * the call does nothing.
     */
    fun putFromOther(entity: DiskUploadEntity) {
        uploadEntity?.uploadState = entity.uploadState
        uploadEntity?.uploadParts = entity.uploadParts
        uploadEntity?.errorCode = entity.errorCode
        uploadEntity?.uploadSize = entity.uploadSize
    }

    /**
     * Builds a new entity on each call. When no entity is held, fileId falls back to an empty
     * string, uploadState to UploadState.INIT's ordinal and uploadSize to 0. Parts are rebuilt
     * from part numbers only, so parts 1, 2 and 3 become UploadParts with indexNumber 1, 2 and 3.
     */
    fun toEntity(): DiskUploadEntity {
        val entity = DiskUploadEntity(
            id = id,
            fileSha1 = fileSha1,
            diskDomain = diskDoMain,
            fileName = fileName,
            filePath = filePath,
            fileType = fileType,
            fileSize = fileSize,
            dir = dir,
            fileId = this.uploadEntity?.fileId.orEmpty(),
            uploadState = this.uploadEntity?.uploadState ?: UploadState.INIT.ordinal,
            uploadNetwork = uploadNetwork,
            partSize = partSize.toLong(),
            partCount = partCount,
            thumbnailUrl = thumbnailUrl,
            errorCode = errorCode,
            createTime = createTime,
            addTime = addTime,
            uploadParts = uploadParts.map { uploadPart ->
                UploadPart(indexNumber = uploadPart.partNumber)
            },
            uploadSize = this.uploadEntity?.uploadSize ?: 0,

            batchTag = batchTag,
            tags = tags,

            localModifiedAt = localModifiedAt,
            localCreateAt = localCreateAt
        )
        return entity
    }

    override fun toString(): String {
        // Identity hashes printed in base 16 tell instances apart in logs, so that 255 prints as
        // ff. A null entity gives an identityHashCode of 0, which prints as 0.
        val mHash = Integer.toString(System.identityHashCode(this), 16)
        val eHash = Integer.toString(System.identityHashCode(this.uploadEntity), 16)
        val recordId = id
        val oldTag = this.uploadEntity?.uploadState
        val fileId = this.uploadEntity?.fileId
        val tags = this.tags?.map { "[${it.key},${it.value}]" }
        val sb = "Record@【$mHash,$eHash】:" +
                "id = $recordId, " +
                "state=$oldTag, " +
                "fileId= $fileId, " +
                "tags = $tags"
        return sb
    }

}
