/*
 * Restore request for a file, sent as Moshi JSON and also passed between Android components as a
 * hand-written Parcelable.
 */
package com.transsion.cloud_upload_sdk.v2.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * 恢复请求
 */
data class RestoreParentFileRequest(
    @Json(name = "file_id") val fileId: String,
    @Json(name = "disk_domain") val diskDomain: String = "trassionDisk",
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes fileId then diskDomain, and createFromParcel reads them back in this same order, so
     * the two sides must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(fileId)
        dest.writeString(diskDomain)
    }

    /**
     * The companion must be named CREATOR because Android looks up that static field to rebuild
     * instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<RestoreParentFileRequest> {
        override fun createFromParcel(parcel: Parcel): RestoreParentFileRequest {
            return RestoreParentFileRequest(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<RestoreParentFileRequest?> {
            return arrayOfNulls(size)
        }
    }
}
