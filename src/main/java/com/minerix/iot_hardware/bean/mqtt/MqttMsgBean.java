/*
 * Envelope of one MQTT message: a few header strings plus a list of MqttData items under data.
 */
package com.minerix.iot_hardware.bean.mqtt;

import java.util.List;

/**
 * One MQTT message; the field names are its JSON keys.
 */
public class MqttMsgBean {
    private String pdid;
    private String sender;
    private String receiver;
    private String timestamp;
    private String returnData;
    private String password;
    /**
     * Each element is one MqttData entry; setData stores the given list and getData returns that
     * same list, with no copy.
     */
    private List<MqttData> data;

    public String getPdid() {
        return pdid;
    }

    public void setPdid(String pdid) {
        this.pdid = pdid;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    /**
     * receiver, timestamp, returnData and password have setters but no getters, so other code can
     * write them into a message but cannot read them back through this class.
     */
    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setReturnData(String returnData) {
        this.returnData = returnData;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public List<MqttData> getData() {
        return data;
    }

    public void setData(List<MqttData> data) {
        this.data = data;
    }
}
