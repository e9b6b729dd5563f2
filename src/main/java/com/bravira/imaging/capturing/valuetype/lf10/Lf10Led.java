/*
 * LED selectors whose codes step by 0x100, so the index sits in the second byte and the low byte
 * stays zero. STATUS is 0x0000 and ROLL is 0x0B00.
 */
package com.bravira.imaging.capturing.valuetype.lf10;

public enum Lf10Led {

	STATUS(0x0000),

	LEFT_LITTLE(0x0100),

	LEFT_RING(0x0200),

	LEFT_MIDDLE(0x0300),

	LEFT_INDEX(0x0400),

	LEFT_THUMB(0x0500),

	RIGHT_THUMB(0x0600),

	RIGHT_INDEX(0x0700),

	RIGHT_MIDDLE(0x0800),

	RIGHT_RING(0x0900),

	RIGHT_LITTLE(0x0A00),

	ROLL(0x0B00),

	;

	private final int value;

	private Lf10Led(int value) {
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}

}
