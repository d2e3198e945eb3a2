/*
 * Describes a file search by name and category, with default fields and disk domain. It also
 * carries limit and marker, inherited from PageRequest, into the JSON body.
 */
package com.transsion.cloud_client_sdk.httpservice.requests

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class SearchFileRequest(
    @Json(name = "name") val name: String,
    @Json(name = "category") val category: String,
    @Json(name = "fields") val fields: List<String> = listOf(
        "url",
        "id_path",
        "name_path"
    ),
    @Json(name = "disk_domain") val diskDomain: String = "trassionDisk"
) : PageRequest(), Parcelable {
    /**
     * Writes only the four constructor values and skips the parent's writer, so createFromParcel
     * reads exactly these four, in this order. The rebuilt object then holds PageRequest's default
     * limit and an empty marker.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(category)
        parcel.writeStringList(fields)
        parcel.writeString(diskDomain)
    }

    companion object CREATOR : Parcelable.Creator<SearchFileRequest> {
        override fun createFromParcel(parcel: Parcel) = SearchFileRequest(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.createStringArrayList()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<SearchFileRequest?> {
            return arrayOfNulls(size)
        }
    }
}
