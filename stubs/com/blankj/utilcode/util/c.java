// Replacement for com.blankj.utilcode (device header, called under the name c): the lines about the phone and the app put before a crash trace.
package com.blankj.utilcode.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public final class c {
    private c() {
    }

    public static String a() {
        String versionName = "";
        int versionCode = 0;
        try {
            PackageInfo info = Utils.getApp().getPackageManager().getPackageInfo(AppUtils.getAppPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "\n************* Crash Head ****************"
                + "\nDevice Manufacturer: " + Build.MANUFACTURER
                + "\nDevice Model       : " + Build.MODEL
                + "\nAndroid Version    : " + Build.VERSION.RELEASE
                + "\nAndroid SDK        : " + Build.VERSION.SDK_INT
                + "\nApp VersionName    : " + versionName
                + "\nApp VersionCode    : " + versionCode
                + "\n************* Crash Head ****************\n\n";
    }
}
