/*
 * Holds a list of VehicleInfoBean entries in the single field control_car, which is read and
 * replaced whole through its getter and setter.
 */
package com.minerix.iot_hardware.bean.vehicle;

import com.minerix.iot_hardware.bean.VehicleInfoBean;

import java.util.List;

public class ControlCar {
    private List<VehicleInfoBean> control_car;

    public List<VehicleInfoBean> getControl_car() {
        return control_car;
    }

    public void setControl_car(List<VehicleInfoBean> control_car) {
        this.control_car = control_car;
    }
}
