/*
 * Pairs a file ID with a name and a disk domain that defaults to trassionDisk. Moshi sends them
 * under file_id, name and disk_domain, and the three strings cross a Parcel in that fixed order.
 */
package com.transsion.cloud_client_sdk.httpservice.requests

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class UpdateFileRequest(
    @Json(name = "file_id") val fileId: String,
    @Json(name = "name") val name: String,
    @Json(name = "disk_domain") val diskDomain: String = "trassionDisk"
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fileId)
        parcel.writeString(name)
        parcel.writeString(diskDomain)
    }

    companion object CREATOR : Parcelable.Creator<UpdateFileRequest> {
        /**
         * Each readString must follow the write order. All three values are strings, so a swap
         * would not fail at runtime.
         */
        override fun createFromParcel(parcel: Parcel) = UpdateFileRequest(
            parcel.readString()!!, parcel.readString()!!, parcel.readString()!!
        )

        override fun newArray(size: Int): Array<UpdateFileRequest?> {
            return arrayOfNulls(size)
        }
    }
}
