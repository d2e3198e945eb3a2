/*
 * Carries the server's hashes of already uploaded parts plus a part offset, and makes them
 * Parcelable. The list is flattened as its length followed by each Long, then partOffset, and
 * createFromParcel reads them back in exactly that order.
 */
package com.transsion.cloud_client_sdk.httpservice.bean

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * 服务器返回的已上传分片哈希
 */
data class ParallelShaContext(
    @param:Json(name = "h")
    val h: List<Long> = listOf(),
    @param:Json(name = "part_offset")
    val partOffset: Long = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count goes first so the reader knows how many longs belong to h; for example, h =
        // [7, 9] is written as 2, 7, 9, then partOffset.
        parcel.writeInt(h.size)
        h.forEach { shs ->
            parcel.writeLong(shs)
        }
        parcel.writeLong(partOffset)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParallelShaContext> = Creator()
    }

    class Creator : Parcelable.Creator<ParallelShaContext> {
        override fun newArray(size: Int): Array<ParallelShaContext?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): ParallelShaContext {
            val size = parcel.readInt()
            val hashes = ArrayList<Long>(size)
            for (i in 0 until size) {
                parcel.readLong().apply {
                    hashes.add(this)
                }
            }
            // partOffset is read only after every hash has been consumed.
            return ParallelShaContext(hashes, parcel.readLong())
        }

    }
}
