/*
 * Flat record of one vehicle report: a serial number, three readings and a communication time. All
 * of them are kept as strings exactly as set, so any unit conversion or number parsing is left to
 * the caller.
 */
package com.minerix.iot_hardware.bean.motorcycle;

public class DevMsgBean {
    private String ol_sn;//车辆序列号
    /**
     * Kept as text, so a value that is not numeric is stored unchanged and only fails when someone
     * parses it.
     */
    private String ol_a01;//电瓶电压 （模拟量）
    private String ol_a02;//速度
    private String ol_a03;//点火钥匙电压
    private String ol_time;//每次通讯时间

    public String getOl_sn() {
        return ol_sn;
    }

    public void setOl_sn(String ol_sn) {
        this.ol_sn = ol_sn;
    }

    public String getOl_a01() {
        return ol_a01;
    }

    public void setOl_a01(String ol_a01) {
        this.ol_a01 = ol_a01;
    }

    public String getOl_a02() {
        return ol_a02;
    }

    public void setOl_a02(String ol_a02) {
        this.ol_a02 = ol_a02;
    }

    public String getOl_a03() {
        return ol_a03;
    }

    public void setOl_a03(String ol_a03) {
        this.ol_a03 = ol_a03;
    }

    public String getOl_time() {
        return ol_time;
    }

    public void setOl_time(String ol_time) {
        this.ol_time = ol_time;
    }
}
