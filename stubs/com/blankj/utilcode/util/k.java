// Replacement for com.blankj.utilcode (SPUtils, called under the name k): reads of a named SharedPreferences file.
package com.blankj.utilcode.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class k {
    private final SharedPreferences sp;

    private k(SharedPreferences sp) {
        this.sp = sp;
    }

    /** The preferences file of that name (private mode), the same one getSharedPreferences(name, 0) gives. */
    public static k a(String name) {
        return new k(Utils.getApp().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public String a(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public boolean a(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public long a(String key, long defaultValue) {
        return sp.getLong(key, defaultValue);
    }
}
