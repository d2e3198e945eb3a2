/*
 * Passes an optional list of PreUploadDataInfo items through a Parcel, serializing each item with
 * Java serialization. The creator and writeToParcel agree on the layout flag, size and items, and
 * reading depends on that exact order.
 */
package com.transsion.notebook.module.sync.synnew.utils

import android.os.Parcel
import android.os.Parcelable
import com.transsion.cloud_upload_sdk.httpservice.info.PreUploadDataInfo

internal data class PendingToUploadDataCarrier(val infos:List<PreUploadDataInfo>?) : Parcelable {
    class UploadDataCarrierCreator : Parcelable.Creator<PendingToUploadDataCarrier> {
        override fun createFromParcel(parcel: Parcel): PendingToUploadDataCarrier {
            // The size read here presizes the ArrayList and bounds the loop, so it has to equal
            // the count that writeToParcel wrote.
            val data = if(parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                java.util.ArrayList<PreUploadDataInfo>(size).also {
                    repeat(size) { i ->
                        it.add(parcel.readSerializable() as PreUploadDataInfo)
                    }
                }
            }

            return PendingToUploadDataCarrier(data)
        }

        override fun newArray(size: Int): Array<PendingToUploadDataCarrier?> {
            return arrayOfNulls(size)
        }

    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Null writes only the flag 0. A non-null list writes 1, then its item count, then each
        // item.
        if (infos == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(infos.size)
            infos.forEach {
                dest.writeSerializable(it)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PendingToUploadDataCarrier> = UploadDataCarrierCreator()
    }
}
