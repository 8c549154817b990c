/*
 * Holds remaining battery as an int and two version codes as char arrays.
 */
package com.minerix.iot_hardware.bean.electric_motorcycle;

/**
 * 车辆信息界面数据
 */
public class ElectricMotorcycle8804Bean {

    /**
     * 剩余电量
     */
    private int remainingBattery;

    /**
     * 中心控制版本号
     */
    private char []centerControlVersionCode;

    /**
     * MCU版本号
     */
    private char[] mcuVersionCode;

    public int getRemainingBattery() {
        return remainingBattery;
    }

    public void setRemainingBattery(int remainingBattery) {
        this.remainingBattery = remainingBattery;
    }

    /**
     * Returns the stored array itself, so writing into it changes this bean's version code.
     */
    public char[] getCenterControlVersionCode() {
        return centerControlVersionCode;
    }

    /**
     * Keeps the caller's array by reference, so a later change to that array shows up here.
     */
    public void setCenterControlVersionCode(char[] centerControlVersionCode) {
        this.centerControlVersionCode = centerControlVersionCode;
    }

    public char[] getMcuVersionCode() {
        return mcuVersionCode;
    }

    public void setMcuVersionCode(char []mcuVersionCode) {
        this.mcuVersionCode = mcuVersionCode;
    }
}
