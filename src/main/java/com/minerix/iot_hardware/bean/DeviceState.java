/*
 * Pairs a device status string with a return message. The no-argument constructor leaves both
 * null, the two-argument one sets both, and neither is validated.
 */
package com.minerix.iot_hardware.bean;

public class DeviceState {
    private String device_status;
    private String return_msg;

    public DeviceState() {
    }

    public DeviceState(String device_status, String return_msg) {
        this.device_status = device_status;
        this.return_msg = return_msg;
    }

    public String getDevice_status() {
        return device_status;
    }

    public void setDevice_status(String device_status) {
        this.device_status = device_status;
    }

    public String getReturn_msg() {
        return return_msg;
    }

    public void setReturn_msg(String return_msg) {
        this.return_msg = return_msg;
    }
}
