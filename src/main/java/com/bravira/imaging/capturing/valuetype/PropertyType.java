package com.bravira.imaging.capturing.valuetype;

/**
 * Each constant carries an explicit code from 0 to 33 with no gaps. getValue returns that code,
 * not the ordinal, so reordering leaves existing codes unchanged. A new constant needs its own
 * unused code.
 */
public enum PropertyType {

	/**
	 * Brightness of the grabbed images.
	 */
	FG_BRIGHTNESS(0),

	/**
	 * Contrast of the grabbed images.
	 */
	FG_CONTRAST(1),

	/**
	 * Hue of the grabbed images.
	 */
	FG_HUE(2),

	/**
	 * Maximum number of channels that can be Grabbed.
	 */
	FG_MAX_CHANNEL(3),

	/**
	 * Size of onboard EEPROM.
	 */
	FG_EEPROM_SIZE(4),

	/**
	 * Native window handle.
	 */
	FG_HWND(5),

	/**
	 * Enables the fake detection algorithm.
	 */
	FG_FAKE_DETECT(6),

	/**
	 * Controls the Intensity of the red LEDs.
	 */
	FG_RED_LED(7),

	/**
	 * Controls the Intensity of the green LEDs.
	 */
	FG_GREEN_LED(8),

	FG_KEY(9),

	/**
	 * Controls the Intensity of all LEDs.
	 */
	FG_LEDS(10),

	FG_AUTO_DETECT(11),

	/**
	 * Sets the threshold level for fake detection.
	 */
	FG_FAKE_THRESHOLD(12),

	/**
	 * Enables low-contrast images grabbing mode.
	 */
	FG_LOW_CONTRAST_IMG(13),

	/**
	 * Defines output format of an image.
	 */
	FG_IMAGETYPE(14),

	/**
	 * Sets the lens controller into "autofocus" mode.
	 */
	FG_AUTO_FOCUS(15),

	/**
	 * Sets the Zoom factor of the grabbed images.
	 */
	FG_ZOOM_FACTOR(16),

	/**
	 * Zoom factor base.
	 */
	FG_ZOOM_FACTOR_BASE(17),

	/**
	 * Zoom factor mantissa.
	 */
	FG_ZOOM_FACTOR_MANTISSA(18),

	/**
	 * Resolution of single images.
	 */
	FG_SINGLE_IMAGE_RESOULUTION(19),

	/**
	 * Activate beep notification.
	 */
	FG_BEEP(20),

	/**
	 * Activate beep notification on auto capture.
	 */
	FG_AUTO_CAPTURE_BEEP(21),

	/**
	 * Activate Fast Preview with Mask mode.
	 */
	FG_USE_FAST_PREVIEW_MASK(22),

	/**
	 * Rotates and crops the rolled finger image.
	 */
	FG_ROTATE_AND_CROP_ROLLED_IMAGE(23),

	/**
	 * Sets the sigma value of the filter used on signatures.
	 */
	FG_SIGNATURE_FILTER_SIGMA(24),

	/**
	 * Sets the time of signature detect.
	 */
	FG_SIGNATURE_DETECT_TIME(25),

	/**
	 * Sets the signature sensor mode.
	 */
	FG_SIGNATURE_SENSOR_MODE(26),

	/**
	 * Resets the image.
	 */
	FG_RESET_IMAGE(27),

	/**
	 * Gets/Sets the width of the output image.
	 */
	FG_OUTPUT_WIDTH(28),

	/**
	 * Gets/Sets the height of the output image.
	 */
	FG_OUTPUT_HEIGHT(29),

	/**
	 * Enables the autocrop signature output.
	 */
	FG_AUTO_CROP_SIGNATURE(30),

	/**
	 * Gets the left button status.
	 */
	FG_BUTTON_LEFT_STATE(31),

	/**
	 * Gets the right button status.
	 */
	FG_BUTTON_RIGHT_STATE(32),

	/**
	 * Sets/Gets the average liveness score parameter.
	 */
	FG_AVERAGE_LIVENESS_SCORE_MODE(33),

	/**
	 * The next free code after FG_AVERAGE_LIVENESS_SCORE_MODE is 34.
	 */
	;

	private final int value;

	private PropertyType(int value) {
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}

}
