package com.bravira.imaging.capturing.cwrap.vctypes;

import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * @layer Java
 * 
 */
 
 public class DRMVC3_BIOMETRIC_DATA_HEADER extends Structure
 {
 	//biometric type of the following data example: fingerprint or iris 
 	//DRM_VC3_BIOMETRICDATA_FINGER in this version should be used
 	public byte data_type;	
 	public int bio_type;	
 	//index of the following data
 	//for example if you have captured two fingerprints,
 	//so the index 0 means that this is the data from the first captured fingerprint
 	public int index;		
 	
 	/**
 	 * JNA places the fields in this order with default alignment, so padding follows the one-byte
 	 * data_type before bio_type.
 	 */
 	@Override
 	protected List getFieldOrder()
 	{
 		return Arrays.asList(new String[]{
 					"data_type",
 					"bio_type",
 					"index"});
 	}
 }
