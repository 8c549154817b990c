/*
 * Builds day boundaries and formats or parses dates in the device's default time zone and locale.
 * The Calendar helpers all go through toCalendar, so shift moves a time by whole calendar days and
 * startOfDay or endOfDay then pin it to the first or last millisecond of that day. getDayStart and
 * getDayEnd chain the two around now(), and the other day helpers delegate to them. The string
 * helpers stand apart from the Calendar helpers.
 */
package com.minerix.iot_hardware.base.ui;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具：一天的开始和结束、格式化和解析
 */
public class DateUtils {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    public static Date now() {
        return new Date();
    }

    public static Date currentDate() {
        return now();
    }

    public static Calendar toCalendar(Date date) {
        // Calendar.getInstance uses the default time zone, so every day boundary here follows the
        // device's zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * 00:00:00.000 of the given date's day.
     */
    public static Date startOfDay(Date date) {
        Calendar calendar = toCalendar(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * 23:59:59.999 of the given date's day.
     */
    public static Date endOfDay(Date date) {
        Calendar calendar = toCalendar(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }

    /**
     * The date moved by a number of days, e.g. -1 is the same time yesterday.
     */
    public static Date shift(Date date, long days) {
        Calendar calendar = toCalendar(date);
        // Adding to DAY_OF_MONTH rolls over month and year boundaries and keeps the time of day.
        calendar.add(Calendar.DAY_OF_MONTH, (int) days);
        return calendar.getTime();
    }

    /**
     * offsetDay counts days from today: 0 is today, -1 yesterday.
     */
    public static Date getDayStart(int offsetDay) {
        // For example, with offsetDay -1 at 14:30, shift gives 14:30 yesterday, and startOfDay
        // then gives 00:00:00.000 yesterday.
        return startOfDay(shift(now(), offsetDay));
    }

    public static Date getDayEnd(int offsetDay) {
        return endOfDay(shift(now(), offsetDay));
    }

    public static Date startOfDayOffset(int offsetDay) {
        return getDayStart(offsetDay);
    }

    public static Date getYesterdayStart() {
        return getDayStart(-1);
    }

    public static Date getYesterdayEnd() {
        return getDayEnd(-1);
    }

    /**
     * Today from its start to its end.
     */
    public static Date[] getDefaultRange() {
        // Index 0 holds the start and index 1 the end, both inclusive.
        return new Date[]{getDayStart(0), getDayEnd(0)};
    }

    public static long diffMillis(Date start, Date end) {
        // The result is negative when end is before start; for a 24-hour day, the pair from
        // getDefaultRange gives 86399999.
        return end.getTime() - start.getTime();
    }

    /**
     * yyyy-MM-dd
     */
    public static String formatDate(Date date) {
        // A new SimpleDateFormat is made for each call, so no formatter instance is shared between
        // threads.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    /**
     * HH:mm:ss
     */
    public static String formatTime(Date date) {
        return new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(date);
    }

    /**
     * Seconds as days, hours, minutes and seconds, leading zero units left out, e.g. 3725 gives
     * "1小时2分5秒".
     */
    public static String formatDuration(long seconds) {
        // Trace for 90061: 86400 gives 1 day, and the 3661 left gives 1 hour, 1 minute and 1
        // second, so the result is "1天1小时1分1秒". Once a larger unit is shown, every smaller unit is
        // shown too, so 86400 gives "1天0小时0分0秒" and 59 gives only "59秒".
        long days = seconds / (24 * 3600);
        long hours = seconds % (24 * 3600) / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        StringBuilder builder = new StringBuilder();
        if (days > 0) {
            builder.append(days).append("天");
        }
        if (days > 0 || hours > 0) {
            builder.append(hours).append("小时");
        }
        if (days > 0 || hours > 0 || minutes > 0) {
            builder.append(minutes).append("分");
        }
        builder.append(secs).append("秒");
        return builder.toString();
    }

    /**
     * Parses server times "yyyy-MM-dd HH:mm:ss"; null when the text does not match.
     */
    public static Date parseDate(String text) {
        // Null returns null before any formatter is made.
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
