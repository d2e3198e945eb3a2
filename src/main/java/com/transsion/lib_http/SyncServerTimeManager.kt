/*
 * Adds the server-minus-device clock offset to local time and treats offsets of one minute or less
 * as zero: 90,000 ms is kept, 30,000 ms is dropped.
 */
package com.transsion.lib_http

import kotlin.math.abs

object SyncServerTimeManager {
    private const val TIME_THRESHOLD = 60 * 1000L
    private var timeOffset: Long = 0L
        set(value) {
            field = if (abs(value) > TIME_THRESHOLD) value else 0L
        }

    val curServerTime: Long
        get() = System.currentTimeMillis() + timeOffset

    fun sync(serverTime: Long) {
        timeOffset = serverTime - System.currentTimeMillis()
    }
}
