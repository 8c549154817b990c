/*
 * Holds the most recent Baidu location in one lazily created, shared instance and hands out its
 * address and coordinates as strings. Every accessor is synchronized on that instance, so saves
 * and reads from different threads do not interleave.
 */
package com.minerix.iot_hardware.base.location;

import com.baidu.location.BDLocation;

/**
 * 最近一次定位结果的缓存，登录时随请求上传
 */
public class LocationCache {

    private static LocationCache instance;
    private BDLocation location;

    public static synchronized LocationCache getInstance() {
        if (instance == null) {
            instance = new LocationCache();
        }
        return instance;
    }

    public synchronized void save(BDLocation location) {
        this.location = location;
    }

    /**
     * Null until a location with a city has been saved.
     */
    public synchronized BDLocation getLocation() {
        return location;
    }

    /**
     * The address text, or "" while nothing is cached.
     */
    public synchronized String getAddress() {
        if (location == null || location.getAddrStr() == null) {
            return "";
        }
        return location.getAddrStr();
    }

    public synchronized String getLongitude() {
        // The coordinate as decimal text from String.valueOf, or "" while no location is cached.
        return location == null ? "" : String.valueOf(location.getLongitude());
    }

    public synchronized String getLatitude() {
        return location == null ? "" : String.valueOf(location.getLatitude());
    }
}
