/*
 * Wraps a single MqttAccountBean, which is null until setMqtt_account is called.
 */
package com.minerix.iot_hardware.bean;

public class H5Type105Bean {
    private MqttAccountBean mqtt_account;//mqtt账户信息

    public MqttAccountBean getMqtt_account() {
        return mqtt_account;
    }

    public void setMqtt_account(MqttAccountBean mqtt_account) {
        this.mqtt_account = mqtt_account;
    }
}
