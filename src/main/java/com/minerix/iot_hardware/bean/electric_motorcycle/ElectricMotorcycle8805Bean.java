/*
 * Holds a charge count and a battery health value as ints, each stored and returned unchanged.
 */
package com.minerix.iot_hardware.bean.electric_motorcycle;

/**
 * 电池信息界面数据
 */
public class ElectricMotorcycle8805Bean {

    /**
     * 充电次数
     */
    private int chargeCounts;

    /**
     * 电池健康度
     */
    private int batteryHealthDegree;

    public int getChargeCounts() {
        return chargeCounts;
    }

    /**
     * Any int is accepted, including negatives, and an unset count reads as zero.
     */
    public void setChargeCounts(int chargeCounts) {
        this.chargeCounts = chargeCounts;
    }

    public int getBatteryHealthDegree() {
        return batteryHealthDegree;
    }

    public void setBatteryHealthDegree(int batteryHealthDegree) {
        this.batteryHealthDegree = batteryHealthDegree;
    }
}
