package com.bravira.imaging.capturing.cwrap.vcdefs;

/**
 * @layer Java
 *
 * These are Bravira library defines.
 * All what is done here, it's only finger print capture functionality.
 * For Java people it look like fingerprint capture has nothing to do with
 * signature capture. For some fingerprint hardware it might be the same hardware,
 * but it's looks like a completely different application.
 */

public interface Dermalogvcdefs {
	
	//key bit masks
	final int DRM_VC3_KEY_0 		= 1;
	/**
	 * Each key, starting with KEY_0 = 1, owns one bit, so one key state can hold several keys at
	 * once: KEY_1 | KEY_OK = 2 | 16384 = 16386. Test a key with (state & mask) != 0. SAVE is bit
	 * 16, so these masks need more than 16 bits.
	 */
	final int DRM_VC3_KEY_1 		= 2;
	final int DRM_VC3_KEY_2 		= 4;
	final int DRM_VC3_KEY_3 		= 8;
	final int DRM_VC3_KEY_4 		= 16;
	final int DRM_VC3_KEY_5 		= 32;
	final int DRM_VC3_KEY_6 		= 64;
	final int DRM_VC3_KEY_7 		= 128;
	final int DRM_VC3_KEY_8 		= 256;
	final int DRM_VC3_KEY_9 		= 512;
	final int DRM_VC3_KEY_UP 		= 1024;
	final int DRM_VC3_KEY_DOWN 		= 2048;
	final int DRM_VC3_KEY_RIGHT 	= 4096;
	final int DRM_VC3_KEY_LEFT 		= 8192;
	final int DRM_VC3_KEY_OK 		= 16384;
	final int DRM_VC3_KEY_CANCEL 	= 32768;
	final int DRM_VC3_KEY_SAVE 		= 65536;
	
	//frame info identifiers
	public interface eFrameInfoIDs {
		/**
		 * These are plain sequential IDs, not bit masks. Like every constant in these interfaces
		 * they are implicitly public static final compile-time constants, so callers inline the
		 * value and must be recompiled if it changes.
		 */
		final int E_LIFENESS_INFO = 0;
		final int E_LIFENESS_INFO_1 = 1;			
	}
	
	//dialog identifiers
	public interface eDlgIDs {
		//video source dialog
		final int VIDEO_SOURCE_DLG = 0;
		//video format dialog
		final int VIDEO_FORMAT_DLG = 1;
		//fg property image format dialog
		final int IMAGE_FORMAT_DLG = 2;
	}
	
	/**
	 * Event IDs start at 100, so they stay apart from the small IDs of the unit-specific event
	 * groups below.
	 */
	public interface E_FG_COMMON_EVENTS {

		final int DRM_VC_E_KEYPAD		= 100;	// this event notifies you, that a button is pressed, this are IDs from old VideoCAP 2.x
		final int DRM_VC_E_FOOTSWITCH	= 101;	// this event notifies you, that the footswitch is pressed, your call back is called 
												// every time the signal is changed, due to this information,
												// you can also use the footswitch as input device to other programs
	}
	
//PLS1 unique frame information
	public interface eFG_PLS1_Events {
		/**
		 * PLS1_FAKE_FINGER and C1_CLEAN_UP are both 0, so the ID alone does not tell which unit's
		 * event it is.
		 */
		final int PLS1_FAKE_FINGER      = 0;	   // this event tells you that a fake finger has been detected
	}	

//C1 unique frame information
	public interface eFG_C1_Events {
		final int C1_CLEAN_UP      = 0;	  // return restore type of current clean up filter
	}
	
	//property identifiers
	public interface ePropertyIDs {
		/**
		 * Several IDs share their value with a DRMVC3_FEATURE_ constant in BraviraVC3Types.
		 * FG_RED_LED and DRMVC3_FEATURE_RED_LED are both 7, and FG_BEEP and
		 * DRMVC3_FEATURE_UNIT_BEEPER_DATA are both 0x14 (20).
		 */
		final int FG_BRIGHTNESS 			= 0;
		final int FG_CONTRAST 				= 1;
		final int FG_HUE 					= 2;
		final int FG_MAX_CHANNEL 			= 3;
		final int FG_EEPROM_SIZE 			= 4;
		final int FG_HWND 					= 5;
		final int FG_FAKE_DETECT 			= 6;		///@brief enable/disable fake finger detection
		final int FG_RED_LED 				= 7;		///@brief drives the red LED
		final int FG_GREEN_LED 				= 8;		///@brief drives the green LED
		final int FG_KEY 					= 9;		///@brief returns the currently pressed key
		final int FG_LEDS 					= 10;		///@brief drives the red and green LED
		final int FG_AUTO_DETECT 			= 11;		///@brief setup PS auto detection
		final int FG_FAKE_THRESHOLD 		= 12;		///@brief defines the threshold for degratic fake finger detection
		final int FG_LOW_CONTRAST_IMG    	= 13;		///@brief returns information that is too less contrast
														//get only !, this value is unsing for checking finger compatibility 
		final int FG_FOOTSWITCH 			= 14;		///@brief returns the current state of the footswitc
		final int FG_AUTO_FOCUS 			= 15;		///@brief autofocus support
		final int FG_ZOOM_FACTOR 			= 16;		///@brief zoom factor, adjust optic setting
		final int FG_ZOOM_FACTOR_BASE 		= 17;
		final int FG_ZOOM_FACTOR_MANTISSA 	= 18;
		final int FG_SINGLE_IMAGE_RESOULUTION 	= 19;	///@brief sets and gets the actual single image resolution example: 480x640
		final int FG_BEEP 						= 20;	///@brief controls internal beeper
		final int FG_AUTO_CAPTURE_BEEP 			= 21;	///@brief control internal beeper used in the auto capture mode
	}
	
