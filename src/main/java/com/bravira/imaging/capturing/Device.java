/*
 * Declares the contract for one capture device. It covers reading its camera types, capture and
 * color modes, dialogs and properties, and choosing the active unit, channel, camera type and
 * mode. It also covers starting and stopping capture, freezing, and reading frames. A frame comes
 * either as a BraviraImage or as a native pointer that the caller passes back to
 * disposeNativeImage. Results also reach registered listeners, each kind with a matching add and
 * remove method, and the device is released through IDisposable.
 */
package com.bravira.imaging.capturing;

import com.bravira.common.BraviraImage;
import com.bravira.common.IDisposable;
import com.bravira.common.exception.BraviraException;
import com.bravira.imaging.capturing.cwrap.vc.DeviceInfo;
import com.bravira.imaging.capturing.valuetype.CameraType;
import com.bravira.imaging.capturing.valuetype.CaptureMode;
import com.bravira.imaging.capturing.valuetype.ColorMode;
import com.bravira.imaging.capturing.valuetype.DeviceIdentity;
import com.bravira.imaging.capturing.valuetype.DialogType;
import com.bravira.imaging.capturing.valuetype.FrameInfoTypes;
import com.bravira.imaging.capturing.valuetype.PropertyType;
import com.sun.jna.ptr.PointerByReference;

public interface Device extends IDisposable {

	// access to information
	CameraType[] getCameraTypes() throws BraviraException;
	CaptureMode[] getCaptureModes() throws BraviraException;
	ColorMode[] getColorModes() throws BraviraException;

	void start() throws BraviraException;

	void stop() throws BraviraException;

	void setFreeze(boolean state) throws BraviraException;
	boolean isFreeze() throws BraviraException;

	DialogType[] getAvailableDialogs() throws BraviraException;

	/**
	 * DeviceManager.getDevice(id, index) calls this on the legacy DeviceImpl right after
	 * constructing it to select the unit, while DeviceUnitImpl receives the index in its
	 * constructor instead.
	 */
	void setActiveDevice(int idx) throws BraviraException;	
	int getActiveDevice() throws BraviraException;
	Object getCurrentFrameInfo(FrameInfoTypes infoType) throws BraviraException;
	
	DeviceInfo[] getDeviceInformations() throws BraviraException;
	String[] getFGInfo() throws BraviraException;
	String getSerial() throws BraviraException;

	double getContamination() throws BraviraException;

	void showDialog(DialogType dialog) throws BraviraException;
	PropertyType[] getAvailableProperties() throws BraviraException;
	int getProperty(PropertyType propType) throws BraviraException;
	void setProperty(PropertyType propType, int value) throws BraviraException;

	void setCameraType(CameraType camType) throws BraviraException;
	void setChannel(int channel) throws BraviraException;
	void setCaptureMode(CaptureMode captureMode) throws BraviraException;

	CameraType getCameraType() throws BraviraException;
	int getChannel() throws BraviraException;
	BraviraImage getImage() throws BraviraException;
	PointerByReference getNativeImage() throws BraviraException;
	/**
	 * Heap memory which is allocated by calling getNativeImage() should be freed afterwards by using this method.
	 * @param nativeImage
	 * 		the pointer which was retrieved by calling getNativeImage() before.
	 * @throws BraviraException
	 */
	void disposeNativeImage(PointerByReference nativeImage) throws BraviraException;
	
	CaptureMode getCaptureMode() throws BraviraException;
	boolean isCapturing() throws BraviraException;

	/**
	 * Unlike the other getters, this one declares no BraviraException.
	 */
	DeviceIdentity getDeviceId();

	// Event handling
	
	void addOnStartListener(OnStartListener listener);
	/**
	 * Plain detect listeners get device, channel and image as separate arguments. The Ex variant
	 * gets one OnDetectEventData, which can also supply raw bytes and the native pointer.
	 */
	void addOnDetectListener(OnDetectListener listener);
	void addOnDetectListenerEx(OnDetectListenerEx listener);
	void addOnEventListener(OnEventListener listener);
	void addOnErrorListener(OnErrorListener listener);
	/**
	 * Same split as for detection: OnImageListener takes separate arguments and OnImageListenerEx
	 * takes an OnImageEventData. Both may throw ListenerException.
	 */
	void addOnImageListener(OnImageListener listener);
	void addOnImageListenerEx(OnImageListenerEx listener);
	void addOnStopListener(OnStopListener listener);
	void addOnWarningListener(OnWarningListener listener);
	
	void removeOnStartListener(OnStartListener listener);
	void removeOnDetectListener(OnDetectListener listener);
	void removeOnDetectListenerEx(OnDetectListenerEx listener);
	void removeOnEventListener(OnEventListener listener);
	void removeOnErrorListener(OnErrorListener listener);
	void removeOnImageListener(OnImageListener listener);
	void removeOnImageListenerEx(OnImageListenerEx listener);
	void removeOnStopListener(OnStopListener listener);
	void removeOnWarningListener(OnWarningListener listener);

}
