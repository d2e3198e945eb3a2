/*
 * Carries an optional list of SyncEntry records through a Parcel, writing each record with Java
 * serialization. writeToParcel and the creator share one layout: a flag (0 for a null list, 1
 * otherwise), then the count, then each entry. Both sides must change together.
 */
package com.transsion.notebook.module.sync.synnew.utils

import android.os.Parcel
import android.os.Parcelable
import com.transsion.notebook.module.database.beans.SyncEntry

/**
 * 其他待同步数据的传递数据结构
 */
data class PendingOtherBeanCarrier(val uploadData: List<SyncEntry>?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null list writes only the 0 flag, so an empty list (flag 1, count 0) still reads back
        // as empty, not null.
        if (uploadData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(uploadData.size)
            uploadData.forEach {
                dest.writeSerializable(it)
            }
        }
    }

    class OtherBeanCarrierCreator : Parcelable.Creator<PendingOtherBeanCarrier> {
        override fun createFromParcel(parcel: Parcel): PendingOtherBeanCarrier {
            val data = if(parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                ArrayList<SyncEntry>(size).also {
                    repeat(size) { i ->
                        it.add(parcel.readSerializable() as SyncEntry)
                    }
                }
            }
            return PendingOtherBeanCarrier(data)
        }

        override fun newArray(size: Int): Array<PendingOtherBeanCarrier?> {
            return arrayOfNulls(size)
        }

    }

    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<PendingOtherBeanCarrier> = OtherBeanCarrierCreator()
    }
}
