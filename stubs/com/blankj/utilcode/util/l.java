// Replacement for com.blankj.utilcode (ScreenUtils, called under the name l): screen width (a) and height (b) in px.
package com.blankj.utilcode.util;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public final class l {
    private l() {
    }

    public static int a() {
        return screenSize().x;
    }

    public static int b() {
        return screenSize().y;
    }

    private static Point screenSize() {
        WindowManager windowManager = (WindowManager) Utils.getApp().getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        windowManager.getDefaultDisplay().getRealSize(size);
        return size;
    }
}
