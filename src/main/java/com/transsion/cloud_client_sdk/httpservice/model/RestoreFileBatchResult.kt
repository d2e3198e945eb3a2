/*
 * Result of a batch restore, holding the entries that failed to restore with their codes and the
 * cloud files that were restored. Its parcel layout matches the move result: an Int count and bare
 * element bodies for each list, errors first, so the read order must mirror the write order
 * exactly.
 */
package com.transsion.cloud_client_sdk.httpservice.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import com.squareup.moshi.Json
import com.transsion.cloud_client_sdk.httpservice.bean.CloudFile

/**
 * 报文 恢复文件、文件夹结果 restore file batch result
 *
 */
data class RestoreFileBatchResult(
    @Json(name = "errors")
    //恢复失败文件列表
    val errors: List<FileBatchResult> = emptyList(),
    @Json(name = "files")
    //恢复成功文件列表
    val files: List<CloudFile> = emptyList(),
) : Parcelable {


    //==================Parcelable===============start

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.errors.size)
        this.errors.forEach {
            it.writeToParcel(dest,flags)
        }
        // This count is written after all error bodies, so the reader reaches it only after
        // consuming exactly errorsSize FileBatchResult records.
        dest.writeInt(this.files.size)
        this.files.forEach {
            it.writeToParcel(dest,flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RestoreFileBatchResult> = Creator()
    }

    class Creator : Parcelable.Creator<RestoreFileBatchResult> {

        override fun createFromParcel(source: Parcel): RestoreFileBatchResult {
            val errorsSize = source.readInt()
            // The capacity comes from the count in the parcel; a count of 0 yields an empty list
            // and skips the loop.
            val errors = ArrayList<FileBatchResult>(errorsSize)
            for (i in 0 until errorsSize) {
                errors.add(FileBatchResult.CREATOR.createFromParcel(source))
            }
            val filesSize = source.readInt()
            val files = ArrayList<CloudFile>(filesSize)
            for (i in 0 until filesSize) {
                files.add(parcelableCreator<CloudFile>().createFromParcel(source))
            }
            return RestoreFileBatchResult(errors, files)
        }

        override fun newArray(size: Int): Array<RestoreFileBatchResult?> {
            return arrayOfNulls(size)
        }
    }
    //==================Parcelable===============end
}
