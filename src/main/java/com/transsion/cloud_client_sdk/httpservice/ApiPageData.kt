/*
 * One page of a paged listing, parsed from JSON by Moshi and sent between Android components as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel must keep the same field order: item
 * count, each item, next marker, then total.
 */
package com.transsion.cloud_client_sdk.httpservice

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class ApiPageData<T : Parcelable>(
    @Json(name = "items")
    val items: List<T> = listOf(),
    @Json(name = "next_marker")
    val nextMarker: String = "",
    @Json(name = "total_count")
    val total: Long = -1
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(items.size)
        items.forEach {
            out.writeParcelable(it, flags)
        }
        out.writeString(nextMarker)
        out.writeLong(total)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ApiPageData<*>> {
        override fun createFromParcel(parcel: Parcel): ApiPageData<*> {
            val size = parcel.readInt()
            val fileList = mutableListOf<Parcelable>()
            repeat(size) {
                // Items are read with this class's class loader, and null entries are dropped, so
                // the rebuilt list can be shorter than the count that was written.
                val any = parcel.readParcelable<Parcelable>(ApiPageData::class.java.classLoader)
                if (any != null) {
                    fileList.add(any)
                }
            }
            val nextMarker = parcel.readString()
            val total = parcel.readLong()
            // The marker was written from a non-null field, so it is read back as non-null.
            return ApiPageData(fileList, nextMarker!!, total)
        }

        override fun newArray(size: Int): Array<ApiPageData<*>?> {
            return Array(size) { null }
        }
    }
}
