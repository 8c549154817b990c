/*
 * Holds remaining battery and a charging status as two ints with no checks, and both read zero
 * until set.
 */
package com.minerix.iot_hardware.bean.electric_motorcycle;

/**
 * 充电界面数据
 */
public class ElectricMotorcycle8806Bean {

    /**
     * 剩余电量
     */
    private int remainingBattery;


    /**
     * 充电状态
     */
    private int chargingStatus;

    public int getRemainingBattery() {
        return remainingBattery;
    }

    public void setRemainingBattery(int remainingBattery) {
        this.remainingBattery = remainingBattery;
    }

    public int getChargingStatus() {
        return chargingStatus;
    }

    /**
     * Any int is stored, and the meaning of each status value is left to callers.
     */
    public void setChargingStatus(int chargingStatus) {
        this.chargingStatus = chargingStatus;
    }
}
