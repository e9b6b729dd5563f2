/*
 * Runs the capture jobs that both device kinds share against a device that each subclass opens,
 * checking listener traffic, images, properties, units and liveness. Before each test the sensor
 * files are reset to no keys and a live finger, and the device is opened; after each test it is
 * disposed, so no test sees another's state. Recorder implements every listener and logs what
 * arrives as short strings, keeping images, event data and frame infos for later checks. The tests
 * read those logs right after start with no waiting, so they expect callbacks to have run by the
 * time start returns.
 */
package com.bravira.imaging.capturing;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravira.common.BraviraImage;
import com.bravira.common.exception.BraviraException;
import com.bravira.common.util.DibUtil;
import com.bravira.imaging.capturing.cwrap.vcdefs.Dermalogvcdefs;
import com.bravira.imaging.capturing.cwrap.vcdefs.LIFENESSINFO;
import com.bravira.imaging.capturing.cwrap.vcdefs.LIFENESSINFO_1;
import com.bravira.imaging.capturing.exception.PropertyNotSupportedException;
import com.bravira.imaging.capturing.exception.PropertyReadOnlyException;
import com.bravira.imaging.capturing.exception.PropertyWriteOnlyException;
import com.bravira.imaging.capturing.valuetype.CameraType;
import com.bravira.imaging.capturing.valuetype.CaptureMode;
import com.bravira.imaging.capturing.valuetype.ColorMode;
import com.bravira.imaging.capturing.valuetype.DeviceIdentity;
import com.bravira.imaging.capturing.valuetype.FrameInfoTypes;
import com.bravira.imaging.capturing.valuetype.PropertyType;
import com.bravira.imaging.capturing.valuetype.lf10.Lf10Beep;
import com.bravira.imaging.capturing.valuetype.lf10.Lf10LedColor;
import com.bravira.imaging.capturing.valuetype.lf10.Lf10MultiLed;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The jobs that both Device implementations do alike, each on a device opened through
 * DeviceManager as a caller opens it; the subclasses add what differs.
 */
abstract class DeviceJobsTest {

	Device device;

	abstract Device open() throws BraviraException;

	abstract DeviceIdentity identity();

	/**
	 * Expected serial of a unit; units are numbered from 1, so unit 2 is index 1 of
	 * getDeviceInformations.
	 */
	abstract String serial(int unit);

	/** What a capture in PLAIN_FINGER mode with the OK key held delivers, in order. */
	abstract List<String> liveCaptureHeard();

	@BeforeEach
	void openDevice() throws Exception {
		// Keys are cleared because some tests hold keys, and the sensor files outlive a single
		// test.
		Sensor.keys(0);
		Sensor.liveFinger();
		device = open();
	}

	@AfterEach
	void disposeDevice() {
		device.dispose();
	}

	/** Every listener at once, writing down what it hears. */
	static class Recorder implements OnStartListener, OnStopListener, OnImageListener, OnImageListenerEx,
			OnDetectListener, OnDetectListenerEx, OnErrorListener, OnEventListener, OnWarningListener {
		final List<String> heard = new ArrayList<String>();
		final List<BraviraImage> images = new ArrayList<BraviraImage>();
		final List<EventData> data = new ArrayList<EventData>();
		/**
		 * Holds either the LIFENESSINFO_1 read inside onDetect or the BraviraException that the
		 * read threw, so a failure inside the callback reaches the test as data instead of
		 * escaping from the listener.
		 */
		final List<Object> frameInfos = new ArrayList<Object>();

		void addTo(Device device) {
			device.addOnStartListener(this);
			device.addOnStopListener(this);
			device.addOnImageListener(this);
			device.addOnImageListenerEx(this);
			device.addOnDetectListener(this);
			device.addOnDetectListenerEx(this);
			device.addOnErrorListener(this);
			device.addOnEventListener(this);
			device.addOnWarningListener(this);
		}

		void removeFrom(Device device) {
			device.removeOnStartListener(this);
			device.removeOnStopListener(this);
			device.removeOnImageListener(this);
			device.removeOnImageListenerEx(this);
			device.removeOnDetectListener(this);
			device.removeOnDetectListenerEx(this);
			device.removeOnErrorListener(this);
			device.removeOnEventListener(this);
			device.removeOnWarningListener(this);
		}

		public void onStart(Device device, int channel) {
			heard.add("start");
		}

		public void onStop(Device device, int channel) {
			heard.add("stop");
		}

		public void onImage(Device device, int channel, BraviraImage image) {
			heard.add("image " + channel);
			images.add(image);
		}

		public void onImage(OnImageEventData eventData) {
			heard.add("imageEx");
			data.add(eventData);
		}

		public void onDetect(Device device, int channel, BraviraImage image) {
			heard.add("detect " + channel);
			images.add(image);
			try {
				// Read while the detect callback runs; livenessOfTheLastDetectedFrame checks this
				// value against the score and state it expects.
				frameInfos.add(device.getCurrentFrameInfo(FrameInfoTypes.E_LIFENESS_INFO_1));
			} catch (BraviraException e) {
				frameInfos.add(e);
			}
		}

		public void onDetect(OnDetectEventData eventData) {
			heard.add("detectEx");
			data.add(eventData);
		}

		public void onError(Device device, int channel, String message, Throwable exception) {
			// Error listeners are expected to receive a BraviraException, whose code is logged
			// together with the message; any other Throwable fails the cast.
			heard.add("error " + ((BraviraException) exception).getError() + " " + message);
		}

		public void onEvent(Device device, int channel, int event, int param) {
			heard.add("event " + event + " " + param);
		}

		public void onWarning(Device device, int channel, String message) {
			heard.add("warning " + message);
		}

		/** Asserts that every image and every event's data is the sensor frame. */
		void assertFrames(int step) throws IOException {
			for (BraviraImage image : images) {
				Sensor.assertFrame(image, step);
			}
			for (EventData eventData : data) {
				// Byte 0 is the low byte of the little-endian header size, 40 for a
				// BITMAPINFOHEADER, so the raw data is a DIB without a file header.
				assertEquals(40, eventData.getRawImage()[0]);
				// Decoding through DibUtil checks that the header carries 500 dpi and that the
				// rows come out the right way up.
				Sensor.assertFrame(DibUtil.imageFromBytes(eventData.getRawImage()), step);
				Sensor.assertFrame(eventData.getBraviraImage(), step);
			}
		}
	}

