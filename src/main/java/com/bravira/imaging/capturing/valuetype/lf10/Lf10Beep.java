/*
 * Three beep constants, each carrying a fixed integer code exposed through getValue.
 */
package com.bravira.imaging.capturing.valuetype.lf10;

public enum Lf10Beep {

	BEEP_LOW(15_990_884),

	BEEP_MID(12_845_156),

	BEEP_HIGH(10_748_004),

	;

	private final int value;

	private Lf10Beep(int value) {
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}

}
