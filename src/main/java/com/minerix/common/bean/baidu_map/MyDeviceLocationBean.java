/*
 * Builds one mutable bean with serial number, LatLng, time in milliseconds and speed from three
 * sources: a live LatestPoint, a replayed TrackPoint or a HistoryItemBean. The two trace factories
 * convert the location through MapMarkerUtils and scale the time. The history factory parses every
 * field from the item's strings.
 */
package com.minerix.common.bean.baidu_map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.trace.api.track.LatestPoint;
import com.baidu.trace.api.track.TrackPoint;
import com.minerix.iot_hardware.base.ui.DateUtils;
import com.minerix.common.MapMarkerUtils;
import com.minerix.iot_hardware.bean.weather.HistoryItemBean;

import java.util.Date;
import java.util.Objects;

/**
 * 设备位置信息
 * 包括位置, 定位时间, 速度, SN号
 */
public class MyDeviceLocationBean {

    private String sn;
    private LatLng location;
    private long locTime;
    private double speed;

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

    /**
     * 获得定位时间, 单位毫秒
     */
    public long getLocTime() {
        return locTime;
    }

    /**
     * 设置定位时间, 单位毫秒
     */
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
     * 从实时定位获得
     */
    public static MyDeviceLocationBean get(LatestPoint latestPoint, String sn) {
        MyDeviceLocationBean device = new MyDeviceLocationBean();
        // The SDK time is scaled by 1000 to milliseconds, so 1,700,000,000 becomes
        // 1,700,000,000,000; the long literal keeps the product in long arithmetic.
        device.setLocTime(latestPoint.getLocTime() * 1000L);
        device.setSpeed(latestPoint.getSpeed());
        device.setLocation(MapMarkerUtils.toBaiduLatLng(latestPoint.getLocation()));
        device.setSn(sn);
        return device;
    }

    /**
     * 从轨迹回放获得
     */
    public static MyDeviceLocationBean get(TrackPoint trackPoint, String sn) {
        MyDeviceLocationBean device = new MyDeviceLocationBean();
        device.setLocTime(trackPoint.getLocTime() * 1000L);
        device.setSpeed(trackPoint.getSpeed());
        device.setLocation(MapMarkerUtils.toBaiduLatLng(trackPoint.getLocation()));
        device.setSn(sn);
        return device;
    }

    /**
     * 从历史记录获得
     */
    public static MyDeviceLocationBean get(HistoryItemBean historyItemBean) {
        MyDeviceLocationBean device = new MyDeviceLocationBean();
        // The date text parses straight to milliseconds, so no scaling is applied; requireNonNull
        // throws a NullPointerException if parseDate returns null.
        Date date = DateUtils.parseDate(historyItemBean.getIal_time());
        device.setLocTime(Objects.requireNonNull(date).getTime());
        // Double.parseDouble throws NumberFormatException on non-numeric text, so a bad speed or
        // coordinate string aborts the whole conversion.
        device.setSpeed(Double.parseDouble(historyItemBean.getIal_speed()));
        // LatLng takes latitude first; these GPS values go in as parsed, without the
        // MapMarkerUtils conversion the other factories apply.
        device.setLocation(new LatLng(Double.parseDouble(historyItemBean.getIal_gps_latitude()),
                Double.parseDouble(historyItemBean.getIal_gps_longitude())));
        device.setSn(historyItemBean.getIal_sn());

        return device;
    }
}
