/*
 * Room type converter that stores a CloudDirInfo as JSON text through the shared Moshi adapter and
 * parses it back.
 */
package com.transsion.cloud_client_sdk.db.converter

import androidx.room.TypeConverter

import com.transsion.cloud_client_sdk.httpservice.bean.CloudDirInfo
import com.transsion.lib_http.utils.MoshiUtil

import java.io.IOException

class DirInfoConverter {

    @TypeConverter
    fun fromObj(obj: CloudDirInfo?): String {
        return obj?.let {
            MoshiUtil.moshi
                .adapter(CloudDirInfo::class.java)
                .toJson(obj)
        } ?: ""
    }

    @TypeConverter
    @Throws(IOException::class)
    fun toObj(s: String?): CloudDirInfo? {
        // Null and blank input both give null, matching the empty string written for a null
        // object. Malformed JSON makes the adapter throw to the caller.
        return if (s.isNullOrBlank()) {
            null
        } else {
            MoshiUtil.moshi
                .adapter(CloudDirInfo::class.java)
                .fromJson(s)
        }
    }
}
