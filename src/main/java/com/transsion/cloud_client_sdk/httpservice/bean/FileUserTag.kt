/*
 * Pairs a tag key with a value, parcelled as two strings, with value defaulting to empty when not
 * given.
 */
package com.transsion.cloud_client_sdk.httpservice.bean

import android.os.Parcel
import android.os.Parcelable

data class FileUserTag(
    val key: String,
    val value: String = ""
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FileUserTag> {
            override fun createFromParcel(parcel: Parcel): FileUserTag {
                return FileUserTag(parcel)
            }

            override fun newArray(size: Int): Array<FileUserTag?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads key then value in the order writeToParcel writes them; the non-null assertion throws
     * if either string was written as null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(value)
    }
}
