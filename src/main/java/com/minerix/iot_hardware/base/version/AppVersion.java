/*
 * Returns a fixed version code, one value when the formal server setting is on and another
 * otherwise.
 */
package com.minerix.iot_hardware.base.version;

import com.minerix.iot_hardware.base.json.ServerUrls;

public class AppVersion {

    public static long getVersionCode() {
        if (ServerUrls.isFormal()) {
            // 正式版本号
            return 203099;
        } else {
            // 测试版本号
            return 151510;
        }
    }
}
