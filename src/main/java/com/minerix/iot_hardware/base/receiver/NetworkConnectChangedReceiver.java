package com.minerix.iot_hardware.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.minerix.iot_hardware.base.mqtt.client.DeviceSyncManager;

/**
 * Registered by MainActivity for the connectivity and Wi-Fi broadcasts: when the network is back,
 * the MQTT connection is made again.
 */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        DeviceSyncManager manager = DeviceSyncManager.getInstance();
        if (manager.isEnabled()) {
            manager.reconnect();
        }
    }
}
