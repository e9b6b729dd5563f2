/*
 * Runs the inherited device test suite against the FG_LF10 unit device and adds checks specific to
 * units. The four overridden hooks supply what the base class needs: how to open the device, its
 * identity, the serial number of each unit and the list of events expected during a live capture.
 * The tests added here pin the unit's capture modes, its properties and the absence of dialogs.
 */
package com.bravira.imaging.capturing;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravira.common.exception.BraviraException;
import com.bravira.imaging.capturing.valuetype.CaptureMode;
import com.bravira.imaging.capturing.valuetype.DeviceIdentity;
import com.bravira.imaging.capturing.valuetype.DialogType;
import com.bravira.imaging.capturing.valuetype.PropertyType;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The module/unit device (DeviceUnitImpl, VC3v2) on FG_LF10, whose first unit has the capture
 * options 0x39.
 */
class UnitDeviceTest extends DeviceJobsTest {

	@Override
	Device open() throws BraviraException {
		// The check below makes every inherited test fail early unless the manager hands back the
		// unit implementation.
		Device device = DeviceManager.getDevice(DeviceIdentity.FG_LF10);
		assertTrue(device instanceof DeviceUnitImpl);
		return device;
	}

	@Override
	DeviceIdentity identity() {
		return DeviceIdentity.FG_LF10;
	}

	@Override
	String serial(int unit) {
		// Example: unit 1 gives "LF10-0001".
		return "LF10-000" + unit;
	}

	@Override
	List<String> liveCaptureHeard() {
		// The inherited live-capture test compares against this list; it includes the event with
		// its two numbers and the image and detect callbacks.
		return Arrays.asList("start", "event 53 100", "imageEx", "image 1", "detectEx", "detect 1", "stop");
	}

	@Override
	@Test
	void noFingerReachesTheErrorListener() throws Exception {
		// The base check runs first, then the unit-specific rule that capture must still be
		// stopped explicitly.
		super.noFingerReachesTheErrorListener();
		// a unit's capture stays running after the error until it is stopped
		assertTrue(device.isCapturing());
		device.stop();
		assertFalse(device.isCapturing());
	}

	@Test
	void captureModesFollowTheCaptureOptions() throws Exception {
		// Exactly these five modes, in this order.
		assertArrayEquals(new CaptureMode[] { CaptureMode.LIVE_IMAGE, CaptureMode.PLAIN_FINGER,
				CaptureMode.ROLLED_FINGER, CaptureMode.PREVIEW_IMAGE, CaptureMode.PREVIEW_IMAGE_AUTO_DETECT },
				device.getCaptureModes());

		device.setCaptureMode(CaptureMode.ROLLED_FINGER);
		assertEquals(CaptureMode.ROLLED_FINGER, device.getCaptureMode());
		// SIGNATURE_IMAGE is not among the modes, and afterwards the mode reads
		// PREVIEW_IMAGE_AUTO_DETECT rather than the ROLLED_FINGER set just before.
		device.setCaptureMode(CaptureMode.SIGNATURE_IMAGE);
		assertEquals(CaptureMode.PREVIEW_IMAGE_AUTO_DETECT, device.getCaptureMode());
	}

	@Test
	void propertiesAreTheUnitsFeatures() throws Exception {
		// Eight properties, compared in this exact order.
		assertArrayEquals(new PropertyType[] { PropertyType.FG_MAX_CHANNEL, PropertyType.FG_FAKE_DETECT,
				PropertyType.FG_RED_LED, PropertyType.FG_GREEN_LED, PropertyType.FG_LEDS,
				PropertyType.FG_FAKE_THRESHOLD, PropertyType.FG_LOW_CONTRAST_IMG, PropertyType.FG_BEEP },
				device.getAvailableProperties());
	}

	@Test
	void unitsHaveNoDialogs() throws Exception {
		assertArrayEquals(new DialogType[0], device.getAvailableDialogs());
		// With no dialogs available, asking for any dialog must throw.
		assertThrows(BraviraException.class, () -> device.showDialog(DialogType.VIDEO_SOURCE_DLG));
	}
}
