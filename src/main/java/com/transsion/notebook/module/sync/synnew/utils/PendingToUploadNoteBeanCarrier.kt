/*
 * Carries note upload state through a Parcel: an optional SyncEntry list, a uuid list, one uuid
 * and a flag named filesUploadResult. writeToParcel writes these fields in order and the creator
 * reads them back in the same order. Adding or moving a field means editing both methods.
 */
package com.transsion.notebook.module.sync.synnew.utils

import android.os.Parcel
import android.os.Parcelable
import com.transsion.notebook.module.database.beans.SyncEntry

internal data class PendingToUploadNoteBeanCarrier(val uploadData:List<SyncEntry>? ,
                                                   val pendingMapUuid:List<String> ,
                                                   val uuid:String ,
                                                   val filesUploadResult:Boolean) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (uploadData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(uploadData.size)
            uploadData.forEach {
                dest.writeSerializable(it)
            }
        }
        // These fields sit directly after the entry list, so they are only read from the right
        // place when the whole list part was consumed first.
        dest.writeStringList(pendingMapUuid)
        dest.writeString(uuid)
        // The Boolean is stored as an Int, 1 for true and 0 for false, and reading treats any
        // non-zero value as true.
        dest.writeInt(if (filesUploadResult) 1 else 0)
    }

    class UploadNoteBeanCarrierCreator : Parcelable.Creator<PendingToUploadNoteBeanCarrier>{
        override fun createFromParcel(parcel: Parcel): PendingToUploadNoteBeanCarrier {
            val uploadData = if(parcel.readInt() == 0){
                null
            }else{
                val size = parcel.readInt()
                ArrayList<SyncEntry>(size).also {
                    repeat(size){i->
                        it.add(parcel.readSerializable() as SyncEntry)
                    }
                }
            }
            val uuids = parcel.createStringArrayList() as ArrayList<String>
            val uuid = parcel.readString() as String
            val filesUploadResult = parcel.readInt() != 0
            return PendingToUploadNoteBeanCarrier(uploadData,uuids,uuid,filesUploadResult)
        }

        override fun newArray(size: Int): Array<PendingToUploadNoteBeanCarrier?> {
            return arrayOfNulls(size)
        }

    }
    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<PendingToUploadNoteBeanCarrier> = UploadNoteBeanCarrierCreator()
    }

}
