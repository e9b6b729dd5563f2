/*
 * Stop callback that receives the device and channel and declares no checked exception.
 */
package com.bravira.imaging.capturing;

import java.util.EventListener;

public interface  OnStopListener extends EventListener {
	public void onStop(final Device device, final int channel);
}
