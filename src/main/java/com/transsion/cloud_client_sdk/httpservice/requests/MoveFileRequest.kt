/*
 * Single-file version of the batch move, with one file id, a target parent id and a disk domain.
 * Moshi serializes it, and it is parceled as three strings in constructor order.
 */
package com.transsion.cloud_client_sdk.httpservice.requests

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class MoveFileRequest(
    @Json(name = "file_id") val fileId: String,
    @Json(name = "to_parent_file_id") val toParentFileId: String,
    @Json(name = "disk_domain") val diskDomain: String = "trassionDisk",
) : Parcelable {

    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fileId)
        parcel.writeString(toParentFileId)
        parcel.writeString(diskDomain)
    }

    class Creator : Parcelable.Creator<MoveFileRequest> {
        /**
         * Reads the three strings in the order writeToParcel wrote them. Both ids are plain
         * strings, so changing the order on only one side would quietly swap fileId and
         * toParentFileId.
         */
        override fun createFromParcel(parcel: Parcel): MoveFileRequest {
            return MoveFileRequest(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<MoveFileRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MoveFileRequest> = Creator()
    }
}
