/*
 * Groups fault and alarm data into nine lists of MyIntegerStrMapDataBean entries, one per source
 * such as battery, controller, charging and GPS, plus an int battery cycle count. Every list is
 * null until its setter runs, so readers must check for null before iterating, and an empty list
 * differs from an unset one. Getters return the stored list itself, so changes made through a
 * getter show up in this bean.
 */
package com.minerix.iot_hardware.bean.electric_motorcycle;

import com.minerix.iot_hardware.bean.MyIntegerStrMapDataBean;

import java.util.List;

/**
 * 故障/报警界面数据
 */
public class ElectricMotorcycle8803Bean {

    /**
     * 报警数据
     */
    private List<MyIntegerStrMapDataBean> alarms;

    /**
     * 电池保护
     */
    private List<MyIntegerStrMapDataBean> batteryProtections;

    /**
     * 中控故障
     */
    private List<MyIntegerStrMapDataBean> centerControlFaults;

    /**
     * 控制器故障
     */
    private List<MyIntegerStrMapDataBean> controllerFaults;


    /**
     * 电池故障
     */
    private List<MyIntegerStrMapDataBean> batteryFaults;

    /**
     * 仪表故障
     */
    private List<MyIntegerStrMapDataBean> instrumentFaults;

    /**
     * 充电故障
     */
    private List<MyIntegerStrMapDataBean> chargeFaults;

    /**
     * GPS故障
     */
    private List<MyIntegerStrMapDataBean> gpsFaults;

    /**
     * 快充故障
     */
    private List<MyIntegerStrMapDataBean> fastChargeFaults;


    /**
     * 电池循环次数
     */
    private int BatteryCycleTimes;

    public List<MyIntegerStrMapDataBean> getAlarms() {
        return alarms;
    }

    /**
     * The list passed in is kept by reference, not copied, so later edits by the caller change
     * what this bean holds.
     */
    public void setAlarms(List<MyIntegerStrMapDataBean> alarms) {
        this.alarms = alarms;
    }

    public List<MyIntegerStrMapDataBean> getBatteryProtections() {
        return batteryProtections;
    }

    public void setBatteryProtections(List<MyIntegerStrMapDataBean> batteryProtections) {
        this.batteryProtections = batteryProtections;
    }

    public List<MyIntegerStrMapDataBean> getCenterControlFaults() {
        return centerControlFaults;
    }

    public void setCenterControlFaults(List<MyIntegerStrMapDataBean> centerControlFaults) {
        this.centerControlFaults = centerControlFaults;
    }

    public List<MyIntegerStrMapDataBean> getControllerFaults() {
        return controllerFaults;
    }

    public void setControllerFaults(List<MyIntegerStrMapDataBean> controllerFaults) {
        this.controllerFaults = controllerFaults;
    }

    public List<MyIntegerStrMapDataBean> getBatteryFaults() {
        return batteryFaults;
    }

    public void setBatteryFaults(List<MyIntegerStrMapDataBean> batteryFaults) {
        this.batteryFaults = batteryFaults;
    }

    public List<MyIntegerStrMapDataBean> getInstrumentFaults() {
        return instrumentFaults;
    }

    public void setInstrumentFaults(List<MyIntegerStrMapDataBean> instrumentFaults) {
        this.instrumentFaults = instrumentFaults;
    }

    public List<MyIntegerStrMapDataBean> getChargeFaults() {
        return chargeFaults;
    }

    public void setChargeFaults(List<MyIntegerStrMapDataBean> chargeFaults) {
        this.chargeFaults = chargeFaults;
    }

    public List<MyIntegerStrMapDataBean> getGpsFaults() {
        return gpsFaults;
    }

    /**
     * Each list setter replaces the whole list, and there is no method to append a single entry,
     * so callers build the list first.
     */
    public void setGpsFaults(List<MyIntegerStrMapDataBean> gpsFaults) {
        this.gpsFaults = gpsFaults;
    }

    public List<MyIntegerStrMapDataBean> getFastChargeFaults() {
        return fastChargeFaults;
    }

    public void setFastChargeFaults(List<MyIntegerStrMapDataBean> fastChargeFaults) {
        this.fastChargeFaults = fastChargeFaults;
    }

    /**
     * Unset, the cycle count reads as zero, the same as a real count of zero.
     */
    public int getBatteryCycleTimes() {
        return BatteryCycleTimes;
    }

    /**
     * The parameter name differs from the field only in letter case, so this assignment writes the
     * field without needing this.
     */
    public void setBatteryCycleTimes(int batteryCycleTimes) {
        BatteryCycleTimes = batteryCycleTimes;
    }
}
