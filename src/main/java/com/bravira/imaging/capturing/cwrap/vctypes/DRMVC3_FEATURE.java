package com.bravira.imaging.capturing.cwrap.vctypes;

import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * @layer Java
 * 
 * one feature of a unit: its id and its value
 */
public class DRMVC3_FEATURE extends Structure
{
	//id of the feature, e.g. DRMVC3_FEATURE_FAKE_THRESHOLD
	public int id;
	public DRMVC3_DATA value;

	public DRMVC3_FEATURE(int id) {
		this.id = id;
	}

	@Override
	protected List getFieldOrder()
	{
		return Arrays.asList(new String[]{
				"id",
				"value"});
	}
}