	/**
	 * Listeners are added before start so the start event itself is heard; the device is left
	 * capturing, and the caller must stop it.
	 */
	Recorder capture(CaptureMode mode) throws BraviraException {
		Recorder recorder = new Recorder();
		recorder.addTo(device);
		device.setCaptureMode(mode);
		device.start();
		return recorder;
	}

	@Test
	void liveCaptureReachesEveryListener() throws Exception {
		Sensor.keys(Dermalogvcdefs.DRM_VC3_KEY_OK);
		Recorder recorder = capture(CaptureMode.PLAIN_FINGER);
		// The OK key was written before start; the device is still capturing afterwards, so the
		// stop call is what ends the capture.
		assertTrue(device.isCapturing());
		device.stop();

		assertEquals(liveCaptureHeard(), recorder.heard);
		recorder.assertFrames(Sensor.LIVE);
	}

	@Test
	void noFingerReachesTheErrorListener() throws Exception {
		// With no sensor image the capture fails at once, so the log holds only start and then one
		// error; no stop appears because stop is never called.
		Sensor.noFinger();
		Recorder recorder = capture(CaptureMode.PLAIN_FINGER);

		assertEquals(2, recorder.heard.size());
		assertTrue(recorder.heard.get(1).startsWith("error "));
	}

	@Test
	void removedListenersHearNothing() throws Exception {
		Recorder recorder = new Recorder();
		recorder.addTo(device);
		recorder.removeFrom(device);
		device.setCaptureMode(CaptureMode.PLAIN_FINGER);
		device.start();
		device.stop();

		// Every listener was removed right after being added, so no event reaches the recorder,
		// not even start or stop.
		assertEquals(new ArrayList<String>(), recorder.heard);
	}

	@Test
	void liveModeGivesNoDetect() throws Exception {
		Recorder recorder = capture(CaptureMode.LIVE_IMAGE);
		device.stop();

		assertFalse(recorder.heard.contains("detectEx"));
		assertTrue(recorder.heard.contains("imageEx"));
	}

	@Test
	void singleImageIsTheSensorFrame() throws Exception {
		device.start();
		device.stop();
		// getImage works on a stopped device and returns the current sensor frame; with no finger
		// on the sensor it throws.
		Sensor.assertFrame(device.getImage(), Sensor.LIVE);

		Sensor.noFinger();
		assertThrows(BraviraException.class, device::getImage);
	}

	@Test
	void nativeImageIsADibOfTheFrame() throws Exception {
		PointerByReference nativeImage = device.getNativeImage();
		Pointer dib = nativeImage.getValue();

		// Offset 0 is the header size and offset 14 the bit count, so this is a 40-byte
		// BITMAPINFOHEADER at 8 bits per pixel, which DibUtil then decodes.
		assertEquals(40, dib.getInt(0));
		assertEquals(8, dib.getShort(14));
		Sensor.assertFrame(DibUtil.imageFromDibPtr(dib), Sensor.LIVE);
		// The native DIB is released through the device, and only after it has been decoded.
		device.disposeNativeImage(nativeImage);
	}

