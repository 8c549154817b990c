/*
 * Reads numbers from a hex-encoded frame held as a String, where byte n takes characters 2n and
 * 2n+1. It offers plain, scaled and offset reads. Static bit helpers then split those numbers into
 * fields for the parsers.
 */
package com.minerix.iot_hardware.main.device.electric_motorcycle.parsers;

public class ByteReader {
	// Reads the bytes from..to (inclusive) of a hex string as one number
	public static int parseHex(String hex, int from, int to) {
		// Byte indexes become character indexes, so from=1, to=2 selects characters 2 to 5, four
		// hex digits read big-endian.
		int start = from * 2;
		int end = (to + 1) * 2;
		String str = hex.substring(start, end);
		return Integer.parseInt(str, 16);
	}

	public String hexSlice(int from, int to) {
		return value.substring(from * 2, (to + 1) * 2);
	}

	private String value;

	public ByteReader(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public float readTenths(int from, int to) {
		return readScaled(from, to, 0.1f, 0);
	}

	public int readCelsius(int from, int to) {
		// The cast truncates toward zero, and the fixed 40 offset maps raw 0x41 (65) to 25.
		return (int) readScaled(from, to, 1f, 40);
	}

	public float readOffset(int from, int to, int offset) {
		return readScaled(from, to, 1f, offset);
	}

	public float readScaled(int from, int to, float scale, int offset) {
		// Scaling comes before the offset: readScaled(0, 0, 0.1f, 0) on "FA" gives 0.1 × 250 =
		// 25.0.
		return scale * parseHex(value, from, to) - offset;
	}

	public int readInt(int from, int to) {
		return parseHex(value, from, to);
	}

	public static int extractBits(int value, int rightShiftBits, int andBits) {
		// The shift comes before the mask: extractBits(0xB4, 4, 0xF) gives 0xB, which is 11.
		return (value >> rightShiftBits) & andBits;
	}

	public static int extractBit(int value, int rightShiftBits) {
		return extractBits(value, rightShiftBits, 1);
	}
}
