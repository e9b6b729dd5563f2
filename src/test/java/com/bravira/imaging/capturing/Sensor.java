package com.bravira.imaging.capturing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.bravira.common.BraviraImage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Puts a finger on the stand-in's sensor and holds its keys, through the files that the build
 * names in VC_SENSOR_IMAGE and VC_SENSOR_KEYS.
 */
final class Sensor {

	static final int WIDTH = 5;
	static final int HEIGHT = 3;
	/** Steps between neighbouring pixels: a live finger, and one of low contrast. */
	static final int LIVE = 18;
	static final int LOW_CONTRAST = 2;

	private Sensor() {
	}

	/** A finger whose pixel at (x, y), counted from the top left, is pixel(x, y, step). */
	static void finger(int step) throws IOException {
		ByteArrayOutputStream pgm = new ByteArrayOutputStream();
		pgm.write(("P5\n" + WIDTH + " " + HEIGHT + "\n255\n").getBytes(StandardCharsets.US_ASCII));
		for (int y = 0; y < HEIGHT; y++) {
			for (int x = 0; x < WIDTH; x++) {
				pgm.write(pixel(x, y, step));
			}
		}
		Files.write(path("VC_SENSOR_IMAGE"), pgm.toByteArray());
	}

	/** A finger of high contrast: live. */
	static void liveFinger() throws IOException {
		finger(LIVE);
	}

	static int pixel(int x, int y, int step) {
		return (x + y * WIDTH) * step;
	}

	static void noFinger() throws IOException {
		Files.deleteIfExists(path("VC_SENSOR_IMAGE"));
	}

	static void keys(int mask) throws IOException {
		Files.write(path("VC_SENSOR_KEYS"), Integer.toString(mask).getBytes(StandardCharsets.US_ASCII));
	}

	/** Asserts that the image is the frame of finger(step), the right way up, at 500 dpi. */
	static void assertFrame(BraviraImage image, int step) {
		assertEquals(WIDTH, image.getWidth());
		assertEquals(HEIGHT, image.getHeight());
		assertEquals(500, image.getXResolution());
		assertEquals(500, image.getYResolution());
		for (int y = 0; y < HEIGHT; y++) {
			for (int x = 0; x < WIDTH; x++) {
				assertEquals(pixel(x, y, step), image.getRaster().getSample(x, y, 0));
			}
		}
	}

	private static Path path(String variable) {
		return Paths.get(System.getenv(variable));
	}
}
