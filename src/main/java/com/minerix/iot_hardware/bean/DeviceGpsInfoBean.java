/*
 * Holds a device's latest position as strings; latitude and longitude have getters and setters,
 * while addtime can only be read.
 */
package com.minerix.iot_hardware.bean;

/**
 * 设备最新GPS位置 (WGS-84)
 */
public class DeviceGpsInfoBean {

    private String latitude;
    private String longitude;
    private String addtime;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAddtime() {
        return addtime;
    }
}
