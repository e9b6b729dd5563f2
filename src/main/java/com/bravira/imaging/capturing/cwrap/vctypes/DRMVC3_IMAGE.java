package com.bravira.imaging.capturing.cwrap.vctypes;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * @layer Java
 * 
 * image: header section and the pixel data
 */
public class DRMVC3_IMAGE extends Structure
{
	public DRMVC3_IMAGE_HEADER header;
	public DRMVC3_DATA data;

	/**
	 * Native memory is read once, here.
	 */
	public DRMVC3_IMAGE(Pointer p) {
		super(p);
		read();
	}

	@Override
	protected List getFieldOrder()
	{
		return Arrays.asList(new String[]{
				"header",
				"data"});
	}
}
