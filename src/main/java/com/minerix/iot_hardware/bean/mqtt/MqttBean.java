/*
 * Holds the user name, password, client ID, IP and port for an MQTT connection. Every value is a
 * string, including the port, so turning it into a number falls to whoever uses it.
 */
package com.minerix.iot_hardware.bean.mqtt;

public class MqttBean {

    private String UserName;
    private String PassWord;
    private String ClientID;
    private String IP;
    /**
     * Stored as text, so an empty or non-numeric port passes through this bean untouched.
     */
    private String Port;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getPassWord() {
        return PassWord;
    }

    public void setPassWord(String passWord) {
        PassWord = passWord;
    }

    public String getClientID() {
        return ClientID;
    }

    public void setClientID(String clientID) {
        ClientID = clientID;
    }

    public String getIP() {
        return IP;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }

    public String getPort() {
        return Port;
    }

    public void setPort(String Port) {
        this.Port = Port;
    }

}
