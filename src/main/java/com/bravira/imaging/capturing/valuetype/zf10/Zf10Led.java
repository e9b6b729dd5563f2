/*
 * Ten finger LED selectors whose codes step by 0x100, from LEFT_LITTLE at 0x0000 to RIGHT_LITTLE
 * at 0x0900. The index sits in the second byte.
 */
package com.bravira.imaging.capturing.valuetype.zf10;

public enum Zf10Led {

	LEFT_LITTLE(0x0000),

	LEFT_RING(0x0100),

	LEFT_MIDDLE(0x0200),

	LEFT_INDEX(0x0300),

	LEFT_THUMB(0x0400),

	RIGHT_THUMB(0x0500),

	RIGHT_INDEX(0x0600),

	RIGHT_MIDDLE(0x0700),

	RIGHT_RING(0x0800),

	RIGHT_LITTLE(0x0900),

	;

	private final int value;

	private Zf10Led(int value) {
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}

}
