/*
 * One row of the message list result, with the same fields as MsgDetailBean except the content.
 * Every value is kept as a string. toString prints each field for debugging.
 */
package com.minerix.iot_hardware.bean.msg;

/**
 * GETMSGLIST接口返回的结果
 */

public class MsgListItemBean {

    /**
     * aumi_id : 9e232f3a-3f42-4f6d-959f-3dfd686a9206
     * aumi_type : 1
     * aumi_type_sub : 1
     * aumi_read_status : 0
     * aumi_msg_title : 车辆告警推送
     * aumi_msg_time : 2017-01-01 00:00:00
     */

    private String aumi_id;
    private String aumi_type;
    private String aumi_type_sub;
    /**
     * Read status is held as text, so compare it with equals against the string value rather than
     * a number.
     */
    private String aumi_read_status;
    private String aumi_msg_title;
    /**
     * Kept as received, so ordering or comparing times needs this text parsed first.
     */
    private String aumi_msg_time;

    public String getAumi_id() {
        return aumi_id;
    }

    public void setAumi_id(String aumi_id) {
        this.aumi_id = aumi_id;
    }

    public String getAumi_type() {
        return aumi_type;
    }

    public void setAumi_type(String aumi_type) {
        this.aumi_type = aumi_type;
    }

    public String getAumi_type_sub() {
        return aumi_type_sub;
    }

    public void setAumi_type_sub(String aumi_type_sub) {
        this.aumi_type_sub = aumi_type_sub;
    }

    public String getAumi_read_status() {
        return aumi_read_status;
    }

    public void setAumi_read_status(String aumi_read_status) {
        this.aumi_read_status = aumi_read_status;
    }

    public String getAumi_msg_title() {
        return aumi_msg_title;
    }

    public void setAumi_msg_title(String aumi_msg_title) {
        this.aumi_msg_title = aumi_msg_title;
    }

    public String getAumi_msg_time() {
        return aumi_msg_time;
    }

    public void setAumi_msg_time(String aumi_msg_time) {
        this.aumi_msg_time = aumi_msg_time;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes. An empty title prints as aumi_msg_title='',
        // while a null one prints as aumi_msg_title='null'.
        return "MsgListItemBean{" +
                "aumi_id='" + aumi_id + '\'' +
                ", aumi_type='" + aumi_type + '\'' +
                ", aumi_type_sub='" + aumi_type_sub + '\'' +
                ", aumi_read_status='" + aumi_read_status + '\'' +
                ", aumi_msg_title='" + aumi_msg_title + '\'' +
                ", aumi_msg_time='" + aumi_msg_time + '\'' +
                '}';
    }
}
