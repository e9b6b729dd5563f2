package com.bravira.imaging.capturing;

import com.bravira.common.exception.BraviraException;
import com.bravira.imaging.capturing.cwrap.vc.DermalogvcLibrary;
import com.bravira.imaging.capturing.cwrap.vc.DeviceInfo;
import com.bravira.imaging.capturing.cwrap.vctypes.DRMVC3_MODULE_SCHEMA;
import com.bravira.imaging.capturing.exception.ImagingCapturingExeptionBuilder;
import com.bravira.imaging.capturing.exception.VCErrorCodes;
import com.bravira.imaging.capturing.valuetype.DeviceIdentity;
import com.sun.jna.Native;
import com.sun.jna.NativeLong;
import com.sun.jna.ptr.NativeLongByReference;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/**
 * Static entry point for creating devices and discovering them. It cannot be instantiated.
 */
public class DeviceManager {

	/**
	 * Starting capacity for the grabber ID list. If more room is needed, the library reports the
	 * larger size through DRM_MORE_DATA_ERR.
	 */
	private static final int INITIAL_DEVICE_ARRAY_SIZE = 128;

	private static DermalogvcLibrary vcLib = DermalogvcLibrary.INSTANCE;
	private static final ModuleManager moduleManager = ModuleManager.getInstance();

	private DeviceManager() {
	}

	/**
	 * Returns a device implementing {@link Device} for the device with the specified identification number.
	 * 
	 * @param id	The identification number of the device to grab. 
	 * 
	 * @return	A device implementation representing a grabber device.
	 * 
	 * @throws BraviraException
	 */
	public static Device getDevice(DeviceIdentity id) throws BraviraException {
		// Defaults to the VC3v2 unit implementation.
		return getDevice(id, NativeInterfaceVersion.VC3v2);
	}

	/**
	 * Selects the Device implementation: VC3v1 gives DeviceImpl and VC3v2 gives DeviceUnitImpl.
	 */
	public enum NativeInterfaceVersion {
		VC3v1,
		VC3v2,
	}
	
	public static Device getDevice(DeviceIdentity id, NativeInterfaceVersion version) throws BraviraException {
		// initialize ImageIO so that image readers like bmp are loaded up front.
		ImageIO.getImageReadersBySuffix("bmp");
		
		if (version == NativeInterfaceVersion.VC3v1)
		{
			return new DeviceImpl(id);
		}
			
		return new DeviceUnitImpl(id);
	}

	/**
	 * Here the implementation is chosen from the module's reported interface version rather than
	 * by the caller. The index selects the attached unit.
	 */
	public static Device getDevice(DeviceIdentity id, int index) throws BraviraException {
		ImageIO.getImageReadersBySuffix("bmp");
		// Load the module only to read its interface version
		DRMVC3_MODULE_SCHEMA module = moduleManager.LoadModule(id.getValue());
		// The module is released right away. Only its InterfaceVersion field is read afterwards.
		moduleManager.UnloadModule(module);

		// Interface version 0x0101 uses the legacy device implementation
		if (module.InterfaceVersion == DRMVC3_MODULE_SCHEMA.DRM_VC3_MODULE_SPEC_VERSION_1)
		{
			Device dev = new DeviceImpl(id);
			// The legacy implementation receives the unit index only after construction.
			dev.setActiveDevice(index);
			return dev;
		}
			
		return new DeviceUnitImpl(id, index);
	}

	
	public static DeviceIdentity[] getAvailableDevices() throws BraviraException {
		NativeLongByReference nSize = new NativeLongByReference(new NativeLong(INITIAL_DEVICE_ARRAY_SIZE));

		IntBuffer pFGs = IntBuffer.allocate(nSize.getValue().intValue());

		// After a successful call, nSize holds the number of IDs written.
		int err = ImagingCapturingExeptionBuilder.getErrorCode( vcLib.AvailableFG(pFGs, nSize) );

		// There is a single retry using the size the library asked for. Any other error, or a
		// failure on the retry, is thrown by checkError.
		if (err == VCErrorCodes.DRM_MORE_DATA_ERR.getError() && nSize.getValue().intValue() > 0) {
			pFGs = IntBuffer.allocate(nSize.getValue().intValue());
			err = ImagingCapturingExeptionBuilder.getErrorCode( vcLib.AvailableFG(pFGs, nSize) );
		}

		ImagingCapturingExeptionBuilder.checkError(err);
		
		ArrayList<DeviceIdentity> supportedDevices = new ArrayList<DeviceIdentity>();
		DeviceIdentity[] deviceIdentityValues = DeviceIdentity.values();
		
		final int nIDLength = nSize.getValue().intValue();
		final int[] anID = pFGs.array();
		for (int i = 0; i < nIDLength; ++i ) {
			final int fgId = anID[i];
			// IDs are used as ordinals into DeviceIdentity.values(), so 0 and IDs past the last
			// constant are dropped. For example, with 5 constants only IDs 1 to 4 are kept.
			if ( (fgId > 0) && (fgId < deviceIdentityValues.length) ) {
				supportedDevices.add(deviceIdentityValues[fgId]);
			}
		}
		
		DeviceIdentity[] result = new DeviceIdentity[supportedDevices.size()];
		result = supportedDevices.toArray(result);

		return result;
	}

