/*
 * Turns one bit field of a raw number into a MyIntegerStrMapDataBean holding the extracted value
 * and a key-to-label map. create wraps fixed arguments in an anonymous subclass and builds at
 * once. Subclasses can instead supply the values through the abstract getters.
 */
package com.minerix.iot_hardware.main.device.electric_motorcycle.parsers;

import android.util.SparseArray;

import com.minerix.iot_hardware.bean.MyIntegerStrMapDataBean;

public abstract class ParsedField {
	public static MyIntegerStrMapDataBean create(final int rawValue, final String[] labels, final int[] keys,
	                                             final int mask, final int shift) {
		return new ParsedField() {
			@Override protected String[] getLabels() {
				return labels;
			}

			@Override protected int[] getKeys() {
				return keys;
			}

			@Override protected int getMask() {
				return mask;
			}

			@Override protected int getShift() {
				return shift;
			}

			@Override protected int getRawValue() {
				return rawValue;
			}
		}.build();
	}

	protected abstract String[] getLabels();

	protected abstract int[] getKeys();

	protected abstract int getMask();

	protected abstract int getShift();

	protected abstract int getRawValue();

	public MyIntegerStrMapDataBean build() {
		int rightShiftBits = getShift();
		int andBits = getMask();
		int rawValue = getRawValue();
		// The shift comes before the mask: raw 0x35 with shift 4 and mask 0xF gives 3.
		int value = ByteReader.extractBits(rawValue, rightShiftBits, andBits);

		int[] keys = getKeys();
		String[] labels = getLabels();
		SparseArray<String> map = new SparseArray<>();

		// Keys and labels pair by index. The loop runs to keys.length, so labels must be at least
		// that long, and a repeated key keeps the last label put.
		for (int i = 0; i < keys.length; i++) {
			map.put(keys[i], labels[i]);
		}

		return new MyIntegerStrMapDataBean(value, map);
	}
}
