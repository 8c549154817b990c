// Replacement for com.blankj.utilcode (TimeUtils, called under the name m): now, parse and format in "yyyy-MM-dd HH:mm:ss".
package com.blankj.utilcode.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

public final class m extends TimeUtils {
    private m() {
    }

    /** Now in milliseconds. */
    public static long a() {
        return System.currentTimeMillis();
    }

    /** Milliseconds of a "yyyy-MM-dd HH:mm:ss" time, or -1 when it does not parse. */
    public static long a(String time) {
        try {
            return defaultFormat().parse(time).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    /** Now, formatted with format. */
    public static String a(DateFormat format) {
        return format.format(new Date());
    }

    public static Date a(long millis) {
        return new Date(millis);
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String b() {
        return defaultFormat().format(new Date());
    }

    public static long b(Date date) {
        return date.getTime();
    }
}
