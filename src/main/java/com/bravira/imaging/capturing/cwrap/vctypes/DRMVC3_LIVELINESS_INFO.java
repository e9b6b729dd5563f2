package com.bravira.imaging.capturing.cwrap.vctypes;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * @layer Java
 * 
 * payload of type DRM_VC3_PAYLOAD_LIVELINESS_TYPE
 */
public class DRMVC3_LIVELINESS_INFO extends Structure
{
	public double score;
	public int state;

	/**
	 * Native memory is read once, here, so the values stay after the native side frees it.
	 */
	public DRMVC3_LIVELINESS_INFO(Pointer p) {
		super(p);
		read();
	}

	@Override
	protected List getFieldOrder()
	{
		return Arrays.asList(new String[]{
				"score",
				"state"});
	}
}
