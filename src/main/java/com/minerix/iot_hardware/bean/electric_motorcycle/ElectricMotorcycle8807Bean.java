/*
 * Holds a single list of MyIntegerStrMapDataBean entries for vehicle settings, null until
 * setFullCarSettings runs.
 */
package com.minerix.iot_hardware.bean.electric_motorcycle;

import com.minerix.iot_hardware.bean.MyIntegerStrMapDataBean;

import java.util.List;

/**
 * 整车设置界面数据
 */
public class ElectricMotorcycle8807Bean {

    /**
     * 整车设置
     */
    private List<MyIntegerStrMapDataBean> fullCarSettings;


    public List<MyIntegerStrMapDataBean> getFullCarSettings() {
        return fullCarSettings;
    }

    /**
     * Keeps the given list by reference rather than copying it.
     */
    public void setFullCarSettings(List<MyIntegerStrMapDataBean> fullCarSettings) {
        this.fullCarSettings = fullCarSettings;
    }
}
