/*
 * Room converter that stores LocalDateTime as epoch milliseconds, using UTC in both directions so
 * values round-trip. For example, 0 maps to 1970-01-01T00:00, and sub-millisecond precision is
 * lost.
 */
package com.transsion.cloud_client_sdk.db.converter

import androidx.room.TypeConverter

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset

class LocalDateTimeConverter {

    @TypeConverter
    fun fromTimestamp(value: Long?): LocalDateTime? {
        return value?.let { LocalDateTime.ofInstant(Instant.ofEpochMilli(it), ZoneOffset.UTC) }
    }

    @TypeConverter
    fun dateToTimestamp(date: LocalDateTime?): Long? {
        return date?.atZone(ZoneOffset.UTC)?.toInstant()?.toEpochMilli()
    }
}
