package com.bravira.imaging.capturing.cwrap.vctypes;

/**
 * @layer Java
 * 
 * VCAP3 Types
 */

public interface BraviraVC3Types {
	/**
	 * This sets the size of every inline string array in the vctypes structures. Changing it
	 * shifts every field that follows those arrays and breaks the native layout.
	 */
	public static final int DRM_VC3_STRING_MAX_LEN 				= 255;
	/**
	 * Capture events are sequential codes from 1 to 5, not bit masks.
	 */
	public static final int DRM_VC3_CAPTURE_START_EVENT 		= 0x01;
	public static final int DRM_VC3_CAPTURE_STOP_EVENT 			= 0x02;
	public static final int DRM_VC3_CAPTURE_IMAGE_EVENT 		= 0x03;
	public static final int DRM_VC3_CAPTURE_DETECTED_EVENT 		= 0x04;
	public static final int DRM_VC3_CAPTURE_ERROR_EVENT 		= 0x05;	
	/**
	 * Data format, biometric and payload types all reuse the value 1, so the field a value is read
	 * from decides its meaning.
	 */
	public static final int DRM_VC3_DATA_FORMAT_IMAGE 			= 0x01;
	public static final int DRM_VC3_DATA_FORMAT_IMAGE_BITMAPINFOHEADER = 0x02;
	public static final int DRM_VC3_BIOMETRICDATA_FINGER 		= 0x01;
	public static final int DRM_VC3_PAYLOAD_LIVELINESS_TYPE 	= 0x01;
	public static final int DRM_VC3_PAYLOAD_ERROR_TYPE 			= 0x02;	
//limiting condition types
	public static final int DRMVC3_FEATURE_LIMITING_COND_NON	= 0x00;				// no restrictions
	public static final int DRMVC3_FEATURE_LIMITING_COND_MAXMIN = 0x01;				// Values Maximum,Minimum of int type
	
//Custum Features	
	public static final int DRMVC3_FEATURE_UNIT_CHANNEL_COUNT 				= 0x03;		// Integer ->Cameher count ( writable, read only (depends on the unit))
	/**
	 * Feature IDs share values with ePropertyIDs in Dermalogvcdefs. For example, 0x0A is both
	 * DRMVC3_FEATURE_LEDS and FG_LEDS (10).
	 */
	public static final int DRMVC3_FEATURE_LIVELINESS_DETECT 				= 0x06;		// bool -> liveliness detect
	
	public static final int DRMVC3_FEATURE_RED_LED 							= 0x07;		// bool -> red led (writable)
	public static final int DRMVC3_FEATURE_GREEN_LED 						= 0x08;		// bool -> green led (writable)
	public static final int DRMVC3_FEATURE_LEDS 							= 0x0A;		// bool ->red and green led (writable)
	public static final int DRMVC3_FEATURE_FAKE_THRESHOLD 					= 0x0C;		// INTEGER ->specifies the threshold for the degrade fake finger detection (writable)

	public static final int DRMVC3_FEATURE_UNIT_LOW_CONTRAST_IMG			= 0x0D;	// BIT_FEATURE, only get

	public static final int DRMVC3_FEATURE_UNIT_BEEPER_DATA					= 0x14;
	public static final int DRMVC3_FEATURE_AUTO_CAPTURE_BEEP				= 0x15;
	public static final int DRMVC3_FEATURE_USE_FAST_PREVIEW_MASK			= 0x16;
	public static final int DRMVC3_FEATURE_ROTATE_AND_CROP_ROLLED_IMAGE		= 0x17;
	public static final int DRMVC3_FEATURE_SIGNATURE_FILTER_SIGMA			= 0x18;
	public static final int DRMVC3_FEATURE_SIGNATURE_DETECT_TIME			= 0x19;
	public static final int DRMVC3_FEATURE_SIGNATURE_SENSOR_MODE			= 0x1A;		// obsolete
	public static final int DRMVC3_FEATURE_RESET_IMAGE			=	0x1B;
	public static final int DRMVC3_FEATURE_DESIRED_WIDTH		=	0x1C;
	public static final int DRMVC3_FEATURE_DESIRED_HEIGHT		=	0x1D;
	public static final int DRMVC3_FEATURE_AUTO_CROP_SIGNATURE	=	0x1E;		// obsolete
	public static final int DRMVC3_BUTTON_LEFT_STATE			=	0x1F;		// returns state of left button
	public static final int DRMVC3_BUTTON_RIGHT_STATE			=	0x20;		// returns state of right button
	// to turn Average Liveness Score mode on or off in the captureed images. If the attribute is set to 1 then liveness detect must also be set to 1.
	// you cannot tune it here, see all tuneable parameter: DETECTION_FINGER_PAR {FFD_TO,ISODATA_OFFSET,NO_OF_DETECTION_AREA,ISODATA_VALUE_OFFSET}
	public static final int	DRMVC3_AVERAGE_LIVENESS_SCORE_MODE			=	0x21;
	
	/**
	 * IDs jump from 0x21 to 0x32, and no constant here uses the values in between.
	 */
	public static final int DRMVC3_FEATURE_UNIT_CONTAMINATION_LEVEL			= 0x32;		// INt To take the Contamination Level (writable) parameters like threshold for Contamination Level.
	public static final int DRMVC3_FEATURE_UNIT_CAPTURE_OPTION				= 0x33;		// to capture option like rolled mode and non rolled mode (writable) not used for capture mode now. 

	public static final int DRMVC3_FEATURE_UNIT_DISPLAY_DATA				= 0x34;		// To show information like Version and Serial number to display in the XEtension dialogue 
	public static final int DRMVC3_FEATURE_UNIT_SET_NEW_AUTHORIZATION_CODE	= 0x35;	
	public static final int DRMVC3_FEATURE_UNIT_SECRET_7BYTES				= 0x36;	
	public static final int DRMVC3_FEATURE_DATA_IMAGE_FORMAT					= 0x37;	
	
//Unit capture options
	public static final int DRM_VC3_UNIT_SINGLE_FINGER_PRINT 			= 0x01;
	/**
	 * Together with SINGLE_FINGER_PRINT above, each option is one bit, so options combine: single
	 * plus rolled is 0x01 | 0x08 = 0x09.
	 */
	public static final int DRM_VC3_UNIT_FOUR_FINGER_PRINT 				= 0x02;
	public static final int DRM_VC3_UNIT_THUMBS_FINGERS_PRINT 			= 0x04;
	public static final int DRM_VC3_UNIT_ROLLED_FINGER_PRINT 			= 0x08;
	public static final int DRM_VC3_UNIT_PREVIEW_FINGER_PRINT 			= 0x10;
	public static final int DRM_VC3_UNIT_DETECTION_FINGER_PRINT 		= 0x20;
	public static final int DRM_VC3_UNIT_SIGNATURE 						= 0x40;	
}
