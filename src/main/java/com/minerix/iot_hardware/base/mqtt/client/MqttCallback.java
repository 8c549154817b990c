package com.minerix.iot_hardware.base.mqtt.client;

import com.minerix.iot_hardware.base.mqtt.MqttResponse;
import com.minerix.iot_hardware.bean.DeviceInfo;

/**
 * A listener for MQTT messages. It registers itself with DeviceSyncManager when it is made and
 * gets every incoming message, on the main thread, through each of the hooks below, until it is
 * unregistered. Subclasses override the hooks they need.
 */
public abstract class MqttCallback {

    public MqttCallback() {
        DeviceSyncManager.getInstance().register(this);
    }

    /**
     * Sends a message built by MqttMessageBuilder to the device.
     */
    public static void publish(DeviceInfo device, String dt, String json) {
        DeviceSyncManager.getInstance().publish(device, dt, json);
    }

    public void sendCommand(DeviceInfo device, String dt, String json) {
        publish(device, dt, json);
    }

    public void unregister() {
        DeviceSyncManager.getInstance().unregister(this);
    }

    public void release() {
        unregister();
    }

    /**
     * Registers again after unsubscribe; registering twice keeps one entry.
     */
    public void subscribe() {
        DeviceSyncManager.getInstance().register(this);
    }

    public void unsubscribe() {
        unregister();
    }

    protected void onMessage(MqttResponse response) {
    }

    protected void handleMessage(MqttResponse response) {
    }

    protected void onMessageReceived(MqttResponse response) {
    }

    protected void onResponse(MqttResponse response) {
    }

    /**
     * Connection lost or connect failed.
     */
    public void onFailure(Throwable cause) {
    }

    public void onError(Throwable cause) {
    }

    public void onError(Exception e) {
    }

    void deliver(MqttResponse response) {
        onMessage(response);
        handleMessage(response);
        onMessageReceived(response);
        onResponse(response);
    }

    void fail(Throwable cause) {
        onFailure(cause);
        onError(cause);
        onError(cause instanceof Exception ? (Exception) cause : new Exception(cause));
    }
}
