/*
 * Carries one app's storage figures: a type string, the space it uses, and its temporary space
 * total and usage. writeToParcel and the Parcel constructor must keep the same order, string first
 * then the three longs, because a Parcel is read by position.
 */
package com.transsion.cloud_client_sdk.httpservice.bean

import android.os.Parcel
import android.os.Parcelable

data class CloudSpaceAppInfo(
    /**
     * apk类型
     * */
    val type: String,
    /**
     * 云空间使用大小
     * */
    val usedSpaceSize: Long,
    //临时空间大小
    val tempSpaceTotalSize: Long,
    //临时空间用量
    val tempSpaceUsedSize: Long,
) : Parcelable {
    /**
     * Swapping two readLong calls here would not fail; it would quietly put one size into another
     * field, so any new field must be added at the same position in writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeLong(usedSpaceSize)
        parcel.writeLong(tempSpaceTotalSize)
        parcel.writeLong(tempSpaceUsedSize)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CloudSpaceAppInfo> =
            object : Parcelable.Creator<CloudSpaceAppInfo> {

                override fun createFromParcel(parcel: Parcel): CloudSpaceAppInfo {
                    return CloudSpaceAppInfo(parcel)
                }


                override fun newArray(size: Int): Array<CloudSpaceAppInfo?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
