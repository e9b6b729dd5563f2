/*
 * Image callback that receives the device, channel and image. Unlike the detect callback, it may
 * report failure by throwing ListenerException.
 */
package com.bravira.imaging.capturing;

import com.bravira.common.BraviraImage;
import com.bravira.imaging.capturing.exception.ListenerException;

import java.util.EventListener;

public interface OnImageListener extends EventListener {
	public void onImage(final Device device, final int channel, final BraviraImage image) throws ListenerException;
}
