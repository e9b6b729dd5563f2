/*
 * Image callback that receives one OnImageEventData and may throw ListenerException.
 */
package com.bravira.imaging.capturing;

import com.bravira.imaging.capturing.exception.ListenerException;

import java.util.EventListener;

public interface OnImageListenerEx extends EventListener {
	public void onImage(final OnImageEventData eventData) throws ListenerException;
}
