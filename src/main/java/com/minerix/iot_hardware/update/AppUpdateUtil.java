/*
 * Two static helpers for the update flow: getAppName reads the app's label from the
 * PackageManager, and installApk starts the system installer for a downloaded apk file.
 */
package com.minerix.iot_hardware.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 应用名称和安装下载好的apk
 */
class AppUpdateUtil {

    static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // String.valueOf turns the CharSequence label into a plain String.
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    /**
     * Opens the system installer. From Android 7 the file is handed over through the app's
     * FileProvider ("<package>.fileprovider" in the manifest).
     */
    static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets this run from a non-activity Context, which has no task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        // This MIME type is what routes the intent to the package installer.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
