/*
 * Holds per-category file statistics keyed by the JSON names app, audio, doc, image, others, video
 * and zip. Each category is nullable and starts as null. Parceling writes a single int and none of
 * the category fields. As a result, an object rebuilt from a Parcel has every category set to
 * null.
 */
package com.transsion.cloud_client_sdk.httpservice.bean

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

class FileCategoryStat : Parcelable {
    @Json(name = "app") var app: FileCategoryStatDetail? = null
    @Json(name = "audio") var audio: FileCategoryStatDetail? = null
    @Json(name = "doc") var doc: FileCategoryStatDetail? = null
    @Json(name = "image") var image: FileCategoryStatDetail? = null
    @Json(name = "others") var others: FileCategoryStatDetail? = null
    @Json(name = "video") var video: FileCategoryStatDetail? = null
    @Json(name = "zip") var zip: FileCategoryStatDetail? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Only the int 1 is written. None of the seven category fields are included.
        out.writeInt(1)
    }

    class Creator : Parcelable.Creator<FileCategoryStat> {
        override fun createFromParcel(parcel: Parcel): FileCategoryStat {
            // This consumes the one int that writeToParcel wrote, so the Parcel position stays in
            // step, and then discards it.
            parcel.readInt()
            return FileCategoryStat()
        }

        override fun newArray(size: Int): Array<out FileCategoryStat?> {
            return arrayOfNulls<FileCategoryStat?>(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FileCategoryStat> = FileCategoryStat.Creator()
    }
}
