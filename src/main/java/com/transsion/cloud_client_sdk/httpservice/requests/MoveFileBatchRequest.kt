/*
 * Asks to move a batch of files, given by id, under one target parent on a disk domain. Moshi uses
 * the @Json keys, and the Parcelable methods copy fileIds, toParentFileId and diskDomain in that
 * order.
 */
package com.transsion.cloud_client_sdk.httpservice.requests

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class MoveFileBatchRequest(
    @Json(name = "file_ids") val fileIds: List<String> = emptyList(),
    @Json(name = "to_parent_file_id") val toParentFileId: String,
    @Json(name = "disk_domain") val diskDomain: String = "trassionDisk",
) : Parcelable {

    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // An empty fileIds list is written with length zero, and createStringArrayList reads it
        // back as an empty list, so the !! on the read side holds.
        parcel.writeStringList(fileIds)
        parcel.writeString(toParentFileId)
        parcel.writeString(diskDomain)
    }

    class Creator : Parcelable.Creator<MoveFileBatchRequest> {
        override fun createFromParcel(parcel: Parcel): MoveFileBatchRequest {
            return MoveFileBatchRequest(
                parcel.createStringArrayList()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<MoveFileBatchRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MoveFileBatchRequest> = Creator()
    }


}
