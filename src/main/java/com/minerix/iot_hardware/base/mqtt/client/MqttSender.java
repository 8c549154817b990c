package com.minerix.iot_hardware.base.mqtt.client;

import com.minerix.iot_hardware.bean.DeviceInfo;

/**
 * Sends device messages without listening for replies.
 */
public class MqttSender {

    public static void publish(DeviceInfo device, String dt, String json) {
        DeviceSyncManager.getInstance().publish(device, dt, json);
    }
}
