/*
 * Carries a list of file IDs that Moshi sends as file_ids. Parceling writes the list as one string
 * list, and createFromParcel reads it back from the same position.
 */
package com.transsion.cloud_client_sdk.httpservice.requests

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class RestoreRecycleBinFileBatchRequest(
    @Json(name = "file_ids") val fileIds: List<String>
) : BaseRequest(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(fileIds)
    }

    companion object CREATOR : Parcelable.Creator<RestoreRecycleBinFileBatchRequest> {
        /**
         * The !! on the list read back holds because writeToParcel always writes the non-null
         * fileIds.
         */
        override fun createFromParcel(parcel: Parcel) = RestoreRecycleBinFileBatchRequest(
            parcel.createStringArrayList()!!
        )

        override fun newArray(size: Int): Array<RestoreRecycleBinFileBatchRequest?> {
            return arrayOfNulls(size)
        }
    }
}
