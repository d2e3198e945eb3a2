/*
 * Converts zone-less LocalDateTime values between UTC and the device's default zone. It uses that
 * conversion to count days to network time and to format a timestamp by the 12/24-hour setting.
 */
package com.transsion.lib_common.utils

import android.content.Context
import android.os.SystemClock
import android.text.format.DateFormat
import java.time.Clock
import java.time.Duration
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

object TimeUtil {

    /**
     * 本地时间转UTC时间
     */
    fun convertToUtc(time: LocalDateTime): LocalDateTime {
        // The input is read as wall time in the default zone. A time inside a daylight-saving gap
        // is moved forward by the length of the gap.
        return time.atZone(ZoneId.systemDefault())
            .withZoneSameInstant(ZoneId.of("UTC"))
            .toLocalDateTime()
    }

    /**
     * UTC时间转本地时间
     */
    fun convertUtcToLocal(time: LocalDateTime): LocalDateTime {
        return time.atZone(ZoneId.of("UTC"))
            .withZoneSameInstant(ZoneId.systemDefault())
            .toLocalDateTime()
    }

    /**
     * 计算某一UTC时间距当前网络时间的相差天数
     */
    fun diffCurrentDays(time: LocalDateTime): Int {
        // Throws DateTimeException when no network time sync is available.
        val clockInstance = SystemClock.currentNetworkTimeClock()
        val between = Duration.between(
            LocalDateTime.ofInstant(clockInstance.instant(), ZoneId.systemDefault()),
            convertUtcToLocal(time)
        )
        // Positive when time lies ahead. toDays truncates, so 36 hours ahead gives 1 and 36 hours
        // ago gives -1.
        return between.toDays().toInt()
    }

    /**
     * 将UTC时间转为本地时间并格式化为 yyyy/MM/dd HH:mm（12小时制时为 yyyy/MM/dd hh:mm a）
     */
    fun formatFullTime(context: Context, time: LocalDateTime): String {
        val localDateTime = time.atZone(ZoneId.of("UTC"))
            .withZoneSameInstant(ZoneId.systemDefault())
            .toLocalDateTime()
        // The "a" marker in the 12-hour pattern uses the default locale's AM/PM text.
        return if (DateFormat.is24HourFormat(context)) {
            DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm").format(localDateTime)
        } else {
            DateTimeFormatter.ofPattern("yyyy/MM/dd hh:mm a").format(localDateTime)
        }

    }
}
