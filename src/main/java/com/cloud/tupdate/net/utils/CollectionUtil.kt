/*
 * Helpers for the request layer: a cached default time-zone id for headers, query-string building
 * from a map, and null-or-empty checks.
 */
package com.cloud.tupdate.net.utils

import java.util.TimeZone

object CollectionUtil {
    private var cachedZoneId: String = ""
    /**
     * Only a non-empty id is cached; when both the id and the short display name are empty it
     * returns "unknown" and looks again on the next call.
     */
    fun getTimeZoneId(): String {
        if (!isEmpty(cachedZoneId)) return cachedZoneId
        val timeZone = TimeZone.getDefault()
        var id = timeZone.id
        if (isEmpty(id)) {
            id = timeZone.getDisplayName(false, TimeZone.SHORT)
            if (isEmpty(id)) {
                cachedZoneId = ""
                id = "unknown"
            } else {
                cachedZoneId = id
            }
        } else {
            cachedZoneId = id
        }
        return id
    }

    fun buildQuery(map: MutableMap<String, String>?): String {
        // A null map gives an empty query; keys and values are joined as they stand.
        map ?: return ""
        return map.entries.joinToString("&") { entry ->
            "${entry.key}=${entry.value}"
        }
    }

    fun isEmpty(info: String?): Boolean {
        return info == null || info.isEmpty()
    }

    fun isNotEmpty(map: MutableMap<String, String>?): Boolean {
        return map != null && map.isNotEmpty()
    }
}
