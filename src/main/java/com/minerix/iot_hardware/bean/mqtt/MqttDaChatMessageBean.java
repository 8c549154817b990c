/*
 * Carries one pushed message with every field as a string and getters only, so its values come
 * from parsing. pdid and devsn are int and long in IOT_APP_MSG_LOG, so they have to be parsed when
 * copied there.
 */
package com.minerix.iot_hardware.bean.mqtt;

/**
 * Mqtt推送的报警/聊天消息 (dt 1201, 1205-1209)
 */
public class MqttDaChatMessageBean {

    private String type;
    private String msgtype;
    private String pdid;
    private String devsn;
    private String content;
    private String time;
    private String urltxt;
    private String diyname;

    public String getType() {
        return type;
    }

    public String getMsgtype() {
        return msgtype;
    }

    public String getPdid() {
        return pdid;
    }

    public String getDevsn() {
        return devsn;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public String getUrltxt() {
        return urltxt;
    }

    public String getDiyname() {
        return diyname;
    }
}
