/*
 * Maps vehicle type codes to one name string resource and two drawable resources, and applies them
 * to views. Each array in the map holds the name at index 0, the normal icon at 1 and the selected
 * icon at 2, and each setter reads one slot. getVehicleTypeCodes lists five selectable codes,
 * while the map also holds code "0" for an add entry.
 */
package com.minerix.iot_hardware.base.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.minerix.iot_hardware.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 当前车辆的类型（资源类型）
 *
 */

public class VehicleTypeResources {

    /**
     * 类型map
     */
    private static Map<String, Object[]> resourcesByType;

    static {
        // Filled once when the class loads; nothing in this class changes the map afterwards.
        resourcesByType = new HashMap<>();
        resourcesByType.put("10", new Object[]{R.string.vehicle_motor, R.drawable.motuoche, R.drawable.lansemotuoche});
        resourcesByType.put("20", new Object[]{R.string.vehicle_car, R.drawable.xiaoqiche, R.drawable.lansexiaoqiche});
        resourcesByType.put("30", new Object[]{R.string.vehicle_suv, R.drawable.suv, R.drawable.lansesuv});
        resourcesByType.put("40", new Object[]{R.string.vehicle_buggy, R.drawable.xiaohuoche, R.drawable.lansexiaohuoche});
        resourcesByType.put("50", new Object[]{R.string.vehicle_truck, R.drawable.dahuoche, R.drawable.lansedahuoche});
        resourcesByType.put("0", new Object[]{R.string.vehicle_add, R.drawable.guanlitianjia, R.drawable.tianjiatubiao});
    }

    /**
     * 获取车辆的类型
     */
    public static List<String> getVehicleTypeCodes() {
        // A new list is built on every call, so callers may change it freely; "0" is left out even
        // though the map has an entry for it.
        List<String> codes = new ArrayList<>(5);
        codes.add("10");
        codes.add("20");
        codes.add("30");
        codes.add("40");
        codes.add("50");
        return codes;
    }

    /**
     * 设置车辆类型的名称
     */
    public static void setVehicleName(TextView view, String vehicleTypeCode) {
        // The code must be a key of the map: for any other code get returns null and indexing the
        // array throws NullPointerException. The same holds for the two icon setters.
        Object[] data = resourcesByType.get(vehicleTypeCode);
        Integer nameResId = (Integer) data[0];
        if (nameResId != null) {
            view.setText(nameResId);
        }
    }

    /**
     * 页面被选择的车辆图标
     */
    public static void setVehicleSelectedIcon(ImageView view, String vehicleTypeCode) {
        Object[] data = resourcesByType.get(vehicleTypeCode);
        Integer selectedResId = (Integer) data[2];
        if (selectedResId != null) {
            view.setImageResource(selectedResId);
        }
    }

    /**
     * 车辆图标
     */
    public static void setVehicleIcon(ImageView view, String vehicleTypeCode) {
        Object[] data = resourcesByType.get(vehicleTypeCode);
        Integer vehicleResId = (Integer) data[1];
        if (vehicleResId != null) {
            view.setImageResource(vehicleResId);
        }
    }

}
