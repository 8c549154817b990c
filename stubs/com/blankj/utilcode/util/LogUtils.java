// Replacement for com.blankj.utilcode (LogUtils): logs an object at debug level, tagged with the caller's class.
package com.blankj.utilcode.util;

import android.util.Log;

public final class LogUtils {
    private LogUtils() {
    }

    public static void d(Object content) {
        String caller = new Throwable().getStackTrace()[1].getClassName();
        String tag = caller.substring(caller.lastIndexOf('.') + 1);
        Log.d(tag, String.valueOf(content));
    }
}
