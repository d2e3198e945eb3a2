/*
 * Models the server's reply to a file or folder creation request, mapped from JSON keys by Moshi,
 * and flattens it to and from an Android Parcel. asFile turns the reply into a CloudFile, stamping
 * creation and update times from the current local time. writeToParcel and
 * Creator.createFromParcel read and write the constructor fields in the same positional order.
 * They finish with the upload part list, which is a count followed by each UploadPartInfo.
 */
package com.transsion.cloud_client_sdk.httpservice.bean

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.transsion.lib_common.utils.TimeUtil
import java.time.LocalDateTime

data class CreateFileResult(
    @Json(name = "parent_file_id") val parentId: String,
    @Json(name = "file_id") val fileId: String,
    @Json(name = "file_name") val name: String,
    @Json(name = "exist") val exist: Boolean = false,
    @Json(name = "type") val type: String,
    @Json(name = "status") val status: String = "",
    @Json(name = "upload_id") val uploadId: String = "",
    @Json(name = "rapid_upload") val rapidUpload: Boolean = false,
    @Json(name = "exit") val exit: Boolean = false,
    @Json(name = "part_info_list") val partInfoList: List<UploadPartInfo> = emptyList()
):Parcelable {
    /**
     * For a folder, the upload id is blanked, so only non-folder types carry one. Both timestamps
     * come from separate now() calls, so they can differ slightly.
     */
    fun asFile(): CloudFile {
        return CloudFile(
            fileId = fileId,
            name = name,
            exist = exist,
            parentId = parentId,
            type = type,
            uploadId = if (type == "folder") "" else uploadId,
            createTime = TimeUtil.convertToUtc(LocalDateTime.now()),
            updateTime = TimeUtil.convertToUtc(LocalDateTime.now())

        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(parentId)
        out.writeString(fileId)
        out.writeString(name)
        // Booleans are stored as ints: true becomes 1 and false becomes 0. The reader treats any
        // non-zero value as true.
        out.writeInt(if (exist) 1 else 0)
        out.writeString(type)
        out.writeString(status)
        out.writeString(uploadId)
        out.writeInt(if (rapidUpload) 1 else 0)
        out.writeInt(if (exit) 1 else 0)
        // The part count comes last so the reader can loop over exactly that many UploadPartInfo
        // entries after all the scalar fields.
        out.writeInt(partInfoList.size)
        for (i in partInfoList) {
            i.writeToParcel(out, flags)
        }

    }

    class Creator : Parcelable.Creator<CreateFileResult> {
        override fun createFromParcel(parcel: Parcel): CreateFileResult {
            // The arguments are positional and must follow the write order field by field. Each
            // readString is asserted non-null, so a missing string would throw a
            // NullPointerException here.
            return CreateFileResult(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                (parcel.readInt() != 0),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                (parcel.readInt() != 0),
                (parcel.readInt() != 0),
                arrayListOf<UploadPartInfo>().apply {
                    val listSize = parcel.readInt()
                    for (i in 0..<listSize) {
                        add(UploadPartInfo.CREATOR.createFromParcel(parcel))
                    }
                })

        }

        override fun newArray(size: Int): Array<CreateFileResult?> {
            return arrayOfNulls<CreateFileResult>(size)
        }


    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CreateFileResult> = CreateFileResult.Creator()
    }
}
