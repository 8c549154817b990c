// Replacement for com.blankj.utilcode (LogUtils, called under the name i): logs an object at debug level, tagged with the caller's class.
package com.blankj.utilcode.util;

import android.util.Log;

public final class i {
    private i() {
    }

    public static void a(Object content) {
        String caller = new Throwable().getStackTrace()[1].getClassName();
        String tag = caller.substring(caller.lastIndexOf('.') + 1);
        Log.d(tag, String.valueOf(content));
    }
}
