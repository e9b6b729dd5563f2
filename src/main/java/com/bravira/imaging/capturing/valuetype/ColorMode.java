package com.bravira.imaging.capturing.valuetype;

/**
 * Codes run 0 to 4. getValue returns the code, not the ordinal.
 */
public enum ColorMode {

	/**
	 * 8 bit Grayscale
	 */
	GRAY_8(0),

	/**
	 * RAW RGB 3x8
	 */
	RGB_8(1),

	/**
	 * RAW RGB 3x16
	 */
	RGB_16(2),

	/**
	 * RGB 24 bit
	 */
	RGB_24(3),

	/**
	 * RGB 32 bit
	 */
	RGB_32(4),

	;

	private final int value;

	private ColorMode(int value) {
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}

}
