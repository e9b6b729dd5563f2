/*
 * Generic callback that receives the device, the channel and two integers, event and param.
 */
package com.bravira.imaging.capturing;

import java.util.EventListener;

public interface OnEventListener extends EventListener {
	public void onEvent(Device device, int channel, int event, int param);
}
