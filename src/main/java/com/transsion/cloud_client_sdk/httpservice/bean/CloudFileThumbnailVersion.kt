/*
 * Wraps one defaultRule string, bound by Moshi to the JSON key of the same name, and parcels it as
 * a single string that the Parcel constructor reads back when CREATOR rebuilds the object.
 */
package com.transsion.cloud_client_sdk.httpservice.bean

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

class CloudFileThumbnailVersion(
    @Json(name = "defaultRule")
    val defaultRule: String = "",
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(defaultRule)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CloudFileThumbnailVersion> {
            override fun createFromParcel(parcel: Parcel): CloudFileThumbnailVersion {
                return CloudFileThumbnailVersion(parcel)
            }

            override fun newArray(size: Int): Array<CloudFileThumbnailVersion?> {
                return arrayOfNulls(size)
            }
        }
    }
}
