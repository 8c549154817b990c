/*
 * Classifies devices by their pdid or ihdc_id string and gathers matches, either from one
 * vehicle's device list or across every vehicle that AppDataCache.getControlCars returns. Each is*
 * predicate is null-safe and compares with TextUtils.equals, and the find* and get* methods loop
 * over getIbcr_cardevice and apply those predicates. The finders return the first match or null,
 * while the collectors keep every match in vehicle order.
 */
package com.minerix.iot_hardware.base.device;

import android.text.TextUtils;

import com.minerix.common.cache.AppDataCache;
import com.minerix.iot_hardware.bean.DeviceInfo;
import com.minerix.iot_hardware.bean.VehicleInfoBean;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfoUtils {

    // Searches only the devices with pdid "114".
    public static DeviceInfo findDeviceBySn(long sn) {
        // The serial number is turned into its decimal string and compared with devsn as text, so
        // 42 matches "42" but not "042". The first match in cache order wins, and the result is
        // null when nothing matches or the cache is empty.
        for (DeviceInfo deviceInfo : getType114Devices()) {
            if (TextUtils.equals(deviceInfo.getDevsn(), sn + "")) {
                return deviceInfo;
            }
        }
        return null;
    }

    public static boolean isDeviceType114(DeviceInfo deviceInfo) {
        return deviceInfo != null && TextUtils.equals(deviceInfo.getPdid(), "114");
    }

    public static boolean isDeviceType115(DeviceInfo deviceInfo) {
        return deviceInfo != null && TextUtils.equals(deviceInfo.getPdid(), "115");
    }

    public static boolean isDeviceType116(DeviceInfo deviceInfo) {
        return deviceInfo != null && TextUtils.equals(deviceInfo.getPdid(), "116");
    }

    public static boolean isIhdcType10(DeviceInfo deviceInfo) {
        return deviceInfo != null && TextUtils.equals(deviceInfo.getIhdc_id(), "10");
    }

    public static boolean isIhdcType20(DeviceInfo deviceInfo) {
        return deviceInfo != null && TextUtils.equals(deviceInfo.getIhdc_id(), "20");
    }

    /**
     * Two nulls count as equal, and a null against a non-null string does not.
     */
    public static boolean isSameString(String string1, String string2) {
        return TextUtils.equals(string1, string2);
    }

    public static DeviceInfo findDeviceType116(VehicleInfoBean vehicle) {
        // Only the given vehicle is searched. A null vehicle or device list throws here, unlike
        // findIhdcType10Device.
        for (DeviceInfo device : vehicle.getIbcr_cardevice()) {
            if (isDeviceType116(device)) {
                return device;
            }
        }
        return null;
    }

    public static DeviceInfo findIhdcType10Device(VehicleInfoBean vehicle) {
        // Any exception while walking the vehicle, including one from a null vehicle or device
        // list, is printed and turns into a null result.
        try {
            for (DeviceInfo device : vehicle.getIbcr_cardevice()) {
                if (isIhdcType10(device)) {
                    return device;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static DeviceInfo findIhdcType20Device(VehicleInfoBean vehicle) {
        for (DeviceInfo device : vehicle.getIbcr_cardevice()) {
            if (isIhdcType20(device)) {
                return device;
            }
        }
        return null;
    }

    public static List<DeviceInfo> getType114Devices() {
        List<DeviceInfo> type114Devices = new ArrayList<>();
        List<VehicleInfoBean> controlCars = AppDataCache.getControlCars();
        // A missing cache yields an empty list, so callers can iterate without a null check.
        if (controlCars == null) {
            return type114Devices;
        }
        for (VehicleInfoBean vehicle : controlCars) {
            for (DeviceInfo deviceInfo : vehicle.getIbcr_cardevice()) {
                if (isDeviceType114(deviceInfo)) {
                    type114Devices.add(deviceInfo);
                }
            }
        }
        return type114Devices;
    }

    // Collects the devices with pdid "116".
    public static List<DeviceInfo> getType115Devices() {
        List<DeviceInfo> type115Devices = new ArrayList<>();
        List<VehicleInfoBean> controlCars = AppDataCache.getControlCars();
        if (controlCars == null) {
            return type115Devices;
        }
        for (VehicleInfoBean vehicle : controlCars) {
            for (DeviceInfo deviceInfo : vehicle.getIbcr_cardevice()) {
                // Matching goes through isDeviceType116, so a device with pdid "115" is not
                // collected here; getAllSupportedDevices does include it.
                if (isDeviceType116(deviceInfo)) {
                    type115Devices.add(deviceInfo);
                }
            }
        }
        return type115Devices;
    }

    public static List<DeviceInfo> getAllSupportedDevices() {
        List<VehicleInfoBean> controlCars = AppDataCache.getControlCars();
        // Unlike the other collectors, a missing cache returns null rather than an empty list, so
        // callers must check for null.
        if (controlCars == null) {
            return null;
        }

        List<DeviceInfo> deviceInfos = new ArrayList<>();
        for (VehicleInfoBean vehicle : controlCars) {
            for (DeviceInfo deviceInfo : vehicle.getIbcr_cardevice()) {
                // A device is kept if its pdid is "114", "115" or "116". A device object listed
                // under two vehicles is added twice, since no duplicates are removed.
                if (isDeviceType114(deviceInfo)
                 || isDeviceType115(deviceInfo)
                 || isDeviceType116(deviceInfo)
                ) {
                    deviceInfos.add(deviceInfo);
                }
            }
        }
        return deviceInfos;
    }

}
