/*
 * Mirrors the device-settings object in an MQTT payload as eight string fields, each with a plain
 * getter and setter. Field names, including the capitalised Voltage, are spelled like the keys in
 * the sample JSON above. Every value stays a string, so switch flags and sizes such as the fence
 * radius must be parsed by whoever reads them.
 */
package com.minerix.iot_hardware.bean.mqtt;

/**
 * 设备设置状态
 */

/*{"Voltage":"1","acc":"2","choke":"3",
"shakeactive":"4","shakeactivetime":"5","shakesensitivity":"6","fens":"7","fensradius":"8"}
*/
public class MqttDaDeviceSettingsBean {

    /**
     * Voltage : 1
     * acc : 2
     * choke : 3
     * shakeactive : 4
     * shakeactivetime : 5
     * shakesensitivity : 6
     * fens : 7
     * fensradius : 8
     */

    private String Voltage;
    private String acc;
    private String choke;
    private String shakeactive;
    /**
     * Held as text with no unit or range enforced here, so zero, negative or empty values are kept
     * as given.
     */
    private String shakeactivetime;
    private String shakesensitivity;
    private String fens;
    /**
     * Stored exactly as received; no unit or bound is applied, so a negative or empty radius is
     * not rejected by this bean.
     */
    private String fensradius;

    public String getVoltage() {
        return Voltage;
    }

    public void setVoltage(String Voltage) {
        this.Voltage = Voltage;
    }

    public String getAcc() {
        return acc;
    }

    public void setAcc(String acc) {
        this.acc = acc;
    }

    public String getChoke() {
        return choke;
    }

    public void setChoke(String choke) {
        this.choke = choke;
    }

    public String getShakeactive() {
        return shakeactive;
    }

    public void setShakeactive(String shakeactive) {
        this.shakeactive = shakeactive;
    }

    public String getShakeactivetime() {
        return shakeactivetime;
    }

    public void setShakeactivetime(String shakeactivetime) {
        this.shakeactivetime = shakeactivetime;
    }

    public String getShakesensitivity() {
        return shakesensitivity;
    }

    public void setShakesensitivity(String shakesensitivity) {
        this.shakesensitivity = shakesensitivity;
    }

    public String getFens() {
        return fens;
    }

    public void setFens(String fens) {
        this.fens = fens;
    }

    public String getFensradius() {
        return fensradius;
    }

    public void setFensradius(String fensradius) {
        this.fensradius = fensradius;
    }
}