	//filter identifiers
	public interface eFilterIDs {
		final int NO_FILTER 				= 0;
		final int BG_CLEAN_UP_FILTER 		= 1;
	}
	
	//capture mode identifiers
	public interface eCaptureModeIDs {
		final int LIVE_IMAGE 				= 0;
		final int PLAIN_FINGER 				= 1;
		final int ROLLED_FINGER 			= 2;
		final int FAST_PLAIN_FINGER 		= 3;
		final int PREVIEW_IMAGE 			= 4;
		final int PREVIEW_IMAGE_AUTO_DETECT = 5;
		final int SLAP_FINGER_LFOUR 		= 6;
		final int SLAP_FINGER_RFOUR 		= 7;
		final int SLAP_FINGER_THUMBS 		= 8;
		final int SLAP_FINGER_LTHUMB 		= 9;
		final int SLAP_FINGER_RTHUMB 		= 10;
		final int SLAP_HAND 				= 11;
		final int ROLLED_FINGER_LTHUMB 		= 12;
		final int ROLLED_FINGER_LINDEX 		= 13;
		final int ROLLED_FINGER_LMIDDLE 	= 14;
		final int ROLLED_FINGER_LRING 		= 15;
		final int ROLLED_FINGER_LLITTLE 	= 16;
		final int ROLLED_FINGER_RTHUMB 		= 17;
		final int ROLLED_FINGER_RINDEX 		= 18;
		final int ROLLED_FINGER_RMIDDLE 	= 19;
		final int ROLLED_FINGER_RRING 		= 20;
		final int ROLLED_FINGER_RLITTLE 	= 21;
		final int SLAP_HAND_LPALM 			= 22;
		final int SLAP_HAND_RPALM 			= 23;
	}
	
	//color mode identifiers
	public interface eColorModeIDs {
		/**
		 * These are indices, not bit depths: RGB_24 is 3, not 24.
		 */
		final int GRAY_8 = 0;
		final int RGB_8 = 1;
		final int RGB_16 = 2;
		final int RGB_24 = 3;
		final int RGB_32 = 4;
	}
	
	//camera identifiers
	public interface eCameraIDs {
		final int NO_CAMERA 		= 0;
		final int CHIP 				= 1;
		final int R3 				= 2;
		final int DSP1 				= 3;
		final int P3_USB 			= 4;
		final int R3_USB 			= 5;
		final int P3 				= 6;
		final int V300_USB 			= 7;
		final int INTERN_CAMERA 	= 8;
		final int V300 				= 9;
	}
	
	//frame grabber identifiers
	public interface eFGs {
		/**
		 * Values run from 0 to 58 with no gaps and no duplicates, so the next free value is 59.
		 */
		final int FG_FALCON 	= 0;
		final int FG_C1 		= 1;
		final int FG_C2 		= 2;
		final int FG_MVDELTA 	= 3;
		final int FG_P3_USB 	= 4;
		final int FG_HTEC 		= 5;
		final int FG_SGEN 		= 6;
		final int FG_V300_USB 	= 7;
		final int FG_VFW 		= 8;
		final int FG_R6 		= 9;
		final int FG_C3 		= 10;
		final int FG_TST 		= 11;
		final int FG_C4 		= 12;
		final int FG_R3000 		= 13;
		final int FG_R7 		= 14;
		final int FG_P5 		= 15;
		final int FG_P6 		= 16;
		final int FG_S1 		= 17;
		final int FG_LS2_CHECK 	= 18;
		final int FG_PLS1 		= 19;
		final int FG_LS1 		= 20;
		final int FG_PAS1 		= 21;		// Portable Authentication Service 1
		final int FG_LSG 		= 22;		// LSG alias for LS2 -> no difference, they use only different udf to recognize user emulation ...
		final int FG_S2 		= 23;		// Signature pad
		final int FG_ZFC 		= 24;
		final int FG_VF1 		= 25;
		final int FG_VF2 		= 26;
		final int FG_VF3 		= 27;
		final int FG_VF4 		= 28;
		final int FG_VF5 		= 29;
		final int FG_VF6 		= 30;
		final int FG_VF7 		= 31;
		final int FG_VF8 		= 32;
		final int FG_VF9 		= 33;
		final int FG_VF10 		= 34;
		final int FG_ZF2 		= 35;
		final int FG_ZF3 		= 36;
		final int FG_ZF4 		= 37;
		final int FG_ZF5 		= 38;
		final int FG_ZF6 		= 39;
		final int FG_ZF7 		= 40;
		final int FG_ZF8 		= 41;
		final int FG_ZF9 		= 42;
		final int FG_ZF10 		= 43;
		final int FG_LF1 		= 44;
		final int FG_LF2 		= 45;
		final int FG_LF3 		= 46;
		final int FG_LF4 		= 47;
		final int FG_LF5 		= 48;
		final int FG_LF6 		= 49;
		final int FG_LF7 		= 50;
		final int FG_LF8 		= 51;
		final int FG_LF9 		= 52;
		final int FG_LF10 		= 53;
		final int FG_LF 		= 54;
		final int FG_LF1SECURE 	= 55;	// LF1 secure, this version of LF1 possesses an encryption hardware and an SAM card slot
		final int FG_ZF1 		= 56;	// ZFlat
		final int FG_FPS600 	= 57;	// FPS600
		final int FG_TF1 		= 58;	// TwoFingers

	}	
}
