/*
 * Carries a cloud-space summary (expansion expiry time, total and used size, and a list of
 * per-product entries) and flattens it to and from an Android Parcel. writeToParcel and
 * Creator.createFromParcel must handle fields in exactly the same order: three longs, then the
 * list count, then each entry. The entries are delegated to CloudSpaceAppInfo's own writeToParcel
 * and CREATOR. The CREATOR field in the companion object is what the framework looks up when
 * unparceling.
 */
package com.transsion.cloud_client_sdk.httpservice.bean

import android.os.Parcel
import android.os.Parcelable

data class CloudSpaceStatistics(
    /**
     * 用户扩容 过期时间
     */
    val equityEndTime: Long,
    /**
     * 总空间*
     */
    val cloudSpaceTotalSize: Long,
    /**
     * 使用空间
     */
    val cloudSpaceUsedSize: Long,
    /*
     * 产品信息
     */
    val appInfoList: List<CloudSpaceAppInfo>,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(equityEndTime)
        out.writeLong(cloudSpaceTotalSize)
        out.writeLong(cloudSpaceUsedSize)
        // The count goes before the entries so the reader knows how many to read back; for
        // example, 2 entries are written as 2 followed by both entries.
        out.writeInt(appInfoList.size)
        for (i in appInfoList) {
            i.writeToParcel(out, flags)
        }
    }

    class Creator : Parcelable.Creator<CloudSpaceStatistics> {
        override fun createFromParcel(parcel: Parcel): CloudSpaceStatistics {
            val equityEndTime = parcel.readLong()
            val cloudSpaceTotalSize = parcel.readLong()
            val cloudSpaceUsedSize = parcel.readLong()
            // The count read here sizes the list and bounds the loop; a count of 0 gives an empty
            // list and reads nothing more.
            val readLongSize = parcel.readInt()
            val appInfoList = ArrayList<CloudSpaceAppInfo>(readLongSize)
            for (i in 0..<readLongSize) {
                appInfoList.add(CloudSpaceAppInfo.CREATOR.createFromParcel(parcel))
            }
            return CloudSpaceStatistics(
                equityEndTime,
                cloudSpaceTotalSize,
                cloudSpaceUsedSize,
                appInfoList,
            )
        }

        override fun newArray(size: Int): Array<out CloudSpaceStatistics?> {
            return arrayOfNulls<CloudSpaceStatistics?>(size)
        }


    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CloudSpaceStatistics> = CloudSpaceStatistics.Creator()
    }
}
