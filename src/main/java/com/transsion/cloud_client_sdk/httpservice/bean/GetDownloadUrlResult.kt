/*
 * Holds a download url and its size as read from JSON, is parcelable so it can cross Android
 * components, and converts to a DownloadUrl.
 */
package com.transsion.cloud_client_sdk.httpservice.bean

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

class GetDownloadUrlResult(
    @Json(name = "url")
    val url: String,
    @Json(name = "size")
    val size: Long
) : Parcelable {
    /**
     * Copies url and size unchanged into a new DownloadUrl.
     */
    fun asDownloadUrl() = DownloadUrl(url, size)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GetDownloadUrlResult> {
            override fun createFromParcel(parcel: Parcel): GetDownloadUrlResult {
                return GetDownloadUrlResult(parcel)
            }

            override fun newArray(size: Int): Array<GetDownloadUrlResult?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads the string then the long, matching the order writeToParcel uses; a null url throws
     * here.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readLong()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeLong(size)
    }
}
