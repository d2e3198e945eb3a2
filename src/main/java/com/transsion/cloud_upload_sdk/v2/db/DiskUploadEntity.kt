/*
 * Holds one upload task as a Room row in the drive_task table: file identity, server ids, part
 * layout, progress and a per-part status list that PartTypeConverter stores as JSON. Upload code
 * changes the overall state and part states through two synchronized methods. isPartFinished
 * reports when every part has reached FINISH. copy() gives a snapshot whose part list can change
 * without touching the original.
 */
package com.transsion.cloud_upload_sdk.v2.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.transsion.cloud_upload_sdk.v2.model.PartUploadState

@Entity(tableName = "drive_task")
@TypeConverters(PartTypeConverter::class)
data class DiskUploadEntity(
    @PrimaryKey(autoGenerate = false)
    val id: String = "",
    val fileSha1: String = "",
    val diskDomain: String = "",
    var fileName: String = "",
    val filePath: String = "",
    val fileType: String,
    val fileSize: Long = 0,
    val dir: String = "",
    var fileId: String = "",
    var uploadState: Int = 0,
    var uploadNetwork: Int = 0,
    var uploadId: String = "",
    var partSize: Long = 0,
    var partCount: Int = 0,
    var errorCode: String = "",
    var createTime: Long = 0,
    var addTime: Long = 0,
    var thumbnailUrl: String = "",
    var uploadParts: List<UploadPart>? = null,
    var uploadSize: Long = 0,
    var tags: Map<String, String>? = null,
    var batchTag:String = "",
    var localCreateAt: String = "" ,
    var localModifiedAt: String = "",
    var isUserClickPause: Boolean = false
) {
    /**
     * Unlike the generated copy(...), this clones the parts so part-state changes stay local. The
     * tags map is shared.
     */
    fun copy(): DiskUploadEntity {
        // Every field is passed by name, so a field added to the constructor must also be added
        // here, or the copy silently gets that field's default.
        return DiskUploadEntity(
            id = this.id,
            fileSha1 = this.fileSha1,
            diskDomain = this.diskDomain,
            fileName = this.fileName,
            filePath = this.filePath,
            fileSize = this.fileSize,
            fileType = this.fileType,
            dir = this.dir,
            fileId = this.fileId,
            uploadState = this.uploadState,
            uploadId = this.uploadId,
            partSize = this.partSize,
            partCount = this.partCount,
            errorCode = this.errorCode,
            createTime = this.createTime,
            addTime = this.addTime,
            thumbnailUrl = this.thumbnailUrl,
            uploadNetwork = this.uploadNetwork,
            uploadParts = this.uploadParts?.map { it.copy() },
            uploadSize = this.uploadSize,
            tags = this.tags,
            batchTag = this.batchTag,
            localCreateAt = this.localCreateAt,
            localModifiedAt = this.localModifiedAt,
            isUserClickPause = this.isUserClickPause
        )
    }

   /**
    * Both update methods lock this entity's monitor, so calls from several upload threads on the
    * same instance run one at a time.
    */
   @Synchronized
   fun updateUploadState(   uploadState: Int){
       this.uploadState = uploadState
    }
   @Synchronized
   fun syncUpdatePartState(partNumber: Int,  uploadState: PartUploadState) {
       // Stores the enum's ordinal, so stored part values depend on the PartUploadState
       // declaration order. An unknown part number or a null list changes nothing.
       uploadParts?.find { it.indexNumber == partNumber }?.uploadStatue = uploadState.ordinal
   }

    /**
     * A null part list gives false, but an empty list gives true, because all() holds on no
     * elements.
     */
    fun isPartFinished(): Boolean = uploadParts?.all { it.uploadStatue == PartUploadState.FINISH.ordinal } ?: false

    /**
     * Turns state codes into names for log output only; for example, 3 gives UPLOADING and 9 gives
     * UNKNOWN.
     */
    private val uploadStateString: String
       get() = when (uploadState) {
           0 -> "INIT"
           1 -> "START"
           2 -> "FILE_CREATE"
           3 -> "UPLOADING"
           4 -> "PAUSE"
           5 -> "ERROR"
           6 -> "COMPLETE"
           7 -> "FINISH"
           else -> "UNKNOWN"
       }

    override fun toString(): String {
        // The identity hash in hex tells apart copies that share the same id.
        return "Entity@${System.identityHashCode(this).toString(16)}:" +
                "id = $id, " +
                "state=[$uploadState,$uploadStateString], " +
                "fileId= $fileId, " +
                "uploadParts=${uploadParts?.map { it.uploadStatue }}, " +
                "uploadSize =$uploadSize"

    }


}
