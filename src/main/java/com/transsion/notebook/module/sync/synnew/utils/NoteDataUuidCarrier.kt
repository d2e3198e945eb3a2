/*
 * Passes a list of note uuids through a Parcel: writeToParcel writes them as one string list, and
 * CREATOR rebuilds the carrier by reading that list back.
 */
package com.transsion.notebook.module.sync.synnew.utils

import android.os.Parcel
import android.os.Parcelable

/**
 * 笔记uuid列表的传递数据结构
 */
data class NoteDataUuidCarrier(val uuids: List<String>) : Parcelable {
    class UuidCarrierCreator :Parcelable.Creator<NoteDataUuidCarrier> {
        override fun createFromParcel(parcel: Parcel): NoteDataUuidCarrier {
            return NoteDataUuidCarrier(parcel.createStringArrayList() as ArrayList<String>)
        }

        override fun newArray(size: Int): Array<NoteDataUuidCarrier?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(this.uuids)
    }

    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<NoteDataUuidCarrier> = UuidCarrierCreator()
    }
}
