package com.bravira.common.util;

import com.bravira.common.BraviraImage;
import com.sun.jna.Pointer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import javax.imageio.ImageIO;

/**
 * Conversions between a DIB (a BITMAPINFOHEADER, its colour table and the pixel rows, as a
 * bitmap file holds them after its 14-byte file header) and a BraviraImage. The resolution is
 * carried in the header's PelsPerMeter fields.
 */
public class DibUtil {

	private static final int FILE_HEADER_SIZE = 14;
	private static final int BI_BITFIELDS = 3;
	private static final double METERS_PER_INCH = 0.0254;

	private DibUtil() {
	}

	public static BraviraImage imageFromDibPtr(Pointer dib) throws IOException {
		return imageFromBytes(getByteArrayFromPointer(dib));
	}

	/**
	 * Copies the whole DIB that starts at the pointer: header, colour table and pixels.
	 */
	public static byte[] getByteArrayFromPointer(Pointer dib) {
		ByteBuffer header = ByteBuffer.wrap(dib.getByteArray(0, 40)).order(ByteOrder.LITTLE_ENDIAN);
		int sizeImage = header.getInt(20);
		if (sizeImage == 0) {
			int stride = (header.getInt(4) * header.getShort(14) + 31) / 32 * 4;
			sizeImage = stride * Math.abs(header.getInt(8));
		}
		return dib.getByteArray(0, pixelOffset(header) + sizeImage);
	}

	public static BraviraImage imageFromBytes(byte[] dib) throws IOException {
		ByteBuffer header = ByteBuffer.wrap(dib).order(ByteOrder.LITTLE_ENDIAN);
		byte[] file = new byte[FILE_HEADER_SIZE + dib.length];
		ByteBuffer.wrap(file).order(ByteOrder.LITTLE_ENDIAN).put((byte) 'B').put((byte) 'M')
				.putInt(file.length).putInt(0).putInt(FILE_HEADER_SIZE + pixelOffset(header));
		System.arraycopy(dib, 0, file, FILE_HEADER_SIZE, dib.length);
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(file));
		if (image == null) {
			throw new IOException("The DIB could not be decoded");
		}
		return new BraviraImage(image, (int) Math.round(header.getInt(24) * METERS_PER_INCH),
				(int) Math.round(header.getInt(28) * METERS_PER_INCH));
	}

	public static byte[] convertImageToByteArray(BraviraImage image) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (!ImageIO.write(image, "bmp", out)) {
			throw new IOException("The image could not be written as a DIB");
		}
		byte[] file = out.toByteArray();
		byte[] dib = Arrays.copyOfRange(file, FILE_HEADER_SIZE, file.length);
		ByteBuffer.wrap(dib).order(ByteOrder.LITTLE_ENDIAN)
				.putInt(24, (int) Math.round(image.getXResolution() / METERS_PER_INCH))
				.putInt(28, (int) Math.round(image.getYResolution() / METERS_PER_INCH));
		return dib;
	}

	/**
	 * Offset of the pixel rows: the header, the colour masks of a 40-byte BI_BITFIELDS header,
	 * then the colour table (biClrUsed entries, or all of them for 8 bits and less when it is 0).
	 */
	private static int pixelOffset(ByteBuffer header) {
		int headerSize = header.getInt(0);
		int bitCount = header.getShort(14);
		int colors = header.getInt(32);
		if (colors == 0 && bitCount <= 8) {
			colors = 1 << bitCount;
		}
		int masks = (headerSize == 40 && header.getInt(16) == BI_BITFIELDS) ? 12 : 0;
		return headerSize + masks + colors * 4;
	}
}
