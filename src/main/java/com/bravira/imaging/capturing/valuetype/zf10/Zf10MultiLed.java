/*
 * One bit per finger LED, from bit 16 (LEFT_LITTLE, 0x010000) to bit 25 (RIGHT_LITTLE, 0x2000000).
 * Distinct entries can therefore be OR-ed into one mask.
 */
package com.bravira.imaging.capturing.valuetype.zf10;

public enum Zf10MultiLed {

	LEFT_LITTLE(0x010000),

	LEFT_RING(0x020000),

	LEFT_MIDDLE(0x040000),

	LEFT_INDEX(0x080000),

	LEFT_THUMB(0x100000),

	RIGHT_THUMB(0x200000),

	RIGHT_INDEX(0x400000),

	RIGHT_MIDDLE(0x800000),

	RIGHT_RING(0x1000000),

	RIGHT_LITTLE(0x2000000),

	;

	private final int value;

	private Zf10MultiLed(int value) {
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}

}
