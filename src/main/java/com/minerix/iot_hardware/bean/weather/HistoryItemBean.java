/*
 * Carries one alarm record as a Serializable bean. Every field is a String, including the
 * coordinates, speed and battery level, so nothing is parsed or converted here. Callers must parse
 * these values themselves before comparing or doing arithmetic with them.
 */
package com.minerix.iot_hardware.bean.weather;

import java.io.Serializable;

public class HistoryItemBean implements Serializable {
    private String al_id;//报警id
    private String ial_sn;//关联车辆sn
    private String ial_type;//	报警类型唯一标识ID
    private String ial_type_sub;//	报警类型唯一标识ID(子类)
    private String ial_type_sub_name;//子类报警详情
    private String ial_time;//报警时间
    /**
     * Longitude, latitude and address text of the alarm position. They are kept as received, and
     * the coordinates are not checked for range or format.
     */
    private String ial_gps_longitude;
    private String ial_gps_latitude;
    private String ial_gps_address;
    private String ial_speed;// 	报警时速度
    private String ial_a01;//报警发生时电池电量


    /**
     * All accessors are plain field reads and writes with no validation. A field that was never
     * set stays null, and an empty string is stored as given.
     */
    public String getAl_id() {
        return al_id;
    }

    public void setAl_id(String al_id) {
        this.al_id = al_id;
    }

    public String getIal_sn() {
        return ial_sn;
    }

    public void setIal_sn(String ial_sn) {
        this.ial_sn = ial_sn;
    }

    public String getIal_type() {
        return ial_type;
    }

    public void setIal_type(String ial_type) {
        this.ial_type = ial_type;
    }

    public String getIal_type_sub() {
        return ial_type_sub;
    }

    public void setIal_type_sub(String ial_type_sub) {
        this.ial_type_sub = ial_type_sub;
    }

    public String getIal_type_sub_name() {
        return ial_type_sub_name;
    }

    public void setIal_type_sub_name(String ial_type_sub_name) {
        this.ial_type_sub_name = ial_type_sub_name;
    }

    public String getIal_time() {
        return ial_time;
    }

    public void setIal_time(String ial_time) {
        this.ial_time = ial_time;
    }

    public String getIal_gps_longitude() {
        return ial_gps_longitude;
    }

    public void setIal_gps_longitude(String ial_gps_longitude) {
        this.ial_gps_longitude = ial_gps_longitude;
    }

    public String getIal_gps_latitude() {
        return ial_gps_latitude;
    }

    public void setIal_gps_latitude(String ial_gps_latitude) {
        this.ial_gps_latitude = ial_gps_latitude;
    }

    public String getIal_gps_address() {
        return ial_gps_address;
    }

    public void setIal_gps_address(String ial_gps_address) {
        this.ial_gps_address = ial_gps_address;
    }

    public String getIal_speed() {
        return ial_speed;
    }

    public void setIal_speed(String ial_speed) {
        this.ial_speed = ial_speed;
    }

    public String getIal_a01() {
        return ial_a01;
    }

    public void setIal_a01(String ial_a01) {
        this.ial_a01 = ial_a01;
    }
}
