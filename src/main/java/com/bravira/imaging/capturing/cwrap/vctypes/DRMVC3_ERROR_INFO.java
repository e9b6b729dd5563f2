package com.bravira.imaging.capturing.cwrap.vctypes;

import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * @layer Java
 * 
 * payload of type DRM_VC3_PAYLOAD_ERROR_TYPE
 */
public class DRMVC3_ERROR_INFO extends Structure
{
	public int error;
	public byte[] message = new byte[BraviraVC3Types.DRM_VC3_STRING_MAX_LEN];

	/**
	 * Native memory is read once, here, so the values stay after the native side frees it.
	 */
	public DRMVC3_ERROR_INFO(Pointer p) {
		super(p);
		read();
	}

	@Override
	protected List getFieldOrder()
	{
		return Arrays.asList(new String[]{
				"error",
				"message"});
	}

	public int getError() {
		return error;
	}

	public String getMessage() {
		return Native.toString(message);
	}
}
