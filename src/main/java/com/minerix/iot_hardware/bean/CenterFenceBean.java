/*
 * A Serializable record of a fence given by a center point and a radius. It holds ids, a type, an
 * enabled flag, enter and exit alarm flags, the center coordinates, the radius and a lock status.
 * Every value, including the coordinates and the radius, is a String, so callers parse numbers
 * themselves. Only dcAcconStatus is renamed through @SerializedName, so Gson reads it from the
 * dc_accon_status key; the other fields map by their own names.
 */
package com.minerix.iot_hardware.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape, and
 * adding or changing fields changes it.
 */
public class CenterFenceBean implements Serializable {

    /**
     * 围栏id
     */
    private String dc_id;
    /**
     * 绑定设备id
     */
    private String dc_fence_id;
    /**
     * 围栏类型
     */
    private String dc_type;
    /**
     * 是否启用
     */
    private String dc_status;
    /**
     * 进入是否报警
     */
    private String dc_enter_status;
    /**
     * 移出是否报警
     */
    private String dc_exit_status;
    /**
     * 中心点经度
     */
    private String dc_longitude;
    /**
     * 中心点纬度
     */
    private String dc_latitude;
    /**
     * 半径
     */
    private String dc_radius;

    /**
     * 开启锁车状态
     */
    @SerializedName("dc_accon_status")
    private String dcAcconStatus;

    public String getDc_id() {
        return dc_id;
    }

    public void setDc_id(String dc_id) {
        this.dc_id = dc_id;
    }

    public String getDc_fence_id() {
        return dc_fence_id;
    }

    public void setDc_fence_id(String dc_fence_id) {
        this.dc_fence_id = dc_fence_id;
    }

    public String getDc_type() {
        return dc_type;
    }

    public void setDc_type(String dc_type) {
        this.dc_type = dc_type;
    }

    public String getDc_status() {
        return dc_status;
    }

    public void setDc_status(String dc_status) {
        this.dc_status = dc_status;
    }

    public String getDc_enter_status() {
        return dc_enter_status;
    }

    public void setDc_enter_status(String dc_enter_status) {
        this.dc_enter_status = dc_enter_status;
    }

    public String getDc_exit_status() {
        return dc_exit_status;
    }

    public void setDc_exit_status(String dc_exit_status) {
        this.dc_exit_status = dc_exit_status;
    }

    public String getDc_longitude() {
        return dc_longitude;
    }

    public void setDc_longitude(String dc_longitude) {
        this.dc_longitude = dc_longitude;
    }

    public String getDc_latitude() {
        return dc_latitude;
    }

    public void setDc_latitude(String dc_latitude) {
        this.dc_latitude = dc_latitude;
    }

    public String getDc_radius() {
        return dc_radius;
    }

    public void setDc_radius(String dc_radius) {
        this.dc_radius = dc_radius;
    }

    /**
     * The accessor follows the Java field name, while the JSON key stays dc_accon_status.
     */
    public String getDcAcconStatus() {
        return dcAcconStatus;
    }

    public void setDcAcconStatus(String dcAcconStatus) {
        this.dcAcconStatus = dcAcconStatus;
    }
}
