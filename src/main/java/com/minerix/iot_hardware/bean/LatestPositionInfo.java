/*
 * Holds a latest position for display: the address text, the time as text and as milliseconds, a
 * clickable flag and the coordinates as an MLatLng. It is Serializable.
 */
package com.minerix.iot_hardware.bean;

import java.io.Serializable;

public class LatestPositionInfo implements Serializable {

    /**
     * The address and time text start as empty strings rather than null, so they can be shown
     * before any setter runs; the setters still accept null.
     */
    private String mLatestAddress = ""; //文本描述
    private String mLatestTime = "";
    private long mLatestTimeMillis;

    /**
     * Starts true, so a new instance counts as clickable until setEnable(false) is called.
     */
    private boolean enable = true;//是否可点击
    private MLatLng latestLatLng;

    public String getLatestAddress() {
        return mLatestAddress;
    }

    public void setLatestAddress(String mLatestAddress) {
        this.mLatestAddress = mLatestAddress;
    }

    public String getLatestTime() {
        return mLatestTime;
    }

    public void setLatestTime(String mLatestTime) {
        this.mLatestTime = mLatestTime;
    }

    public long getLatestTimeMillis() {
        return mLatestTimeMillis;
    }

    public void setLatestTimeMillis(long mLatestTimeMillis) {
        this.mLatestTimeMillis = mLatestTimeMillis;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public MLatLng getLatestLatLng() {
        return latestLatLng;
    }

    public void setLatestLatLng(MLatLng latestLatLng) {
        this.latestLatLng = latestLatLng;
    }
}
