/*
 * Start callback that receives the device and channel. Unlike the stop callback, it may throw
 * ListenerException.
 */
package com.bravira.imaging.capturing;

import com.bravira.imaging.capturing.exception.ListenerException;

import java.util.EventListener;

public interface  OnStartListener extends EventListener {
	public void onStart(final Device device, final int channel) throws ListenerException;
}
