/*
 * Carries the file id, requested field names, disk domain and optional width and height that Moshi
 * serializes under the @Json keys, and lets the request cross processes as a Parcelable.
 * writeToParcel and Creator.createFromParcel must handle the fields in the same order.
 */
package com.transsion.cloud_client_sdk.httpservice.requests

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class GetFileInfoRequest(
    @Json(name = "file_id") val fileId: String,
    @Json(name = "fields") val fields: List<String> = listOf("url", "id_path", "name_path", "thumbnail"),
    @Json(name = "disk_domain") val diskDomain: String = "trassionDisk",
    @Json(name = "width") var width: Int? = 0,
    @Json(name = "height") var height: Int? = 0
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fileId)
        parcel.writeStringList(fields)
        parcel.writeString(diskDomain)
        // Each nullable Int is written as a presence flag and then the value. A width of 300
        // writes 1 and then 300, while null writes only 0.
        width?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run {
            parcel.writeInt(0)
        }
        height?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<GetFileInfoRequest> {
        override fun createFromParcel(parcel: Parcel): GetFileInfoRequest {
            // Kotlin evaluates arguments left to right, so these reads follow the write order.
            // Each nullable Int reads its flag first and reads a value only when the flag is
            // nonzero.
            return GetFileInfoRequest(
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<GetFileInfoRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetFileInfoRequest> = Creator()
    }

}
