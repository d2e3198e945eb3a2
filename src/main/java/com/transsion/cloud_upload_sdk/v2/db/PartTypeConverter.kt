/*
 * Saves the part list in a text column as Gson JSON and reads it back; a null list is saved as an
 * empty JSON array.
 */
package com.transsion.cloud_upload_sdk.v2.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class PartTypeConverter {
    @TypeConverter
    fun partsToJson(parts: List<UploadPart>?): String {
        return Gson().toJson(parts ?: emptyList<UploadPart>())
    }
    @TypeConverter
    fun jsonToParts(json: String?): List<UploadPart> {
        // The anonymous TypeToken subclass keeps the element type, so Gson builds UploadPart
        // objects.
        val typeToken = object : TypeToken<List<UploadPart>>() {}
        return Gson().fromJson(json ?: "", typeToken.type)
    }
}
