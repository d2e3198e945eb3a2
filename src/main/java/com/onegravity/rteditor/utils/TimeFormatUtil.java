/*
 * Formats a millisecond duration as zero-padded hours:minutes:seconds, and holds millisecond
 * constants for common spans.
 */
package com.onegravity.rteditor.utils;

import java.util.Locale;

public class TimeFormatUtil {

    private static final String TIMER_FORMAT = "%02d:%02d:%02d";
    private static final int TIME_BASE = 60;
    private static final int HOUR_BASE = TIME_BASE * TIME_BASE;

    public static String formatDuration(long duration) {
        if (duration == 0) {
            return String.format(Locale.getDefault(), TIMER_FORMAT, 0, 0, 0);
        }

        // Milliseconds are truncated to whole seconds, e.g. 3,725,400 ms → 3725 s → 1 h, 2 min, 5
        // s → 01:02:05. Hours are not capped, so 100 h prints as 100.
        final long totalSeconds = duration / ONE_SECOND;
        final long hour = totalSeconds / HOUR_BASE;
        final long minute = (totalSeconds % HOUR_BASE) / TIME_BASE;
        final long second = (totalSeconds % HOUR_BASE) % TIME_BASE;

        return String.format(Locale.getDefault(), TIMER_FORMAT, hour, minute, second);
    }

    private static final int ONE_SECOND = 1000;
    public static final int ONE_MINUTE = 60 * ONE_SECOND;
    public static final int THREE_MINUTE = 3 * ONE_MINUTE;
    public static final int ONE_DAY = 24 * 60 * ONE_MINUTE;
    /**
     * Thirty days is 2,592,000,000 ms, which exceeds the int range, hence the long.
     */
    public static final long MONTH_DAY = 30L * ONE_DAY;
}
