package com.bravira.imaging.capturing.cwrap.vctypes;

import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * @layer Java
 * 
 * This structure gives us information about the possibilities of the unit.
 * This structure depends from InterfaceVersion of DRMVC3_MODULE_SCHEMA
 */
public class DRMVC3_FEATURE_SCHEMA extends Structure
 {
 	//id of the feature, look at the documentation of this project to see what you can do with this id
	public int id;

	/**
	 * These are fixed inline arrays of DRM_VC3_STRING_MAX_LEN bytes, not pointers, so their length
	 * sets the offsets of every field after them.
	 */
	public byte[] name = new byte[BraviraVC3Types.DRM_VC3_STRING_MAX_LEN];
	public byte[] Description = new byte[BraviraVC3Types.DRM_VC3_STRING_MAX_LEN];
	
	public int limiting_conditions_type;
	public int Condition_ElementSize;//in Bytes
	/**
	 * limiting_conditions holds Condition_NumOfElements items of Condition_ElementSize bytes each.
	 * A min/max pair of ints is 2 × 4 = 8 bytes.
	 */
	public int Condition_NumOfElements;
	public Pointer  limiting_conditions;	// point to array of Emin and Emax values, based on the DRMVC3_FEATURE_LIMITING_COND_ definitions

	public DRMVC3_FEATURE_SCHEMA(Pointer p) {
		super(p);
		read();
	}

	@Override
	protected List getFieldOrder() {
		return Arrays.asList(new String[]{
				"id",
				"name",
				"Description",
				"limiting_conditions_type",
				"Condition_ElementSize",
				"Condition_NumOfElements",
				"limiting_conditions"}); 
	}
	
	/**
	 * Native.toString stops at the first zero byte, or uses the whole array when it has none.
	 */
	public String getName() {
		return  Native.toString(name);
	}
	
	public String getDescription() {
		return Native.toString(Description);
	}
}
