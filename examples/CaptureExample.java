/*
 * Walks a caller through the device API in one run. It prints the library version and the devices
 * found, opens the first one and writes one captured image as PNG to the path in args[0]. It then
 * adds image and detect listeners, runs a short PLAIN_FINGER capture and prints the serial. The
 * device is disposed in a finally block, so it is released even when a step throws.
 */
import com.bravira.common.BraviraImage;
import com.bravira.common.exception.BraviraException;
import com.bravira.imaging.capturing.Device;
import com.bravira.imaging.capturing.DeviceManager;
import com.bravira.imaging.capturing.cwrap.vcdefs.LIFENESSINFO;
import com.bravira.imaging.capturing.valuetype.CaptureMode;
import com.bravira.imaging.capturing.valuetype.DeviceIdentity;
import com.bravira.imaging.capturing.valuetype.FrameInfoTypes;

import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

/**
 * A caller's part: lists the devices, captures with the first one and writes its image as PNG to
 * the path given as the argument.
 */
public class CaptureExample {

	public static void main(String[] args) throws Exception {
		System.out.println("Library version: " + DeviceManager.getVersion());
		DeviceIdentity[] devices = DeviceManager.getAvailableDevices();
		System.out.println("Available devices: " + Arrays.toString(devices));

		// With no devices found, devices[0] throws before any device is opened, so the finally
		// block is never reached.
		Device device = DeviceManager.getDevice(devices[0]);
		try {
			BraviraImage image = device.getImage();
			ImageIO.write(image, "png", new File(args[0]));
			System.out.println("Image written to " + args[0]);

			device.addOnImageListener((source, channel, frame) -> System.out.println(
					"Image: " + frame.getWidth() + "x" + frame.getHeight() + " at " + frame.getXResolution() + " dpi"));
			// The detect callback passes the device as source, so printLiveness can ask that same
			// device for the frame info of the detected frame.
			device.addOnDetectListener((source, channel, frame) -> printLiveness(source));
			device.setCaptureMode(CaptureMode.PLAIN_FINGER);
			device.start();
			device.stop();

			System.out.println("Serial: " + device.getSerial());
		} finally {
			device.dispose();
		}
	}

	private static void printLiveness(Device device) {
		try {
			LIFENESSINFO info = (LIFENESSINFO) device.getCurrentFrameInfo(FrameInfoTypes.E_LIFENESS_INFO);
			System.out.println("Finger detected, liveness score: " + info.score);
		} catch (BraviraException e) {
			System.out.println("Finger detected, no liveness: " + e.getMessage());
		}
	}
}
