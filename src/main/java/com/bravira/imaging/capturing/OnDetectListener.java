/*
 * Detection callback that receives the device, its channel and the image.
 */
package com.bravira.imaging.capturing;

import com.bravira.common.BraviraImage;

import java.util.EventListener;

public interface OnDetectListener  extends EventListener   {
	public void onDetect(final Device device, final int channel, final BraviraImage image);
}
