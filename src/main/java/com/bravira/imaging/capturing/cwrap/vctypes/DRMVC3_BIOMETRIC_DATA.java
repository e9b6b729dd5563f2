package com.bravira.imaging.capturing.cwrap.vctypes;

import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * @layer Java
 * 
 * biometric data: a header telling the data format, and the data itself
 */
public class DRMVC3_BIOMETRIC_DATA extends Structure
{
	public DRMVC3_BIOMETRIC_DATA_HEADER header;
	//header.data_type 1: data points to a DRMVC3_IMAGE, 2: to a BITMAPINFOHEADER image
	public DRMVC3_DATA data;

	@Override
	protected List getFieldOrder()
	{
		return Arrays.asList(new String[]{
				"header",
				"data"});
	}
}
