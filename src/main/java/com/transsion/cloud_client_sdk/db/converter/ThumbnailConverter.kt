/*
 * Room type converter that persists a CloudFileThumbnail as Moshi JSON, writing null as an empty
 * string.
 */
package com.transsion.cloud_client_sdk.db.converter

import androidx.room.TypeConverter

import com.transsion.cloud_client_sdk.httpservice.bean.CloudFileThumbnail
import com.transsion.lib_http.utils.MoshiUtil

import java.io.IOException

class ThumbnailConverter {

    @TypeConverter
    fun fromObj(obj: CloudFileThumbnail?): String {
        return obj?.let {
            MoshiUtil.moshi
                .adapter(CloudFileThumbnail::class.java)
                .toJson(obj)
        } ?: ""
    }

    @TypeConverter
    @Throws(IOException::class)
    fun toObj(s: String?): CloudFileThumbnail? {
        // Checking for blank covers the empty string written for null, so null round-trips. A
        // non-blank value that is not valid JSON makes the adapter throw instead of returning
        // null.
        return if (s.isNullOrBlank()) {
            null
        } else {
            MoshiUtil.moshi
                .adapter(CloudFileThumbnail::class.java)
                .fromJson(s)
        }
    }
}
