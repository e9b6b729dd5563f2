/*
 * A single beep constant whose code is zero, exposed through getValue.
 */
package com.bravira.imaging.capturing.valuetype.zf10;

public enum Zf10Beep {

	BEEP(0x0000),

	;

	private final int value;

	private Zf10Beep(int value) {
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}

}
