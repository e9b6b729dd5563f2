package com.bravira.imaging.capturing.valuetype;

/**
 * Defines the frame information types.
 */
public enum FrameInfoTypes {

	/**
	 * Provides liveness information.
	 */
	E_LIFENESS_INFO(0),

	/**
	 * Provides liveness information, second variant.
	 */
	E_LIFENESS_INFO_1(1),

	;

	private final int value;

	private FrameInfoTypes(int value) {
		this.value = value;
	}

	/**
	 * Returns the explicit code, 0 or 1, which stays the same if the constants are reordered.
	 */
	public int getValue() {
		return this.value;
	}

}
