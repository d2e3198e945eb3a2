/*
 * Holds the file ID and the asynchronous task ID returned by a delete, mapped by Moshi from
 * snake_case names, and both default to empty strings when absent. Parcelable writes the two
 * strings in order, and Creator reads them back in that same order.
 */
package com.transsion.cloud_client_sdk.httpservice.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class DeleteFileResult(
    @Json(name = "file_id")
    val fileId: String = "",
    @Json(name = "async_task_id")
    val asyncTaskId: String = "",
) : Parcelable {
    //==================Parcelable===============start
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.fileId)
        dest.writeString(this.asyncTaskId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeleteFileResult> = Creator()
    }

    class Creator : Parcelable.Creator<DeleteFileResult> {
        override fun createFromParcel(parcel: Parcel): DeleteFileResult {
            // The !! relies on both strings having been written non-null, which the non-null
            // properties ensure.
            return DeleteFileResult(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<DeleteFileResult?> {
            return arrayOfNulls(size)
        }
    }
    //==================Parcelable===============end
}
