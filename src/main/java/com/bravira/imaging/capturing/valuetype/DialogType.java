package com.bravira.imaging.capturing.valuetype;

/**
 * Dialog identifiers, the ids of Dermalogvcdefs.eDlgIDs. Codes run 0 to 2 with no gaps, so a
 * code is also the ordinal.
 */
public enum DialogType {

	/**
	 * video source dialog
	 */
	VIDEO_SOURCE_DLG(0),

	/**
	 * video format dialog
	 */
	VIDEO_FORMAT_DLG(1),

	/**
	 * fg property image format dialog
	 */
	IMAGE_FORMAT_DLG(2),

	;

	private final int value;

	private DialogType(int value) {
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}

}
