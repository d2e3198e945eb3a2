/*
 * Holds paging values that Moshi sends as limit and marker. Across a Parcel it travels as one int,
 * which is written and then read back before a new default instance is built.
 */
package com.transsion.cloud_client_sdk.httpservice.requests

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

open class PageRequest : Parcelable {
    @Json(name = "limit")
    var limit = DEFAULT_LIMIT

    @Json(name = "marker")
    var marker: String = ""

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only a presence marker is written; limit and marker are not parceled.
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        const val DEFAULT_LIMIT = 200
        /**
         * Shifting right by one halves the default, so SEARCH_LIMIT is 200 shr 1 = 100.
         */
        const val SEARCH_LIMIT = DEFAULT_LIMIT shr 1

        @JvmField
        val CREATOR: Parcelable.Creator<PageRequest> = object : Parcelable.Creator<PageRequest> {
            override fun createFromParcel(parcel: Parcel): PageRequest {
                parcel.readInt()
                return PageRequest()
            }

            override fun newArray(size: Int): Array<PageRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
