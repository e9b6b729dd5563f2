package com.bravira.imaging.capturing.cwrap.vctypes;

import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * @layer Java
 * 
 * image header section
 * 
 */

public class DRMVC3_IMAGE_HEADER extends Structure
 {
	public int width; 				//the width of the imge in pixels
	public int height; 				//the height of the imge in pixels
	public int bpr;                 //padding to 32 bit value 	
	public byte bits;			//bits per pixel - for gray scale image its should be 8
	/**
	 * Resolution is in pixels per meter: 500 dpi is 500 / 0.0254 ≈ 19685.
	 */
	public int xres;			//x resolution of the image in pixels per meter
	public int yres;	 		//y resolution of the image in pixels per meter 

	/**
	 * With default alignment, padding follows the one-byte bits field, so xres does not start
	 * right after it.
	 */
	@Override
 	protected List getFieldOrder() {
 		return Arrays.asList(new String[]{
 					"width",
 					"height",
 					"bpr",
 					"bits",
 					"xres",
 					"yres",}
 					);
 	}
}
