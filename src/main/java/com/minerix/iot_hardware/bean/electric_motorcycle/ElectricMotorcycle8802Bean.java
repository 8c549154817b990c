/*
 * Holds two values, an int switch state and a float energy consumption rate, each stored and
 * returned as given with no checks.
 */
package com.minerix.iot_hardware.bean.electric_motorcycle;

/**
 * 电门状态
 */
public class ElectricMotorcycle8802Bean {

    /**
     * 电门状态
     */
    private int electricSwitchState;

    /**
     * 能耗率
     */
    private float energyConsumptionRate;

    public int getElectricSwitchState() {
        return electricSwitchState;
    }

    /**
     * No set of allowed states is enforced, so any int is kept.
     */
    public void setElectricSwitchState(int electricSwitchState) {
        this.electricSwitchState = electricSwitchState;
    }

    public float getEnergyConsumptionRate() {
        return energyConsumptionRate;
    }

    public void setEnergyConsumptionRate(float energyConsumptionRate) {
        this.energyConsumptionRate = energyConsumptionRate;
    }
}
