/*
 * Mirrors a native module description for JNA, with fixed 255-byte text buffers around a path
 * pointer and a short interface version. An instance is either read from existing native memory
 * through the pointer constructor or built in Java through the field constructor, and the nested
 * subclasses choose pointer or value passing.
 */
package com.bravira.imaging.capturing.cwrap.vctypes;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * @layer Java
 * 
 */
public class DRMVC3_MODULE_SCHEMA extends Structure
{
	public static final int DRM_VC3_MODULE_SPEC_VERSION_1	= 0x101;
	public static final int DRM_VC3_MODULE_SPEC_VERSION_2	= 0x201;	
 	
	public int id;
	
	public byte[] name = new byte[BraviraVC3Types.DRM_VC3_STRING_MAX_LEN];
	public Pointer  path;
	public short InterfaceVersion;
	
	public byte[] SoftwareVersion = new byte[BraviraVC3Types.DRM_VC3_STRING_MAX_LEN];
	public byte[] VendorInfo = new byte[BraviraVC3Types.DRM_VC3_STRING_MAX_LEN];
	public byte[] Description = new byte[BraviraVC3Types.DRM_VC3_STRING_MAX_LEN];
	
	@Override
	protected List getFieldOrder()
	{
		// JNA computes each field's offset in this order, so it has to match the native layout.
		return Arrays.asList(new String[]{
					"id",
					"name",
					"path",
					"InterfaceVersion",
					"SoftwareVersion",
					"VendorInfo",
					"Description"});
	}	
		

	public DRMVC3_MODULE_SCHEMA() {
		super();	
	}
	
	//pointer constructor
	public DRMVC3_MODULE_SCHEMA(Pointer p) {
		super(p);
		// Copies the native bytes into the fields right away, so callers can read them without
		// calling read().
		read();
	}

	//field constructor, arrays must have DRM_VC3_STRING_MAX_LEN bytes
	public DRMVC3_MODULE_SCHEMA(int id,
			byte [] name,
			Pointer path,
			short InterfaceVersion,
			byte [] SoftwareVersion,
			byte [] VendorInfo,
			byte [] Description) {
		super();
		this.id = id;
		// A buffer of another length would move every later offset, so each one is checked against
		// the 255-byte default before it replaces it.
		if (name.length != this.name.length) {
			throw new IllegalArgumentException("Wrong array size !");
		}
		this.name = name;
		
		this.path = path;
		this.InterfaceVersion = InterfaceVersion;	
		
		if (SoftwareVersion.length != this.SoftwareVersion.length) {
			throw new IllegalArgumentException("Wrong array size !");
		}		
		this.SoftwareVersion = SoftwareVersion;
		
		if (VendorInfo.length != this.VendorInfo.length) {
			throw new IllegalArgumentException("Wrong array size !");
		}	
		this.VendorInfo = VendorInfo;
		
		if (Description.length != this.Description.length) {
			throw new IllegalArgumentException("Wrong array size !");
		}
		this.Description = Description;
	}
	
    public static class ByReference extends DRMVC3_MODULE_SCHEMA implements Structure.ByReference {
    }
    public static class ByValue extends DRMVC3_MODULE_SCHEMA implements Structure.ByValue {
    }
}
