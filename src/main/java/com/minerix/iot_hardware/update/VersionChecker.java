/*
 * Decides whether an update is offered by comparing two version numbers parsed as floats. It then
 * calls exactly one of three callbacks: no update, a ready download URL, or a failure message.
 */
package com.minerix.iot_hardware.update;

import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.minerix.common.cache.AppDataCache;
import com.minerix.iot_hardware.bean.AppBaseInfo;

/**
 * app版本检查
 */
abstract class VersionChecker {
    private float currentVersion;

    protected abstract void onNoUpdate();

    protected abstract void onUrlReady(String urlText);

    public abstract void onInvalidUrl(String message);

    void checkVersion() {
        try {
            AppBaseInfo appBaseInfo = AppDataCache.getAppBaseInfo();
            // Drops the first character of the cached version before parsing. For a cached value
            // like "v1.5" this reads 1.5. A null cache entry or unparsable text throws and falls
            // into the catch below.
            currentVersion = Float.parseFloat(appBaseInfo.getAppversion_android().substring(1));
            float onlineVersion = Float.parseFloat(AppUtils.getAppVersionName());
            // An update is offered only when currentVersion is strictly greater than the installed
            // version name. For example, 1.5 against 1.4 proceeds, while 1.4 against 1.4 reports
            // no update. Because these are floats, "1.10" and "1.1" compare as equal.
            if (compareVersions(currentVersion, onlineVersion) != 1) {
                onNoUpdate();
            } else if (TextUtils.isEmpty(appBaseInfo.getAppurl())) {
                onInvalidUrl("app下载链接无效");
            } else {
                onUrlReady(appBaseInfo.getAppurl());
            }
        } catch (Exception e) {
            onInvalidUrl("版本信息获取失败");
        }

    }


    private static int compareVersions(float currentVersion, float onlineVersion) {
        if (currentVersion == onlineVersion) {
            return 0;
        } else if (currentVersion > onlineVersion) {
            return 1;
        } else if (currentVersion < onlineVersion) {
            return -1;
        }
        return 0;
    }
}
