// Stand-in for the Baidu Location SDK (not rebuilt): a location fix with its address; coordinates are BD-09, 0/0 when there is no fix.
package com.baidu.location;

import java.util.Collections;
import java.util.List;

public class BDLocation {

    private double latitude;
    private double longitude;
    private float radius;
    private float direction;
    private String addrStr;
    private String province;
    private String city;
    private String locationDescribe;

    public BDLocation() {
    }

    BDLocation(double latitude, double longitude, float radius, String addrStr, String province,
               String city, String locationDescribe) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.addrStr = addrStr;
        this.province = province;
        this.city = city;
        this.locationDescribe = locationDescribe;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Accuracy radius in metres.
     */
    public float getRadius() {
        return radius;
    }

    /**
     * Degrees clockwise from north; the stand-in's fixes carry none (0).
     */
    public float getDirection() {
        return direction;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }

    /**
     * Places near the fix: the back-end stand-in's location answer names none.
     */
    public List<Poi> getPoiList() {
        return Collections.emptyList();
    }
}
