/*
 * Room converter that joins a string list with commas. An item containing a comma splits on
 * reading, so ["a,b"] returns as ["a", "b"]. Null, empty and blank all read as an empty list.
 */
package com.transsion.cloud_client_sdk.db.converter

import androidx.room.TypeConverter

class StringListConverter {
    @TypeConverter
    fun fromList(list: List<String>?): String {
        return list?.takeIf { it.isNotEmpty() }?.joinToString(",") ?: ""
    }

    @TypeConverter
    fun toList(s: String?): List<String> {
        return if (s.isNullOrBlank()) {
            emptyList()
        } else {
            s.split(",")
        }
    }

}
