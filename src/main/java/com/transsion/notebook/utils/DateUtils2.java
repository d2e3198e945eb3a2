/*
 * Static date and time helpers that turn epoch millisecond values into display text for notes,
 * reminders and deleted categories. Calendar checks such as isSameDay, isSameYear and isTomorrow
 * use the device's default time zone. The format methods call these checks, read the 12 or 24 hour
 * setting, and then pass a pattern either to SimpleDateFormat or to ViewUtils.formatDate.
 */
package com.transsion.notebook.utils;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.resources2.StringRes;

import static java.util.Calendar.DATE;
import static java.util.Calendar.DAY_OF_YEAR;
import static java.util.Calendar.HOUR_OF_DAY;
import static java.util.Calendar.MILLISECOND;
import static java.util.Calendar.MINUTE;
import static java.util.Calendar.SECOND;
import static java.util.Calendar.YEAR;

public abstract class DateUtils2 {

    /**
     * Sets each listed field to 0 on the given calendar. Called with HOUR_OF_DAY, MINUTE, SECOND
     * and MILLISECOND, it moves the calendar to local midnight of the same day.
     */
    public static void clearTimeFields(Calendar calendar,int...fields){
        for (int field : fields) {
            calendar.set(field,0);
        }
    }

    public static String formatDateTime(Context context,long date){
        boolean is24HourFormat = DateFormat.is24HourFormat(context);
        // "a" adds the AM/PM marker, so 12-hour output reads like 03/14/2024, 09:05 PM.
        String pattern = is24HourFormat ? "MM/dd/yyyy, HH:mm" : "MM/dd/yyyy, hh:mm a";
        return ViewUtils.formatDate(context,date,pattern);
    }

    /**
     * The context is not read here. A new formatter is built on each call with the default locale,
     * so callers share no formatter state.
     */
    public static String formatDateWithPattern(Context context,long date,String pattern){

        // 创建一个日期对象
        Date dateToFormat = new Date(date);

        // 创建一个格式化器，并指定日期和时间的格式
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.getDefault());

