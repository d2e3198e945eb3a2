/*
 * Holds a note's ordered content items and a format version, and carries them across Android
 * parcels. Each item is written as a JSON string by one shared Gson that knows the five concrete
 * entry types, so the reading side gets back the matching subclass. writeToParcel and
 * createFromParcel must keep the same order: the item count, then one JSON string per item, then
 * the version.
 */
package com.transsion.notebook.beans.note

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.transsion.notebook.utils.PolymorphicAdapterBuilder

import notes.ContentTypeUtils

@Keep
data class NoteContentEntry(
    val contentList: MutableList<BaseContentEntry> = ArrayList(),
    val version: Int = 1
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(contentList.size)
        for (item in contentList) {
            // Every item is written as its stored JSON, which getGson reads back as its own type.
            dest.writeString(getGson().toJson(item, BaseContentEntry::class.java))
        }
        dest.writeInt(version)
    }

    class ParcelCreator : Parcelable.Creator<NoteContentEntry> {
        override fun createFromParcel(parcel: Parcel): NoteContentEntry {
            val size = parcel.readInt()
            // The list is typed Any? and filled with whatever fromJson returns; the cast below
            // does not check the elements.
            val contentList = ArrayList<Any?>(size)
            repeat(size) {
                contentList.add(getGson().fromJson(parcel.readString(), BaseContentEntry::class.java))
            }
            val version = parcel.readInt()
            @Suppress("UNCHECKED_CAST")
            return NoteContentEntry(contentList as MutableList<BaseContentEntry>, version)
        }

        override fun newArray(size: Int): Array<NoteContentEntry?> = arrayOfNulls(size)
    }

    /**
     * True when any item counts as special content to ContentTypeUtils; an empty list gives false.
     */
    fun hasMedia(): Boolean {
        return contentList.find {
            ContentTypeUtils.isSpecialContentType(it)
        } != null
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NoteContentEntry> = ParcelCreator()

        /**
         * Built on first use and shared by every parcel read and write.
         */
        private val noteGson: Gson by lazy {
            val polymorphicAdapterFactory = PolymorphicAdapterBuilder.of(BaseContentEntry::class.java)
                .withSubtype(TextEntry::class.java)
                .withSubtype(PicEntry::class.java)
                .withSubtype(RecEntry::class.java)
                .withSubtype(SheetEntry::class.java)
                .withSubtype(ThumbnailEntry::class.java)
            GsonBuilder().registerTypeAdapterFactory(polymorphicAdapterFactory).create()
        }

        fun getGson() = noteGson

        @JvmStatic
        fun makeEmptyNoteEntry(): NoteContentEntry {
            return NoteContentEntry()
        }
    }
}
