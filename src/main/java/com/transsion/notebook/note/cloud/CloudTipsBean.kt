/*
 * Carries the data for a cloud tips list item, namely whether to show the sync prompt and how many
 * items are unsynced, and writes it to a Parcel by hand.
 */
package com.transsion.notebook.note.cloud

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class CloudTipsBean(
    var isSyncTips :Boolean =  false,
    var unSyncedCount :Int = 0,
):Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Both fields are written as ints in this order, and createFromParcel must read them back in
     * the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isSyncTips) 1 else 0)
        dest.writeInt(unSyncedCount)
    }

    companion object CREATOR : Parcelable.Creator<CloudTipsBean> {
        override fun createFromParcel(parcel: Parcel): CloudTipsBean {
            return CloudTipsBean(parcel.readInt() != 0, parcel.readInt())
        }

        override fun newArray(size: Int): Array<CloudTipsBean?> {
            return arrayOfNulls(size)
        }
    }



}
