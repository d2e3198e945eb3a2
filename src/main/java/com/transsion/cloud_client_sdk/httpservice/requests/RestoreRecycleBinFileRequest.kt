/*
 * Describes restoring one file: its ID plus, by default, the url, id_path and name_path fields and
 * the trassionDisk domain, all sent under Moshi JSON keys.
 */
package com.transsion.cloud_client_sdk.httpservice.requests

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class RestoreRecycleBinFileRequest(
    @Json(name = "file_id") val fileId: String,
    @Json(name = "fields") val fields: List<String> = listOf(
        "url",
        "id_path",
        "name_path"
    ),
    @Json(name = "disk_domain") val diskDomain: String = "trassionDisk"
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The three reads in createFromParcel must keep this write order, because a Parcel is read by
     * position; a swap would put fileId into diskDomain.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fileId)
        parcel.writeStringList(fields)
        parcel.writeString(diskDomain)
    }

    companion object CREATOR : Parcelable.Creator<RestoreRecycleBinFileRequest> {
        override fun createFromParcel(parcel: Parcel) = RestoreRecycleBinFileRequest(
            parcel.readString()!!, parcel.createStringArrayList()!!, parcel.readString()!!
        )

        override fun newArray(size: Int): Array<RestoreRecycleBinFileRequest?> {
            return arrayOfNulls(size)
        }
    }
}
