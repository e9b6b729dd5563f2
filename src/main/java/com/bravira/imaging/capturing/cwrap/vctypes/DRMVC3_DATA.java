package com.bravira.imaging.capturing.cwrap.vctypes;

import com.bravira.common.jna.SizeT;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * @layer Java
 */
public class DRMVC3_DATA extends Structure
{
	//this contains the number of data elements here one element has a size of ElementSize
	public SizeT NumOfElements;
	//this contains the size of one element in bytes
	public SizeT ElementSize;
	
	/**
	 * Points to NumOfElements × ElementSize bytes. For example, 3 elements of 8 bytes each give 24
	 * bytes.
	 */
	public Pointer  data;
	
	public DRMVC3_DATA() {
		NumOfElements = new SizeT();
		ElementSize = new SizeT();
		data = Pointer.NULL;			
	}
	
	/**
	 * Native memory is read once, here. Later native changes need another read().
	 */
	public DRMVC3_DATA(Pointer p) {
		super(p);
		read();
	}
	
	@Override
	protected List getFieldOrder() {
		return Arrays.asList(new String[]{
				"NumOfElements",
				"ElementSize",
				"data"}); 
	}
}
