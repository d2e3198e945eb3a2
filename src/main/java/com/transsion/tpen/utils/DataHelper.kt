/*
 * Loads an EditEntry from a text file. readFile reads the whole file as a string and retries once
 * after one second if the file is absent. PathCodec.decodeText then turns the stored segments back
 * into JSON, which Gson maps to EditEntry.
 */
@file:JvmName("DataHelper")

package com.transsion.tpen.utils

import android.util.Log
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.transsion.tpen.data.EditEntry
import java.io.File
import java.io.FileReader

fun loadPaintPath(path: String): EditEntry? {
    val json = readFile(path)
    // An empty string covers both a file that is still missing after the retry and a read that
    // failed before producing any text.
    if (json.isEmpty()) {
        Log.w("DataHelper", "loadPaintPath: readFile fail")
        return null
    }
    val decoded = PathCodec.decodeText(json)
    return GsonBuilder().create().fromJson(
        decoded,
        object : TypeToken<EditEntry>() {}.type
    )
}

fun readFile(fileName: String, hasTry: Boolean = true): String {
    val sBuilder = StringBuilder()
    val buffer = CharArray(4096)
    val file = File(fileName)
    if (!file.exists()) {
        // the file may not be written yet: wait once and retry
        if (hasTry) {
            Thread.sleep(1000)
            return readFile(fileName, false)
        }
        return ""
    }
    val fileSize = file.length()
    try {
        FileReader(fileName).use { inputStreamReader ->
            var len: Long = 0
            while (true) {
                val read = inputStreamReader.read(buffer)
                if (read < 0) {
                    break
                }
                len += read
                sBuilder.append(buffer, 0, read)
                // The loop stops at end of stream, or once the number of chars read reaches the
                // file's byte length.
                if (len >= fileSize) {
                    break
                }
            }
        }
    } catch (ex: Exception) {
        ex.printStackTrace()
        Log.d("readfile", "error")
    }
    return sBuilder.toString()
}
