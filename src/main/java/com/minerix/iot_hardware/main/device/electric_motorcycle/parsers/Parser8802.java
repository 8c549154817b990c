/*
 * Decodes a 6-character 8802 frame into an ElectricMotorcycle8802Bean that holds the electric
 * switch state and the energy consumption rate. A frame of any other length leaves the bean null.
 */
package com.minerix.iot_hardware.main.device.electric_motorcycle.parsers;

import com.minerix.iot_hardware.bean.electric_motorcycle.ElectricMotorcycle8802Bean;

public class Parser8802 extends StatusParser {
    private ElectricMotorcycle8802Bean bean;

    public Parser8802(String rawString) {
        super(rawString);
    }

    @Override
    protected void parse() {
        bean = new ElectricMotorcycle8802Bean();
        int switchStatus = reader.readInt(0, 0);
        // Only the flag at index 0 of the position-0 value is kept.
        bean.setElectricSwitchState(ByteReader.extractBit(switchStatus, 0));
        bean.setEnergyConsumptionRate(reader.readTenths(1, 2));
    }

    @Override
    protected Object getBean() {
        return bean;
    }

    public ElectricMotorcycle8802Bean getStatus() {
        return bean;
    }

    @Override
    protected int getFrameLength() {
        // Six is twice the three positions 0 to 2 that parse reads.
        return 6;
    }
}
