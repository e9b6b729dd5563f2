/*
 * One bit per LED, from bit 16 (STATUS, 0x010000) to bit 27 (ROLL, 0x8000000). Distinct entries
 * can therefore be OR-ed into one int mask without overlap, in the same order as Lf10Led.
 */
package com.bravira.imaging.capturing.valuetype.lf10;

public enum Lf10MultiLed {

	STATUS(0x010000),

	LEFT_LITTLE(0x020000),

	LEFT_RING(0x040000),

	LEFT_MIDDLE(0x080000),

	LEFT_INDEX(0x100000),

	LEFT_THUMB(0x200000),

	RIGHT_THUMB(0x400000),

	RIGHT_INDEX(0x800000),

	RIGHT_MIDDLE(0x1000000),

	RIGHT_RING(0x2000000),

	RIGHT_LITTLE(0x4000000),

	ROLL(0x8000000),

	;

	private final int value;

	private Lf10MultiLed(int value) {
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}

}
