/*
 * Null-safe string tests for the device status codes "10" and "20", the same checks
 * DeviceStateUtils applies to a DeviceState.
 */
package com.minerix.iot_hardware.base.device;

import android.text.TextUtils;

public class DeviceStatusCodes {

    public static boolean isOpenStatus(String deviceStatus) {
        return TextUtils.equals(deviceStatus, "10");
    }

    public static boolean isClosedStatus(String deviceStatus) {
        return TextUtils.equals(deviceStatus, "20");
    }

}
