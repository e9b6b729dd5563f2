/*
 * Event data for image events, passed to OnImageListenerEx. It inherits all state and the lazy
 * conversions from EventData and adds nothing.
 */
package com.bravira.imaging.capturing;

import com.bravira.common.BraviraImage;
import com.sun.jna.Pointer;

public class OnImageEventData extends EventData {

	protected OnImageEventData(final Device device, final int channel, final Pointer rawImageData) {
		super(device, channel, rawImageData);
	}

	protected OnImageEventData(final Device device, final int channel, final BraviraImage image) {
		super(device, channel, image);
	}
}
