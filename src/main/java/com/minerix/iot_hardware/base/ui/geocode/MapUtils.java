/*
 * Helpers for a Baidu map: converting GPS coordinates to Baidu ones, cycling the map through three
 * display modes, and giving the icon for the current mode. toggleMapType and getMapTypeIcon both
 * decide the mode from the map type plus the buildings flag, so the icon tracks each step of the
 * cycle.
 */
package com.minerix.iot_hardware.base.ui.geocode;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.minerix.iot_hardware.R;

public class MapUtils {
    /**
     * 坐标系的转换
     */
    public static LatLng convertGpsToBaidu(String lat, String lon) {
        // The strings are parsed with Double.parseDouble, so non-numeric text throws
        // NumberFormatException; the result is the point converted from GPS to Baidu coordinates.
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(new LatLng(Double.parseDouble(lat), Double.parseDouble(lon)));
        return converter.convert();
    }

    /**
     * 地图切换成 2D 或 立体的状态
     */
    private static void setBuildingView(BaiduMap baiduMap, boolean enable) {
        baiduMap.setBuildingsEnabled(enable);
        // A -45 overlook tilts the camera to show 3D buildings, and 0 returns it to a flat
        // top-down view; the change is animated.
        int overLook = enable ? -45 : 0;
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().overlook(overLook).build()));
    }

    /**
     * 地图类型的切换
     */
    public static void toggleMapType(BaiduMap baiduMap) {
        // Cycles normal 2D, then normal with buildings, then satellite flat, then back to normal
        // 2D; any other map type is left unchanged.
        if (baiduMap.getMapType() == BaiduMap.MAP_TYPE_NORMAL) {
            if (baiduMap.isBuildingsEnabled()) {
                baiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
                setBuildingView(baiduMap, false);
            } else {
                setBuildingView(baiduMap, true);
            }
        } else if (baiduMap.getMapType() == BaiduMap.MAP_TYPE_SATELLITE) {
            baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
            setBuildingView(baiduMap, false);
        }
    }

    /**
     * 获取地图类型的icon
     */
    public static int getMapTypeIcon(BaiduMap baiduMap) {
        // Stays 0 when the map type is neither normal nor satellite, so callers get no drawable in
        // that case.
        int iconId = 0;
        if (baiduMap.getMapType() == BaiduMap.MAP_TYPE_NORMAL) {
            if (baiduMap.isBuildingsEnabled()) {
                iconId = R.drawable.fmdin;
            } else {
                iconId = R.drawable.ditu2d;
            }
        } else if (baiduMap.getMapType() == BaiduMap.MAP_TYPE_SATELLITE) {
            iconId = R.drawable.weixingtu;
        }

        return iconId;
    }
}
