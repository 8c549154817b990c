/*
 * Holds the base information block of a device reply: class, product ID, serial number, hardware
 * and software versions, production time and SIM ICCID. All seven fields are strings, even though
 * the sample above shows bare numbers for dev_class and pdid, so callers compare or parse them as
 * text.
 */
package com.minerix.iot_hardware.bean.mqtt;

/**
 * 获取基础设备信息
 */

/**
 *
 * dt",da"
 * "dt":"qr_i","da":
 * {"dev_class":1, "pdid":1,
 *  "dev_sn":"3",
 * "hardware_version":"4",
 * "software_version":"5",
 * "production_time":"6",
 * "sim_iccid":"7"}

 */

public class MqttDaItemDeviceBaseInfoBean {

    /**
     * dev_class
     * 设备类型：1：车载 2：摩托车 3：车重锁
     *
     */
    private String dev_class;

    /**
     * 产品ID
     */
    private String pdid;
    /**
     * Serial number stored as given, with no format or uniqueness check.
     */
    private String dev_sn;
    private String hardware_version;
    private String software_version;
    /**
     * Kept as the raw string; no date parsing or format check happens in this bean.
     */
    private String production_time;
    /**
     * Stored as given; its length and digits are not checked.
     */
    private String sim_iccid;

    public String getDev_class() {
        return dev_class;
    }

    public void setDev_class(String dev_class) {
        this.dev_class = dev_class;
    }

    public String getPdid() {
        return pdid;
    }

    public void setPdid(String pdid) {
        this.pdid = pdid;
    }

    public String getDev_sn() {
        return dev_sn;
    }

    public void setDev_sn(String dev_sn) {
        this.dev_sn = dev_sn;
    }

    public String getHardware_version() {
        return hardware_version;
    }

    public void setHardware_version(String hardware_version) {
        this.hardware_version = hardware_version;
    }

    public String getSoftware_version() {
        return software_version;
    }

    public void setSoftware_version(String software_version) {
        this.software_version = software_version;
    }

    public String getProduction_time() {
        return production_time;
    }

    public void setProduction_time(String production_time) {
        this.production_time = production_time;
    }

    public String getSim_iccid() {
        return sim_iccid;
    }

    public void setSim_iccid(String sim_iccid) {
        this.sim_iccid = sim_iccid;
    }
}
