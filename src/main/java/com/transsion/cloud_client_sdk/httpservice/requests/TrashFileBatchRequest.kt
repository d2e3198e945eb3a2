/*
 * Carries the IDs of files to trash, which Moshi sends as file_ids. Parceling writes the list as
 * one string list, and createFromParcel rebuilds the request from it.
 */
package com.transsion.cloud_client_sdk.httpservice.requests

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class TrashFileBatchRequest(
    @Json(name = "file_ids") val fileIds: List<String>
) : BaseRequest(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(fileIds)
    }

    companion object CREATOR : Parcelable.Creator<TrashFileBatchRequest> {
        /**
         * The !! holds because writeToParcel always writes the non-null fileIds.
         */
        override fun createFromParcel(parcel: Parcel) = TrashFileBatchRequest(
            parcel.createStringArrayList()!!
        )

        override fun newArray(size: Int): Array<TrashFileBatchRequest?> {
            return arrayOfNulls(size)
        }
    }
}
