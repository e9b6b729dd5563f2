/*
 * Four colour codes: OFF is zero, and RED, GREEN and YELLOW take 1 to 3.
 */
package com.bravira.imaging.capturing.valuetype.zf10;

public enum Zf10LedColor {

	OFF(0x0000),

	RED(0x0001),

	GREEN(0x0002),

	YELLOW(0x0003),

	;

	private final int value;

	private Zf10LedColor(int value) {
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}

}
