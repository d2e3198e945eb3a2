/*
 * Pairs a download URL with its size in bytes, as named by the JSON keys url and size. It is
 * parceled as a string followed by a long.
 */
package com.transsion.cloud_client_sdk.httpservice.bean

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class DownloadUrl(
    @Json(name = "url") val url: String,
    @Json(name = "size") val size: Long
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(url)
        out.writeLong(size)
    }

    class Creator : Parcelable.Creator<DownloadUrl> {
        /**
         * The reads follow the write order, string first and then long. The URL is asserted
         * non-null.
         */
        override fun createFromParcel(parcel: Parcel): DownloadUrl {
            return DownloadUrl(
                parcel.readString()!!,
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<DownloadUrl?> {
            return arrayOfNulls<DownloadUrl>(size)
        }


    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DownloadUrl> = DownloadUrl.Creator()
    }
}
