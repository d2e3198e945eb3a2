/*
 * Names one file to trash and its disk domain, which defaults to trassionDisk. Moshi sends them as
 * file_id and disk_domain, and both cross a Parcel as strings.
 */
package com.transsion.cloud_client_sdk.httpservice.requests

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class TrashFileRequest(
    @Json(name = "file_id") val fileId: String,
    @Json(name = "disk_domain") val diskDomain: String = "trassionDisk"
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fileId)
        parcel.writeString(diskDomain)
    }

    companion object CREATOR : Parcelable.Creator<TrashFileRequest> {
        /**
         * Reads fileId first and diskDomain second, matching the write order in writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel) = TrashFileRequest(
            parcel.readString()!!, parcel.readString()!!
        )

        override fun newArray(size: Int): Array<TrashFileRequest?> {
            return arrayOfNulls(size)
        }
    }
}
