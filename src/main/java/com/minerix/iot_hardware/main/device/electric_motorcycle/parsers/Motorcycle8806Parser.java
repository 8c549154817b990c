/*
 * Parses a status frame into an ElectricMotorcycle8806Bean, with byte 0 as remaining battery and
 * byte 1 as charging status. A static helper turns that status into display text.
 */
package com.minerix.iot_hardware.main.device.electric_motorcycle.parsers;

import com.minerix.iot_hardware.bean.electric_motorcycle.ElectricMotorcycle8806Bean;

public class Motorcycle8806Parser extends StatusParser {
	private ElectricMotorcycle8806Bean bean;

	public Motorcycle8806Parser(String value) {
		super(value);
	}

	@Override protected void parse() {
		bean = new ElectricMotorcycle8806Bean();
		bean.setRemainingBattery(reader.readInt(0, 0));
		bean.setChargingStatus(reader.readInt(1, 1));
	}

	@Override protected Object getBean() {
		return bean;
	}

	public ElectricMotorcycle8806Bean get8806Bean() {
		return bean;
	}

	public static String chargingStatusText(ElectricMotorcycle8806Bean bean) {
		// Only status 1 counts as charging; 0, 2 or any other value shows the not-charging text.
		return bean.getChargingStatus() == 1 ? "充电" : "没有充电";
	}

	@Override protected int getFrameLength() {
		return 4;
	}

}
