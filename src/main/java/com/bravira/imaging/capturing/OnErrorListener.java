/*
 * Error callback that receives the device, channel, a message and the causing Throwable.
 */
package com.bravira.imaging.capturing;

import java.util.EventListener;

public interface OnErrorListener extends EventListener  {
	public void onError(final Device device, final int channel, final String message, final Throwable exception);	
}
