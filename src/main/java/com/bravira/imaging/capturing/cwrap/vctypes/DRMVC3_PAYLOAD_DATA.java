/*
 * Pairs an int payload type with a DRMVC3_DATA block that JNA lays out inline, not behind a
 * pointer.
 */
package com.bravira.imaging.capturing.cwrap.vctypes;

import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * @layer Java
 */
public class DRMVC3_PAYLOAD_DATA extends Structure
{		
	public int type;
	public DRMVC3_DATA data;
	
	@Override
	protected List getFieldOrder()
	{
		return Arrays.asList(new String[]{
				"type",
				"data"});
	}	
}
