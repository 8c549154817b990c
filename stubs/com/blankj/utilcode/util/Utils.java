// Replacement for com.blankj.utilcode (Utils): keeps the Application that the other utilities use.
package com.blankj.utilcode.util;

import android.app.Application;
import android.content.Context;

public final class Utils {
    private static Application app;

    private Utils() {
    }

    public static void init(Context context) {
        app = (Application) context.getApplicationContext();
    }

    public static Application getApp() {
        if (app != null) {
            return app;
        }
        // Not initialised yet: use the application of this process, if it has one.
        try {
            Object current = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (current != null) {
                return (Application) current;
            }
        } catch (Exception ignored) {
        }
        throw new IllegalStateException("Utils.init has not been called");
    }
}
