/*
 * Full record of one message, with ID, type, sub-type, read status, title, content and time, all
 * as strings. It carries the same fields as MsgListItemBean plus the content text. toString prints
 * every field, which is useful for logging.
 */
package com.minerix.iot_hardware.bean.msg;

/**
 * 信息详情
 */

public class MsgDetailBean {

    /**
     * aumi_id : 9e232f3a-3f42-4f6d-959f-3dfd686a9206
     * aumi_type : 1
     * aumi_type_sub : 1
     * aumi_read_status : 0
     * aumi_msg_title:车辆告警推送
     * aumi_msg_content:车辆告警推送
     * aumi_msg_time : 2017-01-01 00:00:00
     */

    private String aumi_id;
    /**
     * Compared as a string, so an unknown type code is stored unchanged rather than rejected.
     */
    private String aumi_type; //消息类型：1：车辆提醒 2：车队 3：系统
    private String   aumi_type_sub;//次消息类型：0：车辆添加完成 1：省电模式判定 2：传感器告警 3：断电预判 5：车辆申请次供 6：车辆拒绝为次供 52 ：WIFI添加失败 53:无WIFI连接 54：MAC地址解绑 15:账号在其他设备登录
    /**
     * Because this is a String, checking it against "0" needs equals, not ==.
     */
    private String   aumi_read_status;//0 未读 1：读已
    private String   aumi_msg_title;
    private String    aumi_msg_content;
    /**
     * The time stays as the server's text; no parsing or time-zone handling happens here.
     */
    private String    aumi_msg_time;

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

    public String getAumi_msg_content() {
        return aumi_msg_content;
    }

    public void setAumi_msg_content(String aumi_msg_content) {
        this.aumi_msg_content = aumi_msg_content;
    }

    public String getAumi_msg_time() {
        return aumi_msg_time;
    }

    public void setAumi_msg_time(String aumi_msg_time) {
        this.aumi_msg_time = aumi_msg_time;
    }

    @Override
    public String toString() {
        // A null field prints as null inside the quotes; for example, a missing title gives
        // aumi_msg_title='null', while an empty title gives aumi_msg_title=''.
        return "MsgDetailBean{" +
                "aumi_id='" + aumi_id + '\'' +
                ", aumi_type='" + aumi_type + '\'' +
                ", aumi_type_sub='" + aumi_type_sub + '\'' +
                ", aumi_read_status='" + aumi_read_status + '\'' +
                ", aumi_msg_title='" + aumi_msg_title + '\'' +
                ", aumi_msg_content='" + aumi_msg_content + '\'' +
                ", aumi_msg_time='" + aumi_msg_time + '\'' +
                '}';
    }
}
