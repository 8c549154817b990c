/*
 * Splits bytes 0 and 1 of a status frame into five bit-field settings, each built by ParsedField
 * from a byte, a mask, a shift and a key-to-label table. The resulting list is stored on an
 * ElectricMotorcycle8807Bean.
 */
package com.minerix.iot_hardware.main.device.electric_motorcycle.parsers;

import com.minerix.iot_hardware.bean.MyIntegerStrMapDataBean;
import com.minerix.iot_hardware.bean.electric_motorcycle.ElectricMotorcycle8807Bean;

import java.util.ArrayList;
import java.util.List;

public class Motorcycle8807Parser extends StatusParser {
	/**
	 * Rows match the first four settings in order: row 0 holds sensitivity levels and rows 1–3
	 * hold sound types. Each row pairs by index with keys 1–5.
	 */
	public static final String[][] labels = {
			{ "最低灵敏度", "低灵敏度", "中等灵敏度", "高灵敏度", "最高灵敏度" },
			{ "声音类型1", "声音类型2", "声音类型3", "声音类型4", "声音类型5" },
			{ "声音类型1", "声音类型2", "声音类型3", "声音类型4", "声音类型5" },
			{ "声音类型1", "声音类型2", "声音类型3", "声音类型4", "声音类型5" } };
	private ElectricMotorcycle8807Bean bean;

	public Motorcycle8807Parser(String value) {
		super(value);
	}

	@Override protected void parse() {
		// Despite the names, these hold whole bytes 0 and 1, not single bits.
		int bit1 = reader.readInt(0, 0);
		int bit2 = reader.readInt(1, 1);

		bean = new ElectricMotorcycle8807Bean();
		List<MyIntegerStrMapDataBean> tmp = new ArrayList<>();
		// Byte 1, bits 1–3: for byte 0x2B, (43 >> 1) & 7 = 5, which selects the key-5 label.
		tmp.add(ParsedField.create(bit2, labels[0], new int[] { 1, 2, 3, 4, 5 }, 0x7, 1));
		// Byte 0 carries two sound settings, the low nibble here and the high nibble on the next
		// line.
		tmp.add(ParsedField.create(bit1, labels[1], new int[] { 1, 2, 3, 4, 5 }, 0xF, 0));
		tmp.add(ParsedField.create(bit1, labels[2], new int[] { 1, 2, 3, 4, 5 }, 0xF, 4));
		// Byte 1, bits 4–7; together with bits 1–3 above and bit 0 below, every bit of byte 1 is
		// used.
		tmp.add(ParsedField.create(bit2, labels[3], new int[] { 1, 2, 3, 4, 5 }, 0xF, 4));
		// Bit 0 of byte 1 is an off/on flag keyed 0 and 1.
		tmp.add(ParsedField.create(bit2, new String[] { "关闭", "打开" }, new int[] { 0, 1 }, 1, 0));
		bean.setFullCarSettings(tmp);
	}

	@Override protected Object getBean() {
		return bean;
	}

	public ElectricMotorcycle8807Bean get8807Bean() {
		return bean;
	}

	@Override protected int getFrameLength() {
		return 4;
	}

}
