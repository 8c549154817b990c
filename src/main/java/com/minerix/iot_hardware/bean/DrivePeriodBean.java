/*
 * Describes one driving period of a device: a serial number, an interval, start and stop times
 * with the coordinates at each, and an edit time. Every value is a String, so callers parse the
 * times and coordinates themselves. Nothing here checks that the stop time comes after the start
 * time.
 */
package com.minerix.iot_hardware.bean;

public class DrivePeriodBean {

    /**
     * 设备
     */
    private String ihasd_sn;
    /**
     * 间隔
     */
    private String ihads_frequency;
    /**
     * 开车时间
     */
    private String ihasd_on_time;
    /**
     * 开车是经度
     */
    private String ihasd_on_longitude;
    /**
     * 开车是纬度
     */
    private String ihasd_on_latitude;
    /**
     *关车时间
     */
    private String ihasd_off_time;
    /**
     * 关车时经度
     */
    private String ihasd_off_longitude;
    /**
     * 关车时纬度
     */
    private String ihasd_off_latitude;
    /**
     * 当前时间
     */
    private String ihasd_edit_time;

    public String getIhasd_sn() {
        return ihasd_sn;
    }

    public void setIhasd_sn(String ihasd_sn) {
        this.ihasd_sn = ihasd_sn;
    }

    /**
     * The field and its accessors use the ihads_ prefix, so a mapper that works by name expects
     * the key ihads_frequency.
     */
    public String getIhads_frequency() {
        return ihads_frequency;
    }

    public void setIhads_frequency(String ihads_frequency) {
        this.ihads_frequency = ihads_frequency;
    }

    /**
     * Start and stop times are separate Strings, so a duration needs both to be parsed.
     */
    public String getIhasd_on_time() {
        return ihasd_on_time;
    }

    public void setIhasd_on_time(String ihasd_on_time) {
        this.ihasd_on_time = ihasd_on_time;
    }

    public String getIhasd_on_longitude() {
        return ihasd_on_longitude;
    }

    public void setIhasd_on_longitude(String ihasd_on_longitude) {
        this.ihasd_on_longitude = ihasd_on_longitude;
    }

    public String getIhasd_on_latitude() {
        return ihasd_on_latitude;
    }

    public void setIhasd_on_latitude(String ihasd_on_latitude) {
        this.ihasd_on_latitude = ihasd_on_latitude;
    }

    public String getIhasd_off_time() {
        return ihasd_off_time;
    }

    public void setIhasd_off_time(String ihasd_off_time) {
        this.ihasd_off_time = ihasd_off_time;
    }

    public String getIhasd_off_longitude() {
        return ihasd_off_longitude;
    }

    public void setIhasd_off_longitude(String ihasd_off_longitude) {
        this.ihasd_off_longitude = ihasd_off_longitude;
    }

    public String getIhasd_off_latitude() {
        return ihasd_off_latitude;
    }

    public void setIhasd_off_latitude(String ihasd_off_latitude) {
        this.ihasd_off_latitude = ihasd_off_latitude;
    }

    public String getIhasd_edit_time() {
        return ihasd_edit_time;
    }

    public void setIhasd_edit_time(String ihasd_edit_time) {
        this.ihasd_edit_time = ihasd_edit_time;
    }
}
