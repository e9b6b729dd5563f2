package com.bravira.imaging.capturing.valuetype;

/**
 * Camera identifiers, the ids of Dermalogvcdefs.eCameraIDs. Codes run 0 to 9 with no gaps, so a
 * code is also the ordinal.
 */
public enum CameraType {

	NO_CAMERA(0),

	CHIP(1),

	R3(2),

	DSP1(3),

	P3_USB(4),

	R3_USB(5),

	P3(6),

	V300_USB(7),

	INTERN_CAMERA(8),

	V300(9),

	;

	private final int value;

	private CameraType(int value) {
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}

}
