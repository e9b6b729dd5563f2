package com.bravira.common;

import java.awt.image.BufferedImage;

/**
 * A BufferedImage that knows its resolution in dots per inch. It shares the raster of the image it
 * is built from.
 */
public class BraviraImage extends BufferedImage {

	private final int xResolution;
	private final int yResolution;

	public BraviraImage(BufferedImage image, int xResolution, int yResolution) {
		super(image.getColorModel(), image.getRaster(), image.isAlphaPremultiplied(), null);
		this.xResolution = xResolution;
		this.yResolution = yResolution;
	}

	public int getXResolution() {
		return xResolution;
	}

	public int getYResolution() {
		return yResolution;
	}
}
