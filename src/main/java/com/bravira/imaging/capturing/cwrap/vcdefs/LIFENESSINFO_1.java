/*
 * JNA mirror of a native record holding a double score followed by an int state; the nested
 * subclasses choose pointer or value passing in native calls.
 */
package com.bravira.imaging.capturing.cwrap.vcdefs;

import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * @layer Java
 */

public class LIFENESSINFO_1 extends Structure
{
	public double score;
	public int state;
	
	public LIFENESSINFO_1() {
	}
	
	public LIFENESSINFO_1(double score, int state) {
		this.score = score;
		this.state = state;
	}
	
	@Override
	protected List getFieldOrder() {
		return Arrays.asList(new String[]{
				"score", "state"}); 
	}

	public static class ByReference extends LIFENESSINFO_1 implements Structure.ByReference {}

	public static class ByValue     extends LIFENESSINFO_1 implements Structure.ByValue {}	
}
