/*
 * Parses a status frame into an ElectricMotorcycle8805Bean, with bytes 0–1 as the charge count and
 * byte 2 as the battery health degree.
 */
package com.minerix.iot_hardware.main.device.electric_motorcycle.parsers;

import com.minerix.iot_hardware.bean.electric_motorcycle.ElectricMotorcycle8805Bean;

public class Motorcycle8805Parser extends StatusParser {
	private ElectricMotorcycle8805Bean bean;

	public Motorcycle8805Parser(String value) {
		super(value);
	}

	@Override protected void parse() {
		bean = new ElectricMotorcycle8805Bean();
		// Both bytes are read as one number, so hex "0102" gives 258.
		bean.setChargeCounts(reader.readInt(0, 1));
		bean.setBatteryHealthDegree(reader.readInt(2, 2));
	}

	@Override protected Object getBean() {
		return bean;
	}

	public ElectricMotorcycle8805Bean get8805Bean() {
		return bean;
	}

	@Override protected int getFrameLength() {
		return 6;
	}

}
