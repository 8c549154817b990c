/*
 * Wraps a list of DeviceInfo records in the single field control_devname; the getter returns the
 * stored list itself.
 */
package com.minerix.iot_hardware.bean;

import java.util.List;

public class ControlDevName {
    private List<DeviceInfo> control_devname;

    public List<DeviceInfo> getControl_devname() {
        return control_devname;
    }

    public void setControl_devname(List<DeviceInfo> control_devname) {
        this.control_devname = control_devname;
    }
}
