/*
 * Capture modes, each tied to a fixed integer code read back through getValue. The codes run from
 * 0 to 26 with no gaps, in declaration order.
 */
package com.bravira.imaging.capturing.valuetype;

public enum CaptureMode {

	LIVE_IMAGE(0),

	PLAIN_FINGER(1),

	ROLLED_FINGER(2),

	FAST_PLAIN_FINGER(3),

	PREVIEW_IMAGE(4),

	PREVIEW_IMAGE_AUTO_DETECT(5),

	SLAP_FINGER_LFOUR(6),

	SLAP_FINGER_RFOUR(7),

	SLAP_FINGER_THUMBS(8),

	SLAP_FINGER_LTHUMB(9),

	SLAP_FINGER_RTHUMB(10),

	SLAP_HAND(11),

	ROLLED_FINGER_LTHUMB(12),

	ROLLED_FINGER_LINDEX(13),

	ROLLED_FINGER_LMIDDLE(14),

	ROLLED_FINGER_LRING(15),

	ROLLED_FINGER_LLITTLE(16),

	ROLLED_FINGER_RTHUMB(17),

	ROLLED_FINGER_RINDEX(18),

	ROLLED_FINGER_RMIDDLE(19),

	ROLLED_FINGER_RRING(20),

	ROLLED_FINGER_RLITTLE(21),

	SLAP_HAND_LPALM(22),

	SLAP_HAND_RPALM(23),

	WRITER_PALM_LEFT(24),

	WRITER_PALM_RIGHT(25),

	SIGNATURE_IMAGE(26),

	;

	private final int value;

	private CaptureMode(int value) {
		this.value = value;
	}

	/**
	 * Returns the stored code, not ordinal(), so reordering the constants would leave every code
	 * unchanged.
	 */
	public int getValue() {
		return this.value;
	}

}
