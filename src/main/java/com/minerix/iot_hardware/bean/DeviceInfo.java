/*
 * A Serializable description of a bound device: binding ids, serial number, name, a
 * default-display flag, a user name, the last heartbeat time and a URL, all kept as Strings. The
 * constructors fill different subsets of the fields. The no-argument one leaves every field null,
 * and the eight-argument one sets every field. toString prints every field.
 */
package com.minerix.iot_hardware.bean;

import java.io.Serializable;

/**
 * 绑定设备信息
 */
public class DeviceInfo implements Serializable {
    private String pdid;//绑定id
    private String devsn;//设备sn
    private String devname;//设备名称
    private String isdefault;//默认显示设备
    private String diyname;//用户自定义名称
    private String last_time;//最后一次上报心跳时间
    private String ihdc_id;//绑定id
    /**
     * This field is capitalised, while the accessors are getUrl and setUrl and toString labels it
     * Url.
     */
    private String Url;
    public DeviceInfo(){}
    /**
     * isdefault, last_time, ihdc_id and Url stay null with this constructor.
     */
    public DeviceInfo(String pdid, String devsn, String devname,String diyname) {
        this.pdid = pdid;
        this.devsn = devsn;
        this.devname = devname;
        this.diyname = diyname;
    }

    public DeviceInfo(String pdid, String devsn, String devname, String isdefault, String diyname, String last_time, String ihdc_id, String url) {
        this.pdid = pdid;
        this.devsn = devsn;
        this.devname = devname;
        this.isdefault = isdefault;
        this.diyname = diyname;
        this.last_time = last_time;
        this.ihdc_id = ihdc_id;
        Url = url;
    }

    /**
     * Only devname is set, and every other field stays null.
     */
    public DeviceInfo(String devname) {
        this.devname = devname;
    }

    public String getPdid() {
        return pdid;
    }

    public void setPdid(String pdid) {
        this.pdid = pdid;
    }

    public String getDevsn() {
        return devsn;
    }

    public void setDevsn(String devsn) {
        this.devsn = devsn;
    }

    public String getDevname() {
        return devname;
    }

    public void setDevname(String devname) {
        this.devname = devname;
    }

    public String getIsdefault() {
        return isdefault;
    }

    public void setIsdefault(String isdefault) {
        this.isdefault = isdefault;
    }

    public String getDiyname() {
        return diyname;
    }

    public void setDiyname(String diyname) {
        this.diyname = diyname;
    }

    public String getLast_time() {
        return last_time;
    }

    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }

    public String getIhdc_id() {
        return ihdc_id;
    }

    public void setIhdc_id(String ihdc_id) {
        this.ihdc_id = ihdc_id;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    @Override
    public String toString() {
        // Null fields print as the text null inside quotes, for example pdid='null'.
        return "DeviceInfo{" +
                "pdid='" + pdid + '\'' +
                ", devsn='" + devsn + '\'' +
                ", devname='" + devname + '\'' +
                ", isdefault='" + isdefault + '\'' +
                ", diyname='" + diyname + '\'' +
                ", last_time='" + last_time + '\'' +
                ", ihdc_id='" + ihdc_id + '\'' +
                ", Url='" + Url + '\'' +
                '}';
    }
}
