/*
 * Moves an optional SyncEntry list for a plain note sync through a Parcel. writeToParcel writes a
 * presence flag, the size and then each serialized entry. PureNoteBeanCarrierCreator reads them in
 * the same order to rebuild the carrier.
 */
package com.transsion.notebook.module.sync.synnew.utils

import android.os.Parcel
import android.os.Parcelable
import com.transsion.notebook.module.database.beans.SyncEntry

/**
 * 纯笔记同步时的传递数据结构
 */
data class PendingPureNoteBeanCarrier(val uploadData: List<SyncEntry>?) :
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (uploadData == null) {
            dest.writeInt(0) }
        else {
            dest.writeInt(1)
            dest.writeInt(uploadData.size)
            uploadData.forEach {
                dest.writeSerializable(it)
            }
        }
    }

    class PureNoteBeanCarrierCreator : Parcelable.Creator<PendingPureNoteBeanCarrier>{
        override fun createFromParcel(parcel: Parcel): PendingPureNoteBeanCarrier {
            // Flag 0 restores null. Any other value reads the count and then that many serialized
            // entries, so flag 1 with count 2 yields a two-element list.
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
            return PendingPureNoteBeanCarrier(data)
        }

        override fun newArray(size: Int): Array<PendingPureNoteBeanCarrier?> {
            return arrayOfNulls(size)
        }

    }
    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<PendingPureNoteBeanCarrier> = PureNoteBeanCarrierCreator()
    }
}
