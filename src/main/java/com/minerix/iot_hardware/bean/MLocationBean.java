/*
 * Carries one located point: coordinates as a Baidu map LatLng, location time, speed and the
 * device SN. The two static get factories build it from a Baidu trace LatestPoint or TrackPoint.
 * Each converts the point's location through MapHelper.toMapLatLng and copies the time and speed
 * unchanged.
 */
package com.minerix.iot_hardware.bean;

import com.baidu.mapapi.model.LatLng;
import com.baidu.trace.api.track.LatestPoint;
import com.baidu.trace.api.track.TrackPoint;

import minerix.com.baidumaplib.map.MapHelper;

public class MLocationBean {
    private LatLng location;//经纬度
    private long locTime;//定位时间
    private double speed;//速度
    private String sn;//设备sn

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public LatLng getLocation() {
        return location;
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }

    public long getLocTime() {
        return locTime;
    }

    public void setLocTime(long locTime) {
        this.locTime = locTime;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    /**
     * Stores what MapHelper.toMapLatLng returns for the point's location, not the point's own
     * location object. latestPoint must not be null.
     */
    public static MLocationBean get(LatestPoint latestPoint, String sn) {
        MLocationBean mLocationBean = new MLocationBean();
        mLocationBean.setLocation(MapHelper.toMapLatLng(latestPoint.getLocation()));
        mLocationBean.setLocTime(latestPoint.getLocTime());
        mLocationBean.setSpeed(latestPoint.getSpeed());
        // The SN does not come from the point; the caller supplies it, and it may be null.
        mLocationBean.setSn(sn);
        return mLocationBean;
    }

    /**
     * Gives the same result as the LatestPoint factory, but for a TrackPoint. The fields are set
     * in a different order, but each is set once, so the order doesn't matter. trackPoint must not
     * be null.
     */
    public static MLocationBean get(TrackPoint trackPoint, String sn) {
        MLocationBean mLocationBean = new MLocationBean();
        mLocationBean.setLocTime(trackPoint.getLocTime());
        mLocationBean.setSpeed(trackPoint.getSpeed());
        mLocationBean.setLocation(MapHelper.toMapLatLng(trackPoint.getLocation()));
        mLocationBean.setSn(sn);
        return mLocationBean;
    }
}
