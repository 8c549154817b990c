// Replacement for com.blankj.utilcode (TimeUtils): now, parse and format in "yyyy-MM-dd HH:mm:ss", time spans; a unit
// is a number of milliseconds.
package com.blankj.utilcode.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    static DateFormat defaultFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    }

    public static String date2String(Date date) {
        return date2String(date, defaultFormat());
    }

    public static String date2String(Date date, DateFormat format) {
        return format.format(date);
    }

    public static Date getNowDate() {
        return new Date();
    }

    /** The date that lies timeSpan units after date (before it when timeSpan is negative). */
    public static Date getDate(Date date, long timeSpan, int unit) {
        return new Date(date.getTime() + timeSpan * unit);
    }

    /** date1 minus date0 in whole units: negative when date1 is before date0. */
    public static long getTimeSpan(Date date0, Date date1, int unit) {
        return (date1.getTime() - date0.getTime()) / unit;
    }

    /** Now in milliseconds. */
    public static long getNowMills() {
        return System.currentTimeMillis();
    }

    /** Milliseconds of a "yyyy-MM-dd HH:mm:ss" time, or -1 when it does not parse. */
    public static long string2Millis(String time) {
        try {
            return defaultFormat().parse(time).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    /** Now, formatted with format. */
    public static String getNowString(DateFormat format) {
        return format.format(new Date());
    }

    public static Date millis2Date(long millis) {
        return new Date(millis);
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getNowString() {
        return defaultFormat().format(new Date());
    }

    public static long date2Millis(Date date) {
        return date.getTime();
    }
}
