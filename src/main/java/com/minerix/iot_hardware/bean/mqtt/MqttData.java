/*
 * Generic envelope pairing a type tag dt with a payload da. Because da is an Object, whoever reads
 * it must pick the concrete payload type from dt.
 */
package com.minerix.iot_hardware.bean.mqtt;

/**
 * 模式说明
 */
public class MqttData {
    String dt;
    Object da;

    public MqttData() {
    }

    public MqttData(String dt, Object da) {
        this.dt = dt;
        this.da = da;

    }

    public String getDt() {
        return dt;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public Object getDa() {
        return da;
    }

    public void setDa(Object da) {
        this.da = da;
    }
}
