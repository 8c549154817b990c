/*
 * Gets a device's state from the server API rather than the trace service, reports it to
 * onStateChanged and keeps it for getState. Any failure is reported as the offline state "20".
 */
package com.minerix.iot_hardware.main.device;

import com.minerix.iot_hardware.base.api.ServerApi;
import com.minerix.iot_hardware.base.json.ResponseHandler;
import com.minerix.iot_hardware.base.json.ResultCallback;
import com.minerix.iot_hardware.bean.DeviceInfo;
import com.minerix.iot_hardware.bean.DeviceState;

public abstract class DeviceStateRequester {
    private DeviceState state;

    protected abstract void onStateChanged(DeviceState state);

    /**
     * A null device returns without any callback. On success the parsed data is stored and passed
     * on unchanged.
     */
    public void refreshState(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return;
        }
        ServerApi.getDeviceState(deviceInfo.getDevsn(), new ResultCallback<DeviceState>() {
            @Override
            public void onFailure(ResponseHandler response) {
                state = new DeviceState("20", "设备离线");
                onStateChanged(state);
            }

            @Override
            public void onSuccess(ResponseHandler<DeviceState> response) {
                state = response.getParsedData();
                onStateChanged(state);
            }
        });
    }

    /**
     * Null until the first response arrives.
     */
    public DeviceState getState() {
        return state;
    }
}
