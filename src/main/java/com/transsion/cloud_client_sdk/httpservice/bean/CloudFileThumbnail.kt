/*
 * Holds the two thumbnail rule strings that Moshi binds from the defaultRule and previewRule JSON
 * keys, and moves them through a Parcel by writing both strings and reading them back in the same
 * order.
 */
package com.transsion.cloud_client_sdk.httpservice.bean

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

class CloudFileThumbnail(

    @Json(name = "defaultRule")
    val defaultRule: String = "",

    @Json(name = "previewRule")
    val previewRule: String? = "",
) : Parcelable {

    /**
     * writeToParcel always writes a non-null defaultRule, so the !! holds for parcels it produced;
     * previewRule may come back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(defaultRule)
        parcel.writeString(previewRule)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CloudFileThumbnail> {
            override fun createFromParcel(parcel: Parcel): CloudFileThumbnail {
                return CloudFileThumbnail(parcel)
            }

            override fun newArray(size: Int): Array<CloudFileThumbnail?> {
                return arrayOfNulls(size)
            }
        }
    }
}
