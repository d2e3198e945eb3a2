/*
 * Data put through the Builder is read back by path through the typed getters. Every document the
 * Builder makes has an empty namespace, id and schema type.
 */
package com.google.android.appfunctions

import android.app.PendingIntent
import android.graphics.Bitmap
import android.os.Bundle
import android.widget.RemoteViews
import androidx.appsearch.app.DocumentClassMappingContext
import androidx.appsearch.app.GenericDocument

/**
 * Stand-in for the AppFunctions library's (not served) data of a call: named values in a
 * GenericDocument (ints kept as longs, floats as doubles, objects of document classes as nested
 * documents through their factories), and in extras what a document can't hold.
 */
class AppFunctionData(val genericDocument: GenericDocument, val extras: Bundle = Bundle.EMPTY) {
    fun getBooleanArray(path: String) = genericDocument.getProperty(path) as BooleanArray?

    fun getLongArray(path: String) = genericDocument.getProperty(path) as LongArray?

    fun getIntArray(path: String) = getLongArray(path)?.map { it.toInt() }?.toIntArray()

    fun getDoubleArray(path: String) = genericDocument.getProperty(path) as DoubleArray?

    fun getFloatArray(path: String) = getDoubleArray(path)?.map { it.toFloat() }?.toFloatArray()

    fun getStringArray(path: String): Array<String>? = genericDocument.getPropertyStringArray(path)

    @Suppress("UNCHECKED_CAST")
    fun getByteArrayArray(path: String) = genericDocument.getProperty(path) as Array<ByteArray>?

    fun getDocumentArray(path: String) =
        genericDocument.getPropertyDocumentArray(path)?.map { AppFunctionData(it) }

    /** The object of the document class that this data's document describes. */
    fun toDataClass(cls: Class<*>): Any = genericDocument.toDocumentClass(cls, DocumentClassMappingContext())

    class Builder {
        private val document = GenericDocument.Builder<GenericDocument.Builder<*>>("", "", "")
        private val extras = Bundle()

        fun putBooleanArray(path: String, value: BooleanArray) { document.setPropertyBoolean(path, *value) }

        fun putByteArrayArray(path: String, value: Array<ByteArray>) { document.setPropertyBytes(path, *value) }

        fun putLongArray(path: String, value: LongArray) { document.setPropertyLong(path, *value) }

        // Reading an int back narrows each stored long with toInt. So a long put beyond the int
        // range, such as 2^32 + 5, comes back as 5.
        fun putIntArray(path: String, value: IntArray) = putLongArray(path, value.map { it.toLong() }.toLongArray())

        fun putDoubleArray(path: String, value: DoubleArray) { document.setPropertyDouble(path, *value) }

        fun putFloatArray(path: String, value: FloatArray) = putDoubleArray(path, value.map { it.toDouble() }.toDoubleArray())

        fun putStringArray(path: String, value: Array<String>) { document.setPropertyString(path, *value) }

        fun putDocumentArray(path: String, value: Array<AppFunctionData>) {
            document.setPropertyDocument(path, *value.map { it.genericDocument }.toTypedArray())
        }

        fun putPendingIntent(path: String, value: PendingIntent) = extras.putParcelable(path, value)

        fun putRemoteViews(path: String, value: RemoteViews) = extras.putParcelable(path, value)

        fun putBitmap(path: String, value: Bitmap) = extras.putParcelable(path, value)

        fun build() = AppFunctionData(document.build(), extras)
    }

    /** Turns an object of a document class into data. */
    object DataValueSerializer {
        fun serialize(value: Any) = AppFunctionData(GenericDocument.fromDocumentClass(value))
    }

    companion object {
        val EMPTY = Builder().build()
    }
}

fun appFunctionDocument(block: AppFunctionData.Builder.() -> Unit) = AppFunctionData.Builder().apply(block).build()
