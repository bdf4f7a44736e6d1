package com.solbelor.codec.number;

/**
 * Encodes an int of the save as a masked base-36 text, and back.
 */
public final class IntCodec {

	private static final int MASK = 0x5D3A7C91;

	public static String encode(int value) {
		return Integer.toString(value ^ MASK, 36);
	}

	public static int decode(String text) {
		return Integer.parseInt(text, 36) ^ MASK;
	}
}
