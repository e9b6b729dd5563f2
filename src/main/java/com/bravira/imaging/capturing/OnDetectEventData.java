/*
 * Event data for detection events, passed to OnDetectListenerEx. It adds no state to EventData,
 * and its constructors are protected.
 */
package com.bravira.imaging.capturing;

import com.bravira.common.BraviraImage;
import com.sun.jna.Pointer;

public class OnDetectEventData extends EventData {

	protected OnDetectEventData(final Device device, final int channel, final Pointer rawImageData) {
		super(device, channel, rawImageData);
	}

	protected OnDetectEventData(final Device device, final int channel, final BraviraImage img) {
		super(device, channel, img);
	}

}
