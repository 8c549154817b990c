/*
 * Holds one geofence record as Strings: record id, enter and exit status, name, device SN, fence
 * coordinates, user, set time and fence id. It implements Serializable and Cloneable. clone
 * returns a shallow copy that shares the same String instances; this is enough because Strings are
 * immutable, so setters on the copy leave the original unchanged.
 */
package com.minerix.iot_hardware.bean;

import java.io.Serializable;

public class FenceInfo implements Serializable, Cloneable {

    /**
     * dd_id: 围栏表ID
     * dd_enter_status：进入围栏状态
     * dd_exit_status：离开围栏状态
     * dd_name: 围栏名称
     * dd_devsn: 设备SN
     * dd_districtfence: 围栏gps
     * dd_auiid: 用户uiid
     * dd_time: 围栏设置时间
     */
    private String dd_id;
    private String dd_enter_status;
    private String dd_exit_status;
    private String dd_name;
    private String dd_devsn;
    private String dd_districtfence;
    private String dd_auiid;
    private String dd_time;
    /**
     * Kept apart from dd_id; no code here derives one from the other.
     */
    private String dd_fence_id;//围栏id

    public String getDd_id() {
        return dd_id;
    }

    public void setDd_id(String dd_id) {
        this.dd_id = dd_id;
    }

    public String getDd_enter_status() {
        return dd_enter_status;
    }

    public void setDd_enter_status(String dd_enter_status) {
        this.dd_enter_status = dd_enter_status;
    }

    public String getDd_exit_status() {
        return dd_exit_status;
    }

    public void setDd_exit_status(String dd_exit_status) {
        this.dd_exit_status = dd_exit_status;
    }

    public String getDd_name() {
        return dd_name;
    }

    public void setDd_name(String dd_name) {
        this.dd_name = dd_name;
    }

    public String getDd_devsn() {
        return dd_devsn;
    }

    public void setDd_devsn(String dd_devsn) {
        this.dd_devsn = dd_devsn;
    }

    public String getDd_districtfence() {
        return dd_districtfence;
    }

    public void setDd_districtfence(String dd_districtfence) {
        this.dd_districtfence = dd_districtfence;
    }

    public String getDd_auiid() {
        return dd_auiid;
    }

    public void setDd_auiid(String dd_auiid) {
        this.dd_auiid = dd_auiid;
    }

    public String getDd_time() {
        return dd_time;
    }

    public void setDd_time(String dd_time) {
        this.dd_time = dd_time;
    }

    public String getDd_fence_id() {
        return dd_fence_id;
    }

    public void setDd_fence_id(String dd_fence_id) {
        this.dd_fence_id = dd_fence_id;
    }

    /**
     * Returns Object, so callers must cast the result back to FenceInfo.
     */
    @Override
    public Object clone() {
        FenceInfo fenceInfo = null;
        try {
            // Object.clone copies every field into a new FenceInfo. Because this class implements
            // Cloneable, it does not throw here, so the catch does not run and the result is not
            // null.
            fenceInfo = (FenceInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return fenceInfo;
    }
}