	/**
	 * Returns the device identities which are currently supported by this SDK.
	 * 
	 * @return	An array with available {@link DeviceIdentity device identities}.
	 * 
	 * @throws BraviraException
	 */
	public static DeviceIdentity[] getDeviceIdentities() throws BraviraException {
		// Enumerates installed VC3 modules, not attached hardware.
		DRMVC3_MODULE_SCHEMA[] modules = moduleManager.EnumVC3Modules();
		
		ArrayList<DeviceIdentity> supportedDevices = new ArrayList<DeviceIdentity>();
		
		for ( int i = 0; i < modules.length; ++i ) {
			final int fgId = modules[i].id;
			
			// Module IDs rejected by DeviceIdentity.fromInteger are skipped, so the result can be
			// shorter than the module list.
			try {
				DeviceIdentity eFG = DeviceIdentity.fromInteger(fgId);
				supportedDevices.add(eFG);
			} catch (Exception e) {
			}
		}
		
		DeviceIdentity result[] = new DeviceIdentity[supportedDevices.size()];
		result = supportedDevices.toArray(result);
		return result;
	}

	/**
	 * Returns information for all attached device units of the device with the given id.
	 * 
	 * @param deviceIdentity	The identity of the device whose units should be returned
	 * @return	An array of {@link DeviceInfo} instances representing the devices current information 
	 * @throws BraviraException
	 */
	public static DeviceInfo[] getAttachedDevices(DeviceIdentity deviceIdentity) throws BraviraException 
	{
		// Loading takes a reference on the module. The finally block releases it even when
		// enumeration throws.
		DRMVC3_MODULE_SCHEMA module = moduleManager.LoadModule(deviceIdentity.getValue());
		try
		{
			return moduleManager.getDeviceInformations(module);
		}
		finally
		{
			moduleManager.UnloadModule(module);
		}
	}


	public static String getVersion() throws BraviraException
	{
		// Length and buffer both start at 0, so the first call is expected to report the needed
		// length through DRM_MORE_DATA_ERR.
		NativeLongByReference nLength = new NativeLongByReference();
		ByteBuffer szVersion = ByteBuffer.allocate(nLength.getValue().intValue());

		int err = ImagingCapturingExeptionBuilder.getErrorCode(vcLib.GetVCVersion(szVersion, nLength) );
		if (err == VCErrorCodes.DRM_MORE_DATA_ERR.getError()) { 
			szVersion = ByteBuffer.allocate(nLength.getValue().intValue());

			ImagingCapturingExeptionBuilder.checkError(ImagingCapturingExeptionBuilder.getErrorCode(vcLib.GetVCVersion(szVersion, nLength)));
		}
		else
		{
			ImagingCapturingExeptionBuilder.checkError(err);
		}

		// Native.toString stops at the first NUL byte.
		return Native.toString(szVersion.array());
	}
}
