/*
 * Detection callback that receives one OnDetectEventData instead of separate arguments.
 */
package com.bravira.imaging.capturing;

import java.util.EventListener;

public interface OnDetectListenerEx extends EventListener {
	public void onDetect(final OnDetectEventData eventData);
}
