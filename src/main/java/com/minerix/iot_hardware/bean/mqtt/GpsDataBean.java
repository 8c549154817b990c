/*
 * Holds one pushed position as three strings; a and o can be set and read, but t has no setter, so
 * only reflection-based parsing can fill it.
 */
package com.minerix.iot_hardware.bean.mqtt;

/**
 * Mqtt推送位置数据: a 纬度, o 经度, t 时间
 */
public class GpsDataBean {

    private String a;
    private String o;
    private String t;

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public String getO() {
        return o;
    }

    public void setO(String o) {
        this.o = o;
    }

    public String getT() {
        return t;
    }
}
