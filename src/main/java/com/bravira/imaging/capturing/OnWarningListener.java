/*
 * Warning callback that receives the device, channel and a message, with no Throwable.
 */
package com.bravira.imaging.capturing;

import java.util.EventListener;

public interface OnWarningListener extends EventListener {
	public void onWarning(final Device device, final int channel, final String message);
}
