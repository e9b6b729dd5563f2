/*
 * Builds event data both from a native DIB pointer and from a decoded image, and checks that each
 * form yields the same live sensor frame. Before each test a live finger is placed and an FG_LF10
 * device is opened; after each test the device is disposed.
 */
package com.bravira.imaging.capturing;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.bravira.common.BraviraImage;
import com.bravira.common.util.DibUtil;
import com.bravira.imaging.capturing.valuetype.DeviceIdentity;
import com.sun.jna.ptr.PointerByReference;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Event data built from a native DIB or from an image gives the same frame in all its forms.
 */
class EventDataTest {

	private Device device;

	@BeforeEach
	void openDevice() throws Exception {
		Sensor.liveFinger();
		device = DeviceManager.getDevice(DeviceIdentity.FG_LF10);
	}

	@AfterEach
	void disposeDevice() {
		device.dispose();
	}

	@Test
	void fromANativeDib() throws Exception {
		PointerByReference dib = device.getNativeImage();
		OnImageEventData data = new OnImageEventData(device, 1, dib.getValue());

		// Data built on a pointer keeps that pointer, and its raw bytes equal a fresh copy of the
		// DIB at that address.
		assertEquals(dib.getValue(), data.getNativeImagePointer());
		assertArrayEquals(DibUtil.getByteArrayFromPointer(dib.getValue()), data.getRawImage());
		Sensor.assertFrame(data.getBraviraImage(), Sensor.LIVE);
		// Released last, because the event data was built on this native memory.
		device.disposeNativeImage(dib);
	}

	@Test
	void fromAnImage() throws Exception {
		BraviraImage image = device.getImage();
		OnDetectEventData data = new OnDetectEventData(device, 1, image);

		// Data built from an image has no native pointer, and its raw bytes are a DIB made from
		// that image.
		assertNull(data.getNativeImagePointer());
		assertSame(image, data.getBraviraImage());
		assertEquals(40, data.getRawImage()[0]);
		Sensor.assertFrame(DibUtil.imageFromBytes(data.getRawImage()), Sensor.LIVE);
	}
}
