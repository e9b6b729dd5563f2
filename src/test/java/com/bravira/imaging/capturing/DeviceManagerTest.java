/*
 * Checks how DeviceManager finds and opens devices: the version string, the identities present,
 * the units behind an identity, and which Device implementation each open call returns. Several
 * tests end by asserting that ModuleManager's moduleMap is empty, so every path, failing ones
 * included, must release the native modules it loaded.
 */
package com.bravira.imaging.capturing;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravira.common.exception.BraviraException;
import com.bravira.imaging.capturing.DeviceManager.NativeInterfaceVersion;
import com.bravira.imaging.capturing.cwrap.vc.DeviceInfo;
import com.bravira.imaging.capturing.valuetype.DeviceIdentity;

import org.junit.jupiter.api.Test;

/**
 * Discovery and opening of devices on the stand-in's installation.
 */
class DeviceManagerTest {

	@Test
	void versionComesFromTheLibrary() throws Exception {
		assertEquals("3.0.0 stand-in", DeviceManager.getVersion());
	}

	@Test
	void availableDevicesAreTheAttachedGrabbers() throws Exception {
		assertArrayEquals(new DeviceIdentity[] { DeviceIdentity.FG_LF10, DeviceIdentity.FG_ZF1 },
				DeviceManager.getAvailableDevices());
	}

	@Test
	void deviceIdentitiesSkipUnknownModules() throws Exception {
		assertArrayEquals(new DeviceIdentity[] { DeviceIdentity.FG_LF10, DeviceIdentity.FG_ZF1 },
				DeviceManager.getDeviceIdentities());
	}

	@Test
	void attachedDevicesListEveryUnitAndReleaseTheModule() throws Exception {
		DeviceInfo[] units = DeviceManager.getAttachedDevices(DeviceIdentity.FG_LF10);

		assertEquals(2, units.length);
		assertEquals("LF10-0002", units[1].getName());
		assertEquals("2.1", units[1].getVersion());
		assertEquals(2, units[1].getIndex());
		// Listing units loads the module only for the length of the call, and it is released again
		// even when the identity cannot be listed.
		assertTrue(ModuleManager.getInstance().moduleMap.isEmpty());
		assertThrows(BraviraException.class, () -> DeviceManager.getAttachedDevices(DeviceIdentity.FG_C1));
		assertTrue(ModuleManager.getInstance().moduleMap.isEmpty());
	}

	@Test
	void unitDevicesTakeTheNextFreeUnitAndGiveItBack() throws Exception {
		// Without a unit number each open takes the lowest free unit, so with two units attached a
		// third open finds none and throws.
		Device first = DeviceManager.getDevice(DeviceIdentity.FG_LF10);
		Device second = DeviceManager.getDevice(DeviceIdentity.FG_LF10, NativeInterfaceVersion.VC3v2);
		try {
			assertTrue(first instanceof DeviceUnitImpl);
			assertEquals(1, first.getActiveDevice());
			assertEquals(2, second.getActiveDevice());
			assertThrows(BraviraException.class, () -> DeviceManager.getDevice(DeviceIdentity.FG_LF10));
		} finally {
			second.dispose();
		}
		// Once the second device is disposed, unit 2 is free again and can be requested by number;
		// unit 7 does not exist, so asking for it throws.
		Device again = DeviceManager.getDevice(DeviceIdentity.FG_LF10, 2);
		try {
			assertTrue(again instanceof DeviceUnitImpl);
			assertEquals("LF10-0002", again.getSerial());
			assertThrows(BraviraException.class, () -> DeviceManager.getDevice(DeviceIdentity.FG_LF10, 7));
		} finally {
			again.dispose();
			first.dispose();
		}
		// The module stays loaded while any device still uses it and is released after the last
		// one is disposed.
		assertTrue(ModuleManager.getInstance().moduleMap.isEmpty());
	}

	@Test
	void frameGrabberDevicesFollowTheVersionAndTheModulesInterface() throws Exception {
		// VC3v1 gives a DeviceImpl even for FG_LF10, whose default open gives a DeviceUnitImpl;
		// for FG_ZF1, opened by unit number, the module's own interface yields a DeviceImpl.
		Device byVersion = DeviceManager.getDevice(DeviceIdentity.FG_LF10, NativeInterfaceVersion.VC3v1);
		Device byModule = DeviceManager.getDevice(DeviceIdentity.FG_ZF1, 2);
		try {
			assertTrue(byVersion instanceof DeviceImpl);
			assertEquals("LF10-0001", byVersion.getSerial());
			assertTrue(byModule instanceof DeviceImpl);
			assertEquals(2, byModule.getActiveDevice());
			assertEquals("ZF1-0002", byModule.getSerial());
		} finally {
			byModule.dispose();
			byVersion.dispose();
		}
		// A disposed device refuses further calls.
		assertThrows(BraviraException.class, byVersion::getSerial);
		assertTrue(ModuleManager.getInstance().moduleMap.isEmpty());
	}
}
