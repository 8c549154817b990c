/*
 * Derives a device's online state from the age of its latest tracked point, reports it to
 * onStateChanged and keeps the last result for getState. A device is offline ("20") unless its
 * point is valid and no more than two minutes old, which makes it online ("10").
 */
package com.minerix.iot_hardware.main.device;

import com.baidu.trace.api.track.LatestPointResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.minerix.iot_hardware.base.application.MyApplication;
import com.minerix.iot_hardware.base.version.AppVersion;
import com.minerix.iot_hardware.bean.DeviceInfo;
import com.minerix.iot_hardware.bean.DeviceState;
import minerix.com.baidumaplib.map.TraceHelper;

public abstract class DeviceStateChecker {
    private DeviceState state;

    protected abstract void onStateChanged(DeviceState state);

    /**
     * A null device returns without a callback and leaves the stored state unchanged. The trace
     * client is fetched through the application instance rather than a passed context.
     */
    public void refreshState(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return;
        }
        TraceHelper helper = TraceHelper.getInstance(MyApplication.getInstance(), AppVersion.getVersionCode());
        helper.queryLatestPoint(deviceInfo.getDevsn(), new OnTrackListener() {
            @Override
            public void onLatestPointCallback(LatestPointResponse response) {
                // 设定离线状态
                DeviceState deviceState = new DeviceState("20", "设备离线");
                // 状态判定
                if (DeviceMapPresenter.isLocationValid(response)) { // 如果有坐标，则判定在线
                    // 计算刷新时间差
                    long lastUpdateTime = response.getLatestPoint().getLocTime();
                    long currentTime = System.currentTimeMillis();
                    // locTime is in seconds and is scaled to milliseconds here. A point 90 seconds
                    // old gives a gap of 90000 ms, within the 120000 ms limit, so the device is
                    // online. A point 150 seconds old gives 150000 ms and the device stays
                    // offline. A locTime ahead of the clock gives a negative gap and counts as
                    // online.
                    long timeGap = currentTime - lastUpdateTime * 1000;
                    // 如果时差大于2分钟，则认为离线
                    if (timeGap <= 1000 * 60 * 2) { // 设备在线
                        deviceState.setDevice_status("10"); // 已开启
                        deviceState.setReturn_msg("设备在线");
                    }
                }
                // 开启状态更新事件执行函数
                state = deviceState;
                onStateChanged(deviceState);
            }
        });
    }

    /**
     * Null until the first query answers.
     */
    public DeviceState getState() {
        return state;
    }
}
