/*
 * Result of a batch move, split into failed entries with their codes and the cloud files that
 * moved. Parceling flattens both lists as a count followed by each element's own fields, with no
 * per-item header, so Creator must read with the matching creators in exactly this order; any
 * mismatch shifts every later read.
 */
package com.transsion.cloud_client_sdk.httpservice.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import com.squareup.moshi.Json
import com.transsion.cloud_client_sdk.httpservice.bean.CloudFile

/**
 * 报文 移动文件、文件夹结果 move file batch result
 *
 */
data class MoveFileBatchResult(
    @Json(name = "errors")
    //移动失败文件列表
    val errors: List<FileBatchResult> = emptyList(),
    @Json(name = "files")
    //移动成功文件列表
    val files: List<CloudFile> = emptyList(),
) : Parcelable {


    //==================Parcelable===============start

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The size prefixes tell createFromParcel how many items to read; for example, 2 errors
        // and 1 file write 2, two FileBatchResult bodies, 1, then one CloudFile body.
        dest.writeInt(this.errors.size)
        this.errors.forEach {
            it.writeToParcel(dest,flags)
        }
        dest.writeInt(this.files.size)
        this.files.forEach {
            it.writeToParcel(dest,flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MoveFileBatchResult> = Creator()
    }

    class Creator : Parcelable.Creator<MoveFileBatchResult> {

        override fun createFromParcel(source: Parcel): MoveFileBatchResult {
            val errorsSize = source.readInt()
            val errors = ArrayList<FileBatchResult>(errorsSize)
            for (i in 0 until errorsSize) {
                errors.add(FileBatchResult.CREATOR.createFromParcel(source))
            }
            val filesSize = source.readInt()
            val files = ArrayList<CloudFile>(filesSize)
            for (i in 0 until filesSize) {
                // The CloudFile creator is looked up with parcelableCreator, and it reads a bare
                // body that matches the direct writeToParcel call above.
                files.add(parcelableCreator<CloudFile>().createFromParcel(source))
            }
            return MoveFileBatchResult(errors, files)
        }

        override fun newArray(size: Int): Array<MoveFileBatchResult?> {
            return arrayOfNulls(size)
        }
    }
    //==================Parcelable===============end
}
