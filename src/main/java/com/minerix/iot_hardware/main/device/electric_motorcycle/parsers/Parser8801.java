/*
 * Decodes one 8801 status frame into an ElectricMotorcycle8801Bean: mileage, speed, SOC, SOH,
 * gradient, remaining range, two charging states and eight temperature readings. StatusParser's
 * constructor calls parse only when the reader's value is exactly getFrameLength() long, so
 * getStatus and getBean return null for a rejected frame. getChargingStatusText is static and
 * turns a charging-state code into display text.
 */
package com.minerix.iot_hardware.main.device.electric_motorcycle.parsers;

import com.minerix.iot_hardware.bean.electric_motorcycle.ElectricMotorcycle8801Bean;

public class Parser8801 extends StatusParser {
    /**
     * This field must have no initializer. parse runs inside the superclass constructor, before
     * this class's field initializers, and an initializer would then overwrite the bean that parse
     * set.
     */
    private ElectricMotorcycle8801Bean bean;

    public Parser8801(String rawString) {
        super(rawString);
    }

    @Override
    protected void parse() {
        bean = new ElectricMotorcycle8801Bean();
        // Positions 0 to 19 are read in ascending order with no gaps, for example 0 to 2 here,
        // then 3 to 4.
        bean.setTotalMileage(reader.readTenths(0, 2));
        bean.setRealTimeSpeed(reader.readTenths(3, 4));
        bean.setSoc(reader.readInt(5, 5));
        bean.setSoh(reader.readInt(6, 6));
        bean.setGradient((int) reader.readOffset(7, 7, 0x7f));
        bean.setRemainingMileage(reader.readTenths(8, 9));
        bean.setSlowChargingStatus(reader.readInt(10, 10));
        bean.setFaseChargingStatus(reader.readInt(11, 11));
        bean.setFuelCellData(reader.readCelsius(12, 12));
        bean.setMotorTemperature(reader.readCelsius(13, 13));
        bean.setBattery1Temperature(reader.readCelsius(14, 14));
        bean.setBattery2Temperature(reader.readCelsius(15, 15));
        bean.setBattery3Temperature(reader.readCelsius(16, 16));
        bean.setBattery4Temperature(reader.readCelsius(17, 17));
        bean.setBattery5Temperature(reader.readCelsius(18, 18));
        bean.setBattery6Temperature(reader.readCelsius(19, 19));
    }

    @Override
    protected Object getBean() {
        return bean;
    }

    public ElectricMotorcycle8801Bean getStatus() {
        return bean;
    }

    @Override
    protected int getFrameLength() {
        // 40 is twice the twenty positions 0 to 19 that parse reads, so a change to the layout
        // means changing this value too.
        return 40;
    }

    public static String getChargingStatusText(int status) {
        String str = "";
        // Codes other than 1, 2 and 4, including 0 and 3, match no case and return the empty
        // string.
        switch (status) {
            case 1:
                str = "充电器连接";
                break;
            case 2:
                str = "充电中";
                break;
            case 4:
                str = "充电满";
                break;
        }
        return str;
    }
}
