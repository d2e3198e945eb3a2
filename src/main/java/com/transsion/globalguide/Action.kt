/*
 * Parcelable button description: label text, an optional PendingIntent, an optional multi-window
 * flag and a target package.
 */
package com.transsion.globalguide

import android.app.PendingIntent
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Action constructor(
    val text: String,
    val pendingIntent: PendingIntent? = null,
    var openInMultiWindow: Boolean? = false,
    val targetPackageName: String? = "",
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeParcelable(pendingIntent, flags)
        // The nullable Boolean is written as a presence flag followed by its value: true writes 1
        // then 1, false writes 1 then 0, and null writes a single 0. The inner writeInt(1) runs
        // before the outer call writes the value.
        dest.writeInt(
            openInMultiWindow?.let { value ->
                dest.writeInt(1)
                if (value) {
                    1
                } else {
                    0
                }
            } ?: 0
        )
        dest.writeString(targetPackageName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Action> {
            override fun createFromParcel(parcel: Parcel): Action {
                return Action(
                    parcel.readString()!!,
                    parcel.readParcelable(Action::class.java.classLoader),
                    parcel.readInt()
                        .takeIf { it != 0 }
                        ?.let { parcel.readInt() != 0 },
                    parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<Action?> {
                return arrayOfNulls(size)
            }
        }
    }
}
