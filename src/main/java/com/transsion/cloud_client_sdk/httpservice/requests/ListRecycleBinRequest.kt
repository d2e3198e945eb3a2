/*
 * Describes a paged recycle-bin listing with the fields to return and a disk domain. Moshi
 * serializes it, and it is sent across processes as a Parcelable.
 */
package com.transsion.cloud_client_sdk.httpservice.requests

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

class ListRecycleBinRequest(
    @Json(name = "fields") val fields: Array<String> = arrayOf("url"),
    @Json(name = "disk_domain") val diskDomain: String = "trassionDisk",
):PageRequest(),Parcelable {
    /**
     * Writes fields as a string array and then diskDomain. createFromParcel reads both back in
     * that order, and either read throws on a null value because of !!.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeStringArray(fields)
            writeString(diskDomain)
        }
    }

    class Creator : Parcelable.Creator<ListRecycleBinRequest> {
        override fun createFromParcel(parcel: Parcel): ListRecycleBinRequest {
            return ListRecycleBinRequest(parcel.createStringArray()!!,parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ListRecycleBinRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ListRecycleBinRequest> = Creator()
    }
}
