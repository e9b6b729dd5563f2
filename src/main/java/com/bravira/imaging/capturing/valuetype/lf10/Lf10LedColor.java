/*
 * Eight colour codes, 0x00 to 0x07, each fitting in three bits. OFF is zero.
 */
package com.bravira.imaging.capturing.valuetype.lf10;

public enum Lf10LedColor {

	OFF(0x00),

	RED(0x01),

	GREEN(0x02),

	YELLOW(0x03),

	BLUE(0x04),

	PINK(0x05),

	VIOLET(0x06),

	ORANGE(0x07),

	;

	private final int value;

	private Lf10LedColor(int value) {
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}

}
