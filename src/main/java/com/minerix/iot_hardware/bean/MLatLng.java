/*
 * Coordinate pair with no setters that implements Serializable, so it can travel in an Intent
 * extra or Bundle.
 */
package com.minerix.iot_hardware.bean;

import java.io.Serializable;

/**
 * 可序列化的经纬度
 */
public class MLatLng implements Serializable {

    private double latitude;
    private double longitude;

    public MLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
