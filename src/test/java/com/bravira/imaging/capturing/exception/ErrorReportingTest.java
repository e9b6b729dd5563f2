/*
 * Checks how native error codes become exceptions, error types and messages. The checks cover
 * flagged codes (high bit set) and plain codes. The flag bit is stripped from the stored code, and
 * it selects the FG rather than the VC error type. One test reads the builder's private stored
 * exception through reflection. Another opens a real FG_ZF1 device to produce a "no finger" error
 * before asking the library for its FG description.
 */
package com.bravira.imaging.capturing.exception;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.bravira.common.exception.BraviraException;
import com.bravira.common.exception.BraviraExceptionBuilder;
import com.bravira.imaging.capturing.Device;
import com.bravira.imaging.capturing.DeviceManager;
import com.bravira.imaging.capturing.DeviceManager.NativeInterfaceVersion;
import com.bravira.imaging.capturing.valuetype.DeviceIdentity;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

/**
 * The exception and the code of each error, and its description from the library.
 */
class ErrorReportingTest {

	/**
	 * High bit set plus 26, so the value is 0x8000001A.
	 */
	private static final int FG_NO_FINGER = 0x80000000 | 26;

	private static BraviraException thrown(int code) {
		// Fails the test unless checkError throws, and returns the exception for further checks.
		return assertThrows(BraviraException.class, () -> ImagingCapturingExeptionBuilder.checkError(code));
	}

	@Test
	void eachCodeThrowsItsExceptionWithoutTheFlagBits() throws Exception {
		// Code 0 must return without throwing.
		ImagingCapturingExeptionBuilder.checkError(0);

		// 0x8000000C with the flag bit removed leaves 12.
		assertEquals(12, ImagingCapturingExeptionBuilder.getErrorCode(0x8000000C));
		assertEquals(DeviceException.class, thrown(FG_NO_FINGER).getClass());
		// The flagged code is reported as 26, without the flag.
		assertEquals(26, thrown(FG_NO_FINGER).getError());
		assertEquals(UnsupportedFunctionException.class, thrown(14).getClass());
		assertEquals(PropertyReadOnlyException.class, thrown(18).getClass());
		assertEquals(PropertyNotSupportedException.class, thrown(12).getClass());
		assertEquals(PropertyWriteOnlyException.class, thrown(82).getClass());
		// Unknown codes fall back to this fixed text, which includes the number.
		assertEquals("No error description availible. Error code: 42", thrown(42).getMessage());
	}

	@Test
	void theBuilderStoresTheExceptionOfACode() throws Exception {
		// Reflection reads the builder's private stored exception, so the test can see what
		// createException left behind.
		Field stored = BraviraExceptionBuilder.class.getDeclaredField("exception");
		stored.setAccessible(true);
		// A single static builder is shared, so each createException call overwrites what the
		// previous one stored.
		ImagingCapturingExeptionBuilder builder = ImagingCapturingExeptionBuilder.exceptionBuilder;

		builder.createException(0x8000000C);
		assertEquals(PropertyNotSupportedException.class, stored.get(builder).getClass());
		builder.createException(0);
		// Code 0 clears the stored exception back to null.
		assertNull(stored.get(builder));
	}

	@Test
	void typeAndDescriptionComeFromTheLibrary() throws Exception {
		assertEquals(ErrorType.FG, ImagingCapturingExeptionBuilder.getErrorType(FG_NO_FINGER));
		// Without the flag bit the same 26 is typed VC.
		assertEquals(ErrorType.VC, ImagingCapturingExeptionBuilder.getErrorType(26));
		assertEquals("buffer too small", ImagingCapturingExeptionBuilder.getErrorMessage(17, ErrorType.VC, 0));

		// The file named by VC_SENSOR_IMAGE is removed before getImage, which the test then
		// expects to fail with 26.
		Files.deleteIfExists(Paths.get(System.getenv("VC_SENSOR_IMAGE")));
		Device device = DeviceManager.getDevice(DeviceIdentity.FG_ZF1, NativeInterfaceVersion.VC3v1);
		try {
			assertEquals(26, assertThrows(BraviraException.class, device::getImage).getError());
		} finally {
			// Disposed in finally so the device is released even when the assertion fails.
			device.dispose();
		}
		assertEquals("no finger on the sensor",
				ImagingCapturingExeptionBuilder.getErrorMessage(FG_NO_FINGER, ErrorType.FG, 1));
	}
}
