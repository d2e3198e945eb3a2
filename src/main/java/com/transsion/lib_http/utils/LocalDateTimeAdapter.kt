/*
 * Converts LocalDateTime to and from ISO-8601 instant text in UTC. Reading parses an instant and
 * keeps its UTC wall-clock fields. Writing prints those fields with three fractional digits and a
 * literal Z, and no zone conversion is applied. JSON null maps to Kotlin null in both directions.
 */
package com.transsion.lib_http.utils

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

class LocalDateTimeAdapter : JsonAdapter<LocalDateTime>() {

    /**
     * The quoted 'Z' is printed as text; no offset is computed from the value being formatted.
     */
    private val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")

    @FromJson
    override fun fromJson(reader: JsonReader): LocalDateTime? {
        // A null token is consumed by nextNull so the reader moves past it before returning.
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull()
        }

        val dateString = reader.nextString()
        // Instant.parse throws DateTimeParseException for text that is not an ISO instant, and the
        // exception reaches the caller.
        val instant = Instant.parse(dateString)
        return LocalDateTime.ofInstant(instant, ZoneId.of(ZoneOffset.UTC.id))
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: LocalDateTime?) {
        if (value == null) {
            writer.nullValue()
        } else {
            val dateString = value.format(formatter)
            writer.value(dateString)
        }
    }


}
