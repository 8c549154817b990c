/*
 * Reads a DeviceState for its return message and its device_status code, tests plain "on"/"off"
 * switch strings, and combines the two to choose a switch icon resource.
 */
package com.minerix.iot_hardware.base.device;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.bean.DeviceState;


public class DeviceStateUtils {

    public static String getReturnMsg(DeviceState deviceStateBean) {
        if (deviceStateBean == null) {
            // A null state gives an empty string, but a state whose message is null passes that
            // null through.
            return "";
        } else {
            return deviceStateBean.getReturn_msg();
        }
    }

    public static void showReturnMsg(DeviceState deviceStateBean) {
        if (deviceStateBean != null) {
            String returnMsg = deviceStateBean.getReturn_msg();
            // A null or empty message shows no toast.
            if (!TextUtils.isEmpty(returnMsg)) {
                ToastUtils.showLong(returnMsg);
            }
        }
    }

    public static boolean isStatusOpen(DeviceState deviceStateBean) {
        return deviceStateBean != null
                && TextUtils.equals(deviceStateBean.getDevice_status(), "10");
    }

    public static boolean isStatusClosed(DeviceState deviceStateBean) {
        return deviceStateBean != null
                && TextUtils.equals(deviceStateBean.getDevice_status(), "20");
    }

    public static boolean isValidSwitchState(String value) {
        return isOnState(value) || isOffState(value);
    }

    public static boolean isOffState(String value) {
        return TextUtils.equals(value, "off");
    }

    public static boolean isOnState(String value) {
        return TextUtils.equals(value, "on");
    }

    // Returns 0 when neither the switch value nor the device status selects an icon.
    public static int getSwitchIcon(DeviceState deviceStateBean, String deviceState) {
        // The switch string is checked first, so "on" selects the open icon even when
        // device_status is "20". The closed icon needs status "20" or an "off" value; for example,
        // a null state with "off" gives ic_close_disabled.
        if (isOnState(deviceState)) {
            return R.drawable.ic_open_disabled;
        }

        if (isStatusClosed(deviceStateBean)
                || isOffState(deviceState)) {
            return R.drawable.ic_close_disabled;
        }

        return 0;
    }

}
