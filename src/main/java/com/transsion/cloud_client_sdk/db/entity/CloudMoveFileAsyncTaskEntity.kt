/*
 * Describes one move task: the task id, either a single file id or a list of ids, and the target
 * parent folder. It copies itself to a Parcel by hand, and writeToParcel and createFromParcel
 * handle the four fields in the same order.
 */
package com.transsion.cloud_client_sdk.db.entity

import android.os.Parcel
import android.os.Parcelable

data class CloudMoveFileAsyncTaskEntity(
    val asyncTaskId: String,
    val fileId: String? = null,
    val fileIds: List<String>? = emptyList(),
    val targetParentId: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CloudMoveFileAsyncTaskEntity> = Creator()
    }

    class Creator : Parcelable.Creator<CloudMoveFileAsyncTaskEntity> {
        override fun createFromParcel(parcel: Parcel): CloudMoveFileAsyncTaskEntity {
            // Only asyncTaskId and targetParentId are forced with !!. fileId may come back null,
            // and createStringArrayList returns null when a null list was written.
            return CloudMoveFileAsyncTaskEntity(
                parcel.readString()!!,
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CloudMoveFileAsyncTaskEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(asyncTaskId)
        parcel.writeString(fileId)
        // writeStringList accepts a null fileIds, and that null is restored on read rather than an
        // empty list.
        parcel.writeStringList(fileIds)
        parcel.writeString(targetParentId)
    }

    override fun describeContents(): Int {
        return 0
    }

}
