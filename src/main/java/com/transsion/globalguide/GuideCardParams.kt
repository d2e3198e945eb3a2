/*
 * Parcelable description of a guide card: owning package, display conditions, a Lottie or image
 * resource with its type, texts, and up to two actions. writeToParcel and CREATOR must keep the
 * same field order, because the parcel holds no field names. Each action is nested inline after a
 * presence flag, using Action's own write and read.
 */
package com.transsion.globalguide

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class GuideCardParams constructor(
    val id: Int,
    val pkg: String,// Package name to whom the resources belong
    val showOnFullScreen: Boolean = false, //Whether show or not while foreground is in full screen mode
    val showOnKeyguard: Boolean = false, //Whether show or not while foreground is in keyguard
    val animationFileName: String = "", //lottie file, only one path name provided
    val imageResId: Int = 0, //drawable resId. single image
    val resType: Int = ResType.TYPE_NONE,
    val title: String,
    val description: String,
    val action1: Action?,
    val action2: Action?,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(pkg)
        // Booleans are sent as 1 or 0 and read back as nonzero.
        dest.writeInt(if (showOnFullScreen) 1 else 0)
        dest.writeInt(if (showOnKeyguard) 1 else 0)
        dest.writeString(animationFileName)
        dest.writeInt(imageResId)
        dest.writeInt(resType)
        dest.writeString(title)
        dest.writeString(description)
        // A 1 flag precedes the nested action, and a lone 0 stands for null. The action writes its
        // own fields directly into this parcel.
        action1?.let { action ->
            dest.writeInt(1)
            action.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        action2?.let { action ->
            dest.writeInt(1)
            action.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GuideCardParams> {
            override fun createFromParcel(parcel: Parcel): GuideCardParams {
                return GuideCardParams(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt().takeIf { it != 0 }?.let { Action.CREATOR.createFromParcel(parcel) },
                    parcel.readInt().takeIf { it != 0 }?.let { Action.CREATOR.createFromParcel(parcel) },
                )
            }

            override fun newArray(size: Int): Array<GuideCardParams?> {
                return arrayOfNulls(size)
            }
        }
    }
}
