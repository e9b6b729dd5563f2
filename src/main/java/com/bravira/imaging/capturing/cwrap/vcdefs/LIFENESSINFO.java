/*
 * JNA mirror of a native record holding one double score; the two nested subclasses choose whether
 * native calls receive it by pointer or by value.
 */
package com.bravira.imaging.capturing.cwrap.vcdefs;

import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * @layer Java
 */

public class LIFENESSINFO extends Structure
{
	public double score;
	
	public LIFENESSINFO() {
	}
	
	public LIFENESSINFO(double score) {
		this.score = score;
	}
	
	@Override
	protected List getFieldOrder() {
		return Arrays.asList(new String[]{
				"score"}); 
	}

	public static class ByReference extends LIFENESSINFO implements Structure.ByReference {}

	public static class ByValue     extends LIFENESSINFO implements Structure.ByValue {}

}
