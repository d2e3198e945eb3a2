/*
 * Holds one file-category count, mapped from the JSON key totalCount and carried across Android
 * components as a Parcelable holding a single int.
 */
package com.transsion.cloud_client_sdk.httpservice.bean

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

class FileCategoryStatDetail(
    @Json(name = "totalCount")
    val totalCount: Int = 0
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FileCategoryStatDetail> {
            override fun createFromParcel(parcel: Parcel): FileCategoryStatDetail {
                return FileCategoryStatDetail(parcel)
            }

            override fun newArray(size: Int): Array<FileCategoryStatDetail?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads the lone int that writeToParcel writes; any new field must be read here in the order
     * it is written.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(totalCount)
    }
}
