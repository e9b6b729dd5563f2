/*
 * Mirrors a native capture-unit description for JNA: numeric id, category, event and option fields
 * plus 255-byte text buffers. It is filled from native memory through the pointer constructor or
 * built in Java, and the getters turn the buffers into strings.
 */
package com.bravira.imaging.capturing.cwrap.vctypes;

import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * @layer Java
 */
 
public class DRMVC3_UNIT_SCHEMA extends Structure
{
	public int id;
	
	public byte[] name = new byte[BraviraVC3Types.DRM_VC3_STRING_MAX_LEN];
	public int category;
	public int SupportedEvents;
	/**
	 * Bit set: 0x09 means single (0x01) and rolled (0x08) finger capture, tested as (cap_options &
	 * 0x08) != 0.
	 */
	public int cap_options; 		// -> DRM_VC3_UNIT_ definitions
	
	public byte[] HardwareVersion = new byte[BraviraVC3Types.DRM_VC3_STRING_MAX_LEN];
	public byte[] FirmwareVersion = new byte[BraviraVC3Types.DRM_VC3_STRING_MAX_LEN];
	public byte[] SerialNumber = new byte[BraviraVC3Types.DRM_VC3_STRING_MAX_LEN];
	public byte[] VendorInfo = new byte[BraviraVC3Types.DRM_VC3_STRING_MAX_LEN];
	
	@Override
	protected List getFieldOrder()
	{
		return Arrays.asList(new String[]{
					"id",
					"name",
					"category",
					"SupportedEvents",
					"cap_options",
					"HardwareVersion",
					"FirmwareVersion",
					"SerialNumber",
					"VendorInfo"});
	}
	
	public DRMVC3_UNIT_SCHEMA() {
		super();				
	}
	
	public DRMVC3_UNIT_SCHEMA(Pointer p) {
		super(p);		
		read();
	}

	/**
	 * The arrays replace the 255-byte defaults as given, and JNA sizes the record from them, so
	 * their lengths set the later offsets.
	 */
	public DRMVC3_UNIT_SCHEMA(int id,
			byte [] name,
			int category,
			int SupportedEvents,
			int cap_options,
			byte [] HardwareVersion,
			byte [] FirmwareVersion,
			byte [] SerialNumber,
			byte [] VendorInfo) {
		super();
		this.id = id;
		this.name = name;
		this.category = category;
		this.SupportedEvents = SupportedEvents;
		this.cap_options = cap_options;
		this.HardwareVersion = HardwareVersion;
		this.FirmwareVersion = FirmwareVersion;
		this.SerialNumber = SerialNumber;
		this.VendorInfo = VendorInfo;
	}
	
    public static class ByReference extends DRMVC3_UNIT_SCHEMA implements Structure.ByReference {
    }
    public static class ByValue extends DRMVC3_UNIT_SCHEMA implements Structure.ByValue {
    }
    
    
    /**
     * Native.toString decodes up to the first zero byte, or the whole buffer if none is found; the
     * other getters work the same way.
     */
    public String getHardwareVersion() {
    	return Native.toString(HardwareVersion);
    }
    
    public String getFirmwareVersion() {
    	return Native.toString(FirmwareVersion);
    }
    
    public String getSerialNumber() {
    	return Native.toString(SerialNumber);
    }
    
    public String getVendorInfo() {
    	return Native.toString(VendorInfo);
    }
}
