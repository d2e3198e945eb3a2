/*
 * Holds the server's reply to a file move, with Moshi mapping the snake_case JSON keys, and makes
 * it Parcelable. writeToParcel and Creator.createFromParcel must keep the same field order:
 * fileId, exist, then asyncTaskId.
 */
package com.transsion.cloud_client_sdk.httpservice.bean

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * 移动文件，返回和已有文件重命名信息
 */
data class MoveFileResult(
    @param:Json(name = "file_id")
    val fileId: String,
    @param:Json(name = "exist")
    val exist: Boolean,
    @param:Json(name = "async_task_id")
    val asyncTaskId: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fileId)
        // exist is stored as an int, 1 or 0, and read back as true for any nonzero value.
        parcel.writeInt(if (exist) 1 else 0)
        parcel.writeString(asyncTaskId)
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MoveFileResult> = Creator()
    }

    class Creator : Parcelable.Creator<MoveFileResult> {
        override fun newArray(size: Int): Array<MoveFileResult?> {
            return arrayOfNulls(size)
        }

        /**
         * readString()!! throws if that slot holds null; writeToParcel only writes the two
         * non-null String properties.
         */
        override fun createFromParcel(parcel: Parcel): MoveFileResult {
            return MoveFileResult(
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!
            )
        }

    }

}
