/*
 * Holds one snapshot of driving data: mileage, speed and remaining range as floats, and charging
 * states, gradient, six battery temperatures, motor temperature, fuel cell data, SoC and SoH as
 * ints. The bean does no parsing or checking itself. Each field is filled by its setter and read
 * back unchanged by its getter, so every value keeps whatever scale and unit its filler uses.
 * Fields never set read as zero, so a zero cannot be told apart from a value never received.
 */
package com.minerix.iot_hardware.bean.electric_motorcycle;

/**
 * 行车数据状态
 */
public class ElectricMotorcycle8801Bean {

    /**
     * 总里程
     */
    private float totalMileage;

    /**
     * 实时车速
     */
    private float realTimeSpeed;

    /**
     * 续航里程
     */
    private float remainingMileage;

    /**
     * 快充状态
     */
    private int faseChargingStatus;
    /**
     * 慢充状态
     */
    private int slowChargingStatus;

    /**
     * 坡度
     */
    private int gradient;//坡度

    /**
     * 电池1温度
     */
    private int battery1Temperature;

    /**
     * 电池2温度
     */
    private int battery2Temperature;

    /**
     * 电池3温度
     */
    private int battery3Temperature;

    /**
     * 电池4温度
     */
    private int battery4Temperature;

    /**
     * 电池5温度
     */
    private int battery5Temperature;

    /**
     * 电池6温度
     */
    private int battery6Temperature;

    /**
     * 电机温度
     */
    private int motorTemperature;

    /**
     * 燃料电池数据
     */
    private int fuelCellData;

    /**
     * Soc值
     */
    private int soc;

    /**
     * Soh值
     */
    private int soh;

    public float getTotalMileage() {
        return totalMileage;
    }

    /**
     * A float holds whole numbers exactly only up to 16777216; above that, 16777217 is stored as
     * 16777216, so very large totals lose their lowest digits.
     */
    public void setTotalMileage(float totalMileage) {
        this.totalMileage = totalMileage;
    }

    public float getRealTimeSpeed() {
        return realTimeSpeed;
    }


    /**
     * Negative or out-of-range speeds are accepted as given, with no clamping here.
     */
    public void setRealTimeSpeed(float realTimeSpeed) {
        this.realTimeSpeed = realTimeSpeed;
    }

    public int getFuelCellData() {
        return fuelCellData;
    }

    /**
     * Kept as a single int, so whatever the fuel cell data holds must fit in one 32-bit value.
     */
    public void setFuelCellData(int fuelCellData) {
        this.fuelCellData = fuelCellData;
    }

    public int getMotorTemperature() {
        return motorTemperature;
    }

    public void setMotorTemperature(int motorTemperature) {
        this.motorTemperature = motorTemperature;
    }

    public int getBattery1Temperature() {
        return battery1Temperature;
    }

    /**
     * The six battery temperature fields are independent, so setting one leaves the other five
     * untouched.
     */
    public void setBattery1Temperature(int battery1Temperature) {
        this.battery1Temperature = battery1Temperature;
    }

    public int getBattery2Temperature() {
        return battery2Temperature;
    }

    public void setBattery2Temperature(int battery2Temperature) {
        this.battery2Temperature = battery2Temperature;
    }

    public int getBattery3Temperature() {
        return battery3Temperature;
    }

    public void setBattery3Temperature(int battery3Temperature) {
        this.battery3Temperature = battery3Temperature;
    }

    public int getBattery4Temperature() {
        return battery4Temperature;
    }

    public void setBattery4Temperature(int battery4Temperature) {
        this.battery4Temperature = battery4Temperature;
    }

    public int getBattery5Temperature() {
        return battery5Temperature;
    }

    public void setBattery5Temperature(int battery5Temperature) {
        this.battery5Temperature = battery5Temperature;
    }

    public int getBattery6Temperature() {
        return battery6Temperature;
    }

    public void setBattery6Temperature(int battery6Temperature) {
        this.battery6Temperature = battery6Temperature;
    }

    public int getSoc() {
        return soc;
    }

    /**
     * Accepts any int, including negatives, and no range is enforced here.
     */
    public void setSoc(int soc) {
        this.soc = soc;
    }

    public int getSoh() {
        return soh;
    }

    public void setSoh(int soh) {
        this.soh = soh;
    }

    public float getRemainingMileage() {
        return remainingMileage;
    }

    public void setRemainingMileage(float remainingMileage) {
        this.remainingMileage = remainingMileage;
    }

    public int getSlowChargingStatus() {
        return slowChargingStatus;
    }

    public void setSlowChargingStatus(int slowChargingStatus) {
        this.slowChargingStatus = slowChargingStatus;
    }

    public int getFaseChargingStatus() {
        return faseChargingStatus;
    }

    /**
     * Fast and slow charging states sit in separate ints, so both can be non-zero at once, and
     * nothing here ties them together.
     */
    public void setFaseChargingStatus(int faseChargingStatus) {
        this.faseChargingStatus = faseChargingStatus;
    }

    public int getGradient() {
        return gradient;
    }

    /**
     * Gradient is an int, so a fractional gradient must be rounded before it is stored.
     */
    public void setGradient(int gradient) {
        this.gradient = gradient;
    }
}
