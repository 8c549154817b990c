// Replacement for com.blankj.utilcode (Utils.getApp, called under the name o.a).
package com.blankj.utilcode.util;

import android.app.Application;

public final class o {
    private o() {
    }

    public static Application a() {
        return Utils.getApp();
    }
}