	@Test
	void cameraColourAndChannel() throws Exception {
		assertArrayEquals(new CameraType[] { CameraType.INTERN_CAMERA }, device.getCameraTypes());
		assertArrayEquals(new ColorMode[] { ColorMode.GRAY_8 }, device.getColorModes());
		device.setCameraType(CameraType.INTERN_CAMERA);
		device.setChannel(1);
		assertEquals(CameraType.INTERN_CAMERA, device.getCameraType());
		assertEquals(1, device.getChannel());

		assertThrows(BraviraException.class, () -> device.setCameraType(CameraType.V300));
		// Setting channel 2 and reading an image share one lambda, so the test passes whether the
		// failure comes from setChannel or from getImage.
		assertThrows(BraviraException.class, () -> {
			device.setChannel(2);
			device.getImage();
		});
	}

	@Test
	void freezeIsKeptWhileCapturing() throws Exception {
		// Freeze is refused while the device is idle and accepted only after start; setting it
		// does not end the capture.
		assertThrows(BraviraException.class, () -> device.setFreeze(true));

		device.start();
		device.setFreeze(true);

		assertTrue(device.isFreeze());
		assertTrue(device.isCapturing());
		device.stop();
	}

	@Test
	void propertiesAreReadBackAndKeepTheirRules() throws Exception {
		device.setProperty(PropertyType.FG_FAKE_THRESHOLD, 42);
		device.setProperty(PropertyType.FG_BEEP, Lf10Beep.BEEP_MID.getValue());
		// FG_LEDS takes one value that combines the LED choice and the colour with a bitwise OR.
		device.setProperty(PropertyType.FG_LEDS, Lf10MultiLed.STATUS.getValue() | Lf10LedColor.GREEN.getValue());

		assertEquals(42, device.getProperty(PropertyType.FG_FAKE_THRESHOLD));
		assertEquals(1, device.getProperty(PropertyType.FG_MAX_CHANNEL));
		// Each property keeps its access rule: FG_MAX_CHANNEL can only be read, FG_BEEP can only
		// be written, and FG_BRIGHTNESS and FG_AUTO_CAPTURE_BEEP are not offered by this device.
		assertThrows(PropertyReadOnlyException.class, () -> device.setProperty(PropertyType.FG_MAX_CHANNEL, 2));
		assertThrows(PropertyWriteOnlyException.class, () -> device.getProperty(PropertyType.FG_BEEP));
		assertThrows(PropertyNotSupportedException.class, () -> device.getProperty(PropertyType.FG_BRIGHTNESS));
		assertThrows(PropertyNotSupportedException.class, () -> device.getProperty(PropertyType.FG_AUTO_CAPTURE_BEEP));
	}

	@Test
	void lowContrastIsReadFromTheLastFrame() throws Exception {
		Sensor.finger(Sensor.LOW_CONTRAST);
		capture(CaptureMode.PLAIN_FINGER);

		// The flag is read while the device is still capturing. It comes from the last frame of a
		// step-2 finger, whose brightest pixel is only (4 + 2*5) * 2 = 28.
		assertEquals(1, device.getProperty(PropertyType.FG_LOW_CONTRAST_IMG));
		device.stop();
	}

	@Test
	void activeUnitIsSelectedFromTheUnits() throws Exception {
		assertEquals(2, device.getDeviceInformations().length);
		assertEquals(serial(2), device.getDeviceInformations()[1].getName());

		// Switching the active unit changes what getSerial reports, so the per-unit calls follow
		// this selection.
		device.setActiveDevice(2);

		assertEquals(2, device.getActiveDevice());
		assertEquals(serial(2), device.getSerial());
		assertThrows(BraviraException.class, () -> device.setActiveDevice(9));
	}

	@Test
	void identityAndSerial() throws Exception {
		assertArrayEquals(new String[] { identity().name(), serial(1), "1.0" }, device.getFGInfo());
		assertEquals(serial(1), device.getSerial());
		assertEquals(identity(), device.getDeviceId());
	}

	/**
	 * Pixel i of the live frame is 18*i, and 18*i < 128 holds for i from 0 to 7. 8/15 is about
	 * 53.3 percent, and the check allows a margin of 1.
	 */
	@Test
	void contaminationIsComputedFromTheFrame() throws Exception {
		// 8 of the 15 pixels are below 128
		assertEquals(53.3, device.getContamination(), 1.0);
	}

	@Test
	void livenessOfTheLastDetectedFrame() throws Exception {
		// Before any capture there is no detected frame, so asking for its liveness throws.
		assertThrows(BraviraException.class, () -> device.getCurrentFrameInfo(FrameInfoTypes.E_LIFENESS_INFO));

		Recorder recorder = capture(CaptureMode.PLAIN_FINGER);

		LIFENESSINFO info = (LIFENESSINFO) device.getCurrentFrameInfo(FrameInfoTypes.E_LIFENESS_INFO);
		LIFENESSINFO_1 info1 = (LIFENESSINFO_1) recorder.frameInfos.get(0);
		// 252 is the brightest pixel of the live frame, (4 + 2*5) * 18, divided here by 255. Both
		// kinds of frame info are expected to report this same score.
		assertEquals(252 / 255.0, info.score, 1e-9);
		assertEquals(252 / 255.0, info1.score, 1e-9);
		assertEquals(1, info1.state);
		device.stop();
	}
}
