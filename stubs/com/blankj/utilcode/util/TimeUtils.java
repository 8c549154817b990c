// Replacement for com.blankj.utilcode (TimeUtils): date formatting and time spans; a unit is a number of milliseconds.
package com.blankj.utilcode.util;

import java.text.DateFormat;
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
}
