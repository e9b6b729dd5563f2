/*
 * Carries what the Ex listeners receive: the source device, the channel and a frame. The frame is
 * held either as a native pointer, converted to bytes by DibUtil at construction, or as a
 * BraviraImage. Each form is derived from the other on demand and then cached: getRawImage encodes
 * the image to bytes, and getBraviraImage decodes the bytes.
 */
package com.bravira.imaging.capturing;

import com.bravira.common.BraviraImage;
import com.bravira.common.util.DibUtil;
import com.sun.jna.Pointer;

import java.io.IOException;
import java.io.UncheckedIOException;

public abstract class EventData {
	private Device device;
	private int channel;
	private Pointer rawImageDataPointer;
	private byte[] rawImageDataBytes;
	private BraviraImage braviraImage = null;
	
	protected EventData(final Device device, final int channel, final Pointer rawImageData) {
		this.device = device;
		this.channel = channel;
		this.rawImageDataPointer = rawImageData;
		this.rawImageDataBytes = DibUtil.getByteArrayFromPointer(rawImageDataPointer);
	}

	protected EventData(final Device device, final int channel, final BraviraImage img) {
		this.device = device;
		this.channel = channel;
		this.braviraImage = img;
	}

	public Device getDevice() {
		return device;
	}
	
	public int getChannel() {
		return channel;
	}
	
	/**
	 * Null when built from a BraviraImage, because only the pointer constructor sets it.
	 */
	public Pointer getNativeImagePointer() {
		return rawImageDataPointer;
	}

	public byte[] getRawImage() {
		// An IOException reaches the caller as an UncheckedIOException. A later call tries the
		// conversion again.
		if ( rawImageDataBytes == null ) {
			try {				
				rawImageDataBytes = DibUtil.convertImageToByteArray(braviraImage);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		
		return rawImageDataBytes;
	}

	/**
	 * Locking on this means concurrent first calls decode only once. An object built from an image
	 * returns that image unchanged.
	 */
	public BraviraImage getBraviraImage() throws IOException {
		synchronized (this) {
			if ( braviraImage == null ) {
				braviraImage = DibUtil.imageFromBytes(getRawImage());
			}

			return braviraImage;
		}
	}
}
