/*
 * Groups a DeviceInfo, a DeviceState and a location String into one object. The constructor takes
 * all three, and each can be replaced later through its setter. The references are stored as
 * given, not copied, so changes to the DeviceInfo or DeviceState passed in show through this
 * object.
 */
package com.minerix.iot_hardware.bean;

public class MyDeviceInfo {
    private DeviceInfo deviceInfo;
    private DeviceState deviceState;
    private String deviceLocation;

    public MyDeviceInfo(DeviceInfo deviceInfo, DeviceState deviceState, String deviceLocation) {
        this.deviceInfo = deviceInfo;
        this.deviceState = deviceState;
        this.deviceLocation = deviceLocation;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }


    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public DeviceState getDeviceState() {
        return deviceState;
    }

    public void setDeviceState(DeviceState deviceState) {
        this.deviceState = deviceState;
    }

    public String getDeviceLocation() {
        return deviceLocation;
    }

    public void setDeviceLocation(String deviceLocation) {
        this.deviceLocation = deviceLocation;
    }
}
