/*
 * Holds MQTT connection settings as Strings: device name, client id, username, password, broker IP
 * and port, and the URLs used to publish and subscribe. Nothing here connects or validates, and
 * each value comes back exactly as it was set.
 */
package com.minerix.iot_hardware.bean;

public class MqttAccountBean {
    private String mqtt_devname;//设备名称
    private String mqtt_clientid;//客户端id
    private String mqtt_username;
    /**
     * The password is kept as plain text in memory and returned unchanged by its getter.
     */
    private String mqtt_password;
    private String mqtt_ip;
    /**
     * Kept as a String, so an empty or non-numeric port only shows up when the value is parsed.
     */
    private String mqtt_port;
    private String mqtt_url_pub;//发布消息使用
    private String mqtt_url_sub;//订阅消息使用

    public String getMqtt_devname() {
        return mqtt_devname;
    }

    public void setMqtt_devname(String mqtt_devname) {
        this.mqtt_devname = mqtt_devname;
    }

    public String getMqtt_clientid() {
        return mqtt_clientid;
    }

    public void setMqtt_clientid(String mqtt_clientid) {
        this.mqtt_clientid = mqtt_clientid;
    }

    public String getMqtt_username() {
        return mqtt_username;
    }

    public void setMqtt_username(String mqtt_username) {
        this.mqtt_username = mqtt_username;
    }

    public String getMqtt_password() {
        return mqtt_password;
    }

    public void setMqtt_password(String mqtt_password) {
        this.mqtt_password = mqtt_password;
    }

    public String getMqtt_ip() {
        return mqtt_ip;
    }

    public void setMqtt_ip(String mqtt_ip) {
        this.mqtt_ip = mqtt_ip;
    }

    public String getMqtt_port() {
        return mqtt_port;
    }

    public void setMqtt_port(String mqtt_port) {
        this.mqtt_port = mqtt_port;
    }

    public String getMqtt_url_pub() {
        return mqtt_url_pub;
    }

    public void setMqtt_url_pub(String mqtt_url_pub) {
        this.mqtt_url_pub = mqtt_url_pub;
    }

    public String getMqtt_url_sub() {
        return mqtt_url_sub;
    }

    public void setMqtt_url_sub(String mqtt_url_sub) {
        this.mqtt_url_sub = mqtt_url_sub;
    }
}
