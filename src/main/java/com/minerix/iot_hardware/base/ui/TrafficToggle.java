/*
 * Turns the Baidu map's real-time traffic layer on or off and keeps a traffic icon matching it.
 * setTrafficIcon reads the map's state only when its posted task runs, so calling it after
 * toggleTraffic shows the new state.
 */
package com.minerix.iot_hardware.base.ui;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.baidu.mapapi.map.BaiduMap;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.main.device.location.DeviceMapController;

/**
 * 实时路况的开启和关闭(baidu地图)
 *
 */
public class TrafficToggle {
    /**
     * 设置路况图标的显示
     */
    public static void setTrafficIcon(final ImageView icon, final DeviceMapController controller) {
        // Posting to the main looper lets this be called from any thread; the drawable is picked
        // later, on the main thread, from the state at that moment.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (controller.getBaiduMap().isTrafficEnabled()) {
                    icon.setBackgroundResource(R.drawable.lukuang);
                } else {
                    icon.setBackgroundResource(R.drawable.lukuangwq);
                }
            }
        });
    }

    /**
     * 开启关闭路况
     */
    public static void toggleTraffic(DeviceMapController controller) {
        BaiduMap baiduMap = controller.getBaiduMap();
        // Reads the current state and writes its inverse, so each call flips traffic between shown
        // and hidden.
        boolean oldState = baiduMap.isTrafficEnabled();
        baiduMap.setTrafficEnabled(!oldState);
    }

}
