/*
 * Runs the shared device jobs on FG_ZF1, opened by unit number, where the module's interface
 * yields a DeviceImpl. It adds the checks this implementation passes: low-contrast warnings, the
 * lists of capture modes, properties and dialogs, and reading the keys that are held.
 */
package com.bravira.imaging.capturing;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravira.common.exception.BraviraException;
import com.bravira.imaging.capturing.cwrap.vcdefs.Dermalogvcdefs;
import com.bravira.imaging.capturing.valuetype.CaptureMode;
import com.bravira.imaging.capturing.valuetype.DeviceIdentity;
import com.bravira.imaging.capturing.valuetype.DialogType;
import com.bravira.imaging.capturing.valuetype.PropertyType;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The frame-grabber device (DeviceImpl, VC3v1) on FG_ZF1, whose module has interface version
 * 0x0101.
 */
class FrameGrabberDeviceTest extends DeviceJobsTest {

	@Override
	Device open() throws BraviraException {
		Device device = DeviceManager.getDevice(DeviceIdentity.FG_ZF1, 1);
		assertTrue(device instanceof DeviceImpl);
		return device;
	}

	@Override
	DeviceIdentity identity() {
		return DeviceIdentity.FG_ZF1;
	}

	@Override
	String serial(int unit) {
		// Serials are the prefix plus a single digit, so this holds only for units 1 to 9.
		return "ZF1-000" + unit;
	}

	@Override
	List<String> liveCaptureHeard() {
		// The order in which a PLAIN_FINGER capture with OK held delivers its callbacks here:
		// start, a device event, the image pair, the detect pair and finally stop.
		return Arrays.asList("start", "event 100 16384", "image 1", "imageEx", "detect 1", "detectEx", "stop");
	}

	@Test
	void lowContrastReachesTheWarningListener() throws Exception {
		Sensor.finger(Sensor.LOW_CONTRAST);
		// In LIVE_IMAGE mode a low-contrast frame gives a warning before the image and no detect,
		// and the frames still match the step-2 finger.
		Recorder recorder = capture(CaptureMode.LIVE_IMAGE);

		assertEquals(Arrays.asList("start", "warning low contrast image", "image 1", "imageEx"), recorder.heard);
		recorder.assertFrames(Sensor.LOW_CONTRAST);
	}

	@Test
	void captureModesAreTheDetections() throws Exception {
		assertArrayEquals(new CaptureMode[] { CaptureMode.LIVE_IMAGE, CaptureMode.PLAIN_FINGER,
				CaptureMode.ROLLED_FINGER, CaptureMode.PREVIEW_IMAGE }, device.getCaptureModes());

		device.setCaptureMode(CaptureMode.ROLLED_FINGER);
		assertEquals(CaptureMode.ROLLED_FINGER, device.getCaptureMode());
	}

	@Test
	void propertiesIncludeTheKeys() throws Exception {
		assertArrayEquals(new PropertyType[] { PropertyType.FG_MAX_CHANNEL, PropertyType.FG_FAKE_DETECT,
				PropertyType.FG_RED_LED, PropertyType.FG_GREEN_LED, PropertyType.FG_KEY, PropertyType.FG_LEDS,
				PropertyType.FG_FAKE_THRESHOLD, PropertyType.FG_LOW_CONTRAST_IMG, PropertyType.FG_BEEP },
				device.getAvailableProperties());

		// Two keys are held at once, and FG_KEY reads them back as one combined mask.
		Sensor.keys(Dermalogvcdefs.DRM_VC3_KEY_1 | Dermalogvcdefs.DRM_VC3_KEY_OK);
		assertEquals(16386, device.getProperty(PropertyType.FG_KEY));
	}

	@Test
	void listedDialogsShow() throws Exception {
		assertArrayEquals(new DialogType[] { DialogType.VIDEO_SOURCE_DLG, DialogType.IMAGE_FORMAT_DLG },
				device.getAvailableDialogs());
		device.showDialog(DialogType.IMAGE_FORMAT_DLG);
		// Only the dialogs that getAvailableDialogs lists can be shown; the unlisted video format
		// dialog throws.
		assertThrows(BraviraException.class, () -> device.showDialog(DialogType.VIDEO_FORMAT_DLG));
	}
}
