/*
 * Per-file outcome of a batch operation: a response code, a message and a file ID, mapped from
 * JSON by Moshi and defaulting to 0 and empty strings. It is parceled field by field, and the move
 * and restore batch results embed it by calling writeToParcel and CREATOR directly, so its write
 * order also defines their layout.
 */
package com.transsion.cloud_client_sdk.httpservice.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * 报文 文件操作结果 file batch result
 *
 */
data class FileBatchResult(
    @Json(name = "code")
    //文件操作响应码
    val code: Int = 0,

    @Json(name = "message")
    //文件操作消息提示
    val message: String = "",

    @Json(name = "file_id")
    //文件标识
    val fileId: String = ""
) : Parcelable {

    //==================Parcelable===============start
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.code)
        dest.writeString(this.message)
        dest.writeString(this.fileId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FileBatchResult> = Creator()
    }

    class Creator : Parcelable.Creator<FileBatchResult> {

        override fun createFromParcel(source: Parcel): FileBatchResult {
            // Arguments follow the write order: the Int code, then the message, then the file ID.
            return FileBatchResult(source.readInt(), source.readString()!!, source.readString()!!)
        }

        override fun newArray(size: Int): Array<FileBatchResult?> {
            return arrayOfNulls(size)
        }
    }
    //==================Parcelable===============end
}