        // 使用格式化器格式化日期
        return formatter.format(dateToFormat);
    }

    /**
     * Turns milliseconds into hours, minutes and seconds, dropping any leftover below one second.
     * Hours are not wrapped at 24. Example: 3,725,000 ms is 3725 s, which gives 1 h with 125 s
     * left, then 2 min and 5 s, so the result is "01:02:05".
     */
    public static String formatDuration(long duration){
        if (duration == 0L){
            return String.format(Locale.getDefault(),"%02d:%02d:%02d",0,0,0);
        }
        //毫秒转秒
        long secondTmp = duration / 1000L;
        //秒转小时
        long hour = secondTmp / (60 * 60);
        //剩余秒数
        long hourLastSecond = secondTmp % (60 * 60);
        //分钟
        long minute = hourLastSecond / 60;
        //秒
        long second = hourLastSecond % 60;
        return String.format(Locale.getDefault(),"%02d:%02d:%02d",hour,minute,second);
    }

    public static String formatDateTimeWithPattern(Context context,long date,String pattern){
        return ViewUtils.formatDate(context,date,pattern);
    }

    private static String formatTimeOfDay(Context context, long timeMillis){
        String pattern = DateFormat.is24HourFormat(context) ? "HH:mm" : "hh:mm a";
        return formatDateWithPattern(context,timeMillis,pattern);
    }

    /**
     * Both sides are set to local midnight before the compare, so any time on the next calendar
     * day matches. For example, at 23:59 today, a value of 00:30 tomorrow gives true.
     */
    public static boolean isTomorrow(long date){
        // 获取明天的日期
        Calendar calendarTomorrow = Calendar.getInstance();
        clearTimeFields(calendarTomorrow,HOUR_OF_DAY,MINUTE,SECOND,MILLISECOND);
        //让明天的时分秒对其为00：00：00
        calendarTomorrow.add(DATE,1);
        long tomorrow = calendarTomorrow.getTimeInMillis();

        Calendar calendarDate = Calendar.getInstance();
        //设置日期
        calendarDate.setTimeInMillis(date);
        clearTimeFields(calendarDate,HOUR_OF_DAY,MINUTE,SECOND,MILLISECOND);
        // 使对其
        long dateStamp = calendarDate.getTimeInMillis();

        return tomorrow == dateStamp;
    }

    // 判断两个日期是否是一年中的同一天
    public static boolean isSameDay(long timeMillis1, long timeMillis2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(timeMillis1);
        int dayOfYear1 = calendar1.get(DAY_OF_YEAR);

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(timeMillis2);
        int dayOfYear2 = calendar2.get(DAY_OF_YEAR);

        return dayOfYear1 == dayOfYear2;
    }

    //获取是否同一年
    public static boolean isSameYear(long timeMillis1, long timeMillis2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(timeMillis1);
        int dayOfYear1 = calendar1.get(YEAR);

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(timeMillis2);
        int dayOfYear2 = calendar2.get(YEAR);

        return dayOfYear1 == dayOfYear2;
    }

    /**
     * Chooses a label by age. A past time within 300,000 ms (5 minutes) gets the just_time string.
     * An older time on the same day gets the clock time. An earlier day in the same year gets
     * MM/dd. A future time, or one from another year, gets MM/dd/yyyy. Any exception falls back to
     * the full date.
     */
    public static String formatRecentTime(Context context, long timeMillis) {

        long now = NoteUtils.now();
        long timeDiff = now - timeMillis;
        boolean isSameDay = isSameDay(timeMillis, now);
        boolean isSameYear = isSameYear(timeMillis, now);
        String pattern;

        try {
            if (timeDiff > 0 && isSameYear) {
                if (timeDiff <= 300000L) {
                    pattern = context.getString(StringRes.just_time);
                } else if (isSameDay) {
                    pattern = formatTimeOfDay(context, timeMillis);
                } else {
                    pattern = formatDateTimeWithPattern(context,timeMillis, "MM/dd");
                }
            } else {
                pattern = formatDateTimeWithPattern(context,timeMillis, "MM/dd/yyyy");
            }
        }catch (Exception e){
            pattern = formatDateTimeWithPattern(context,timeMillis, "MM/dd/yyyy");
        }

        return pattern;
    }

    /**
     * A future time in the current year is labelled today or tomorrow plus the clock time, or else
     * MM/dd plus the clock time. A past time, or one in another year, always gets MM/dd plus the
     * clock time.
     */
    public static String formatDueTime( Context context, long timeMillis) {

        long now = System.currentTimeMillis();
        long timeDiff = now - timeMillis;
        boolean isSameDay = isSameDay(timeMillis, now);
        boolean isSameYear = isSameYear(timeMillis, now);
        boolean is24HourFormat = DateFormat.is24HourFormat(context);
        String timeLayout = is24HourFormat ? "HH:mm" : "hh:mm a";
        String pattern;

        if (timeDiff < 0 && isSameYear) {
            if (isSameDay) {
                pattern = context.getString(StringRes.todo_today) + " " + formatTimeOfDay(context, timeMillis);
            } else if (isTomorrow(timeMillis)) {
                pattern = context.getString(StringRes.time_tomorrow) + " " + formatTimeOfDay(context, timeMillis);
            } else {
                pattern = formatDateTimeWithPattern(context,timeMillis,"MM/dd" + " " + timeLayout);
            }
        } else {
            pattern = formatDateTimeWithPattern(context,timeMillis, "MM/dd" + " " + timeLayout);
        }
        return pattern;
    }

    public static String formatCategoryDeleteHint(Context context, long timeMillis) {
        long nowTime = System.currentTimeMillis();
        // The deadline is 30 days of 86,400,000 ms after timeMillis. The int math is promoted to
        // long by the L suffix, so it cannot overflow.
        long remainingTime = timeMillis + 30 * 86400000L - nowTime;

        int remainingDays = 0;
        if (remainingTime > 0) {
            remainingDays = (int) (remainingTime / 86400000L);

            // Any partial day rounds up. For example, 2.5 days left gives 2 whole days plus a
            // remainder, so 3 is shown. A deadline that has passed shows 0.
            if (remainingTime % 86400000L > 0) {
                remainingDays = remainingDays + 1;
            }
        }

        return String.format(Locale.getDefault(),context.getString(StringRes.category_delete_time_hint), NoteUtils.getShowNumText(context, remainingDays));
    }
}
