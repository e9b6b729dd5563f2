/*
 * Wraps one native frame-grabber handle from vcLib as a Device. The constructor loads the handle,
 * registers the start/stop and event callbacks, and takes the first camera type, color mode and
 * capture mode the device reports; dispose unloads the handle. Capture runs between start and
 * stop. During capture, native threads call the inner callback classes, which wrap native image
 * pointers into event data, pass them to the registered listener lists and send listener failures
 * to the error listeners. The capturing flag follows those callbacks, while stopRequest, set by
 * stop, makes image and detect callbacks return early. Most query methods call vcLib twice: a
 * first call that answers DRM_MORE_DATA_ERR reports the needed count, and a second call fills a
 * buffer of that size.
 */
package com.bravira.imaging.capturing;

import com.bravira.common.BraviraImage;
import com.bravira.common.exception.BraviraException;
import com.bravira.common.util.DibUtil;
import com.bravira.imaging.capturing.cwrap.vc.DermalogvcLibrary;
import com.bravira.imaging.capturing.cwrap.vc.DeviceInfo;
import com.bravira.imaging.capturing.cwrap.vcdefs.LIFENESSINFO;
import com.bravira.imaging.capturing.cwrap.vcdefs.LIFENESSINFO_1;
import com.bravira.imaging.capturing.exception.ImagingCapturingExeptionBuilder;
import com.bravira.imaging.capturing.exception.ListenerException;
import com.bravira.imaging.capturing.exception.VCErrorCodes;
import com.bravira.imaging.capturing.valuetype.CameraType;
import com.bravira.imaging.capturing.valuetype.CaptureMode;
import com.bravira.imaging.capturing.valuetype.ColorMode;
import com.bravira.imaging.capturing.valuetype.DeviceIdentity;
import com.bravira.imaging.capturing.valuetype.DialogType;
import com.bravira.imaging.capturing.valuetype.FrameInfoTypes;
import com.bravira.imaging.capturing.valuetype.PropertyType;
import com.sun.jna.NativeLong;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.NativeLongByReference;
import com.sun.jna.ptr.PointerByReference;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.DoubleBuffer;
import java.nio.IntBuffer;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import org.apache.log4j.Logger;

class DeviceImpl implements com.bravira.imaging.capturing.Device {
    /**logger*/
    private static final Logger LOG = Logger.getLogger(Device.class);

    /**
     * Channel passed to every per-channel native call until setChannel changes it.
     */
    private static final int DEFAULT_CHANNEL = 1;

    /**
     * Marks a handle that is not loaded; dispose only unloads when the handle is zero or greater.
     */
    private static final int NO_HANDLE = -1;

    /**
     * Index of the serial number among the NUL-separated strings returned by getFGInfo, so at
     * least two strings are needed to read it.
     */
    private static final int FGINFO_SCANNER_SERIAL = 1;

    /** Framegrabber handle */
    private int handle = NO_HANDLE;

    /** the channel that will be used for this framegrabber*/
    private int channel = DEFAULT_CHANNEL;

    /** the color mode that will be used for this framegrabber*/
    private ColorMode colorMode;

    /** the capture modes that will be used for this framegrabber*/
    private CaptureMode captureMode;

    /** the camera type that will be used for this framegrabber*/
    private CameraType cameraType;

    /** bravira wrapper */
    private final DermalogvcLibrary vcLib = DermalogvcLibrary.INSTANCE;

    /**
     * Set only after construction succeeds; getAvailableDialogs and showDialog pass its value to
     * the native library.
     */
    private DeviceIdentity deviceId;

    /**
     * Every callback object is held in a field so that it stays reachable for as long as native
     * code may call it.
     */
    private CBOnDetectVCImpl cbOnDetectVC;

    /**
     * CopyOnWriteArrayList iterates over a snapshot, so listeners may be added or removed while a
     * callback thread loops over the list.
     */
    private final List<OnDetectListener> onDetectListener = new CopyOnWriteArrayList<OnDetectListener>();

    private final List<OnDetectListenerEx> onDetectListenerEx = new CopyOnWriteArrayList<OnDetectListenerEx>();

    private CBOnErrorVCImpl cbOnErrorVC;

    private final List<OnErrorListener> onErrorListener = new CopyOnWriteArrayList<OnErrorListener>();

    private CBOnImageVCImpl cbOnImageVC;

    /**
     * A synchronized list must be locked by hand while iterating, which CBOnImageVCImpl does
     * around its loops.
     */
    private final List<OnImageListener> onImageListener =
            Collections.synchronizedList(new ArrayList<OnImageListener>());

    private final List<OnImageListenerEx> onImageListenerEx =
            Collections.synchronizedList(new ArrayList<OnImageListenerEx>());

    private CBOnStartVCImpl cbOnStartVC;

    private final List<OnStartListener> onStartListener = new CopyOnWriteArrayList<OnStartListener>();

    private CBOnStopVCImpl cbOnStopVC;

    private final List<OnStopListener> onStopListener = new CopyOnWriteArrayList<OnStopListener>();

    private CBOnFGEventVCImpl cbOnFgEventVC;

    private final List<OnEventListener> onEventListener = new CopyOnWriteArrayList<OnEventListener>();

    private CBOnWarningVCImpl cbOnWarningVC;

    private final List<OnWarningListener> onWarningListener = new CopyOnWriteArrayList<OnWarningListener>();

    /**
     * Reflects the last freeze state the native library accepted, not the live device state.
     */
    private boolean freeze = false;

    /**
     * Written by the start, stop and error callbacks, not by start and stop themselves.
     */
    private boolean capturing = false;

    private boolean disposed = false;

    /**
     * Set by stop before StopCapture and cleared by start, so image and detect callbacks that
     * arrive during or after a stop are dropped.
     */
    private boolean stopRequest = false;


    /**
     * Construction has four steps: load the handle, register the callbacks, enable FG events, then
     * read the defaults. If a step after loading fails, the handle is unloaded before the
     * exception leaves the constructor.
     */
    public DeviceImpl(DeviceIdentity id) throws BraviraException {
        LOG.debug("Device CTOR Device="+id);
        ImageIO.getImageReadersBySuffix("bmp");
        IntByReference refHandle = new IntByReference();
        // LoadFG writes the new handle into refHandle; checkError throws before the handle field
        // is assigned, so a failed load leaves it at NO_HANDLE.
        int err = ImagingCapturingExeptionBuilder.getErrorCode(vcLib.LoadFG(id.getValue(), refHandle));
        ImagingCapturingExeptionBuilder.checkError(err);

        handle = refHandle.getValue();

        LOG.debug("LoadFG = "+err);

        // Only the start and stop callbacks are registered here; the image, detect, error and
        // warning callbacks are passed to StartCapture on each start.
        cbOnStartVC = new CBOnStartVCImpl();
        cbOnStopVC = new CBOnStopVCImpl();
        cbOnFgEventVC = new CBOnFGEventVCImpl();
        cbOnWarningVC = new CBOnWarningVCImpl();

        cbOnDetectVC = new CBOnDetectVCImpl();
        cbOnErrorVC = new CBOnErrorVCImpl();
        cbOnImageVC = new CBOnImageVCImpl();

        LOG.debug("Device CTOR Events are registered.");

        // SetCallbacks needs the loaded handle and the current channel, which is DEFAULT_CHANNEL
        // at this point.
        err = ImagingCapturingExeptionBuilder.getErrorCode(vcLib.SetCallbacks(handle, channel, cbOnStartVC, cbOnStopVC));
        LOG.debug(MessageFormat.format("Device CTOR SetCallbacks Returned {0} ", err));
        if( err != VCErrorCodes.DRM_NOERROR.getError()) {
            generateExceptionAndDispose(err);
        }

        err = ImagingCapturingExeptionBuilder.getErrorCode(vcLib.EnableFGEvents(handle, channel, cbOnFgEventVC, null));
        LOG.debug(MessageFormat.format("Device CTOR EnableFGEvents Returned {0} ", err));
        // Devices that do not support FG events are still accepted; only other errors unload the
        // handle and abort construction.
        if( err != VCErrorCodes.DRM_NOERROR.getError() && err != VCErrorCodes.DRM_FUN_NOT_SUPPORT_ERR.getError()) {
            generateExceptionAndDispose(err);
        }

        LOG.debug("Device CTOR done!");
        // Defaults are the first entry each device query returns; an empty list makes construction
        // fail with ArrayIndexOutOfBoundsException. colorMode must be set before setCameraType is
        // used, since that call passes it along. On any failure here the handle is unloaded first.
        try {
            cameraType = getCameraTypes()[0];
            colorMode = getColorModes()[0];
            captureMode = getCaptureModes()[0];
        } catch (final BraviraException | RuntimeException e) {
            dispose();
            throw e;
        }
        deviceId = id;
        //initialize done
    }

    /**
     * Selects which physical device the loaded handle drives; deviceIndex is passed unchanged as a
     * NativeLong.
     */
    public void setActiveDevice(int deviceIndex) throws BraviraException {
        NativeLong err = vcLib.SetActiveDevice(handle, new NativeLong(deviceIndex));
        ImagingCapturingExeptionBuilder.checkError(err);
    }

    /**
     * Asks the native library for the active device index through a NativeLong out-parameter and
     * narrows it to int.
     */
    public int getActiveDevice() throws BraviraException {
        NativeLongByReference activeDeviceIndex = new NativeLongByReference();
        int err = ImagingCapturingExeptionBuilder.getErrorCode(vcLib.GetActiveDevice(handle, activeDeviceIndex));
        LOG.info(MessageFormat.format("Property getValue GetFGProperty error {0}", err));
        ImagingCapturingExeptionBuilder.checkError(err);
        return activeDeviceIndex.getValue().intValue();
    }

    @Override
    protected void finalize() throws Throwable {
        // Releases the native handle if the owner never called dispose.
        dispose();
        super.finalize();
    }

    /**
     * Idempotent: the disposed flag makes later calls do nothing. A running capture is stopped
     * first, and a stop failure is only printed, so unloading still happens.
     */
    public void dispose() {
        LOG.info(MessageFormat.format("class {0} dispose called", this.getClass().getName()));

        if (this.disposed == false) {
            if (handle >= 0) {
                if (isCapturing()) {
                    try {
                        stop();
                    }
                    catch (BraviraException e) {
                        e.printStackTrace();
                    }
                }
                // The UnLoadFG result is only logged; the handle is reset to NO_HANDLE whatever it
                // returns.
                int err = ImagingCapturingExeptionBuilder.getErrorCode(vcLib.UnLoadFG(handle));
                handle = NO_HANDLE;
                LOG.info(MessageFormat.format("class {0} dispose UnLoadFG = {1}", this.getClass().getName(), err));
            }
        }
        this.disposed = true;
    }

    /**
     * Forwards native frame-grabber events to the event listeners with the channel, event id and
     * event type unchanged.
     */
    class CBOnFGEventVCImpl implements DermalogvcLibrary.CBOnFGEvent_VC {
        @Override
        public void apply(int nFGHandle, int nChannel, int eID, int nEventType, Pointer pClientData) {
            for (OnEventListener listener : onEventListener) {
                listener.onEvent(getDevice(), nChannel, eID, nEventType);
            }
        }
    }

    class CBOnWarningVCImpl implements DermalogvcLibrary.CBOnWarning_VC {
        @Override
        public void apply(int nFGHandle, int nChannel, Pointer szWarningMsg, Pointer pClientData) {
            for (OnWarningListener listener : onWarningListener) {
                // The native message is read as a NUL-terminated string from offset 0 and read
                // again for each listener.
                listener.onWarning(getDevice(), nChannel, szWarningMsg.getString(0));
            }
        }
    }

    /**
     * Marks the device as capturing before any start listener runs, so listeners already see
     * isCapturing true.
     */
    public class CBOnStartVCImpl implements DermalogvcLibrary.CBOnStart_VC {

        public CBOnStartVCImpl() {
        }

        @Override
        public void apply(int nFGHandle, int nChannel, Pointer pClientData) {
            setCapturing(true);
            try {
                for (OnStartListener listener : onStartListener) {
                    listener.onStart(getDevice(), nChannel);
                }
            }
            catch( ListenerException exp ) {
                for (OnErrorListener listener : onErrorListener) {
                    listener.onError(getDevice(), nChannel, exp.getMessage(), exp);
                }
            }
        }
    }

    class CBOnStopVCImpl implements DermalogvcLibrary.CBOnStop_VC {
        @Override
        public void apply(int nFGHandle, int nChannel, Pointer pClientData) {
            // Clears the capturing flag before notifying, so stop listeners see isCapturing false.
            setCapturing(false);
            for (OnStopListener listener : onStopListener) {
                listener.onStop(getDevice(), nChannel);
            }
        }
    }

    class CBOnDetectVCImpl implements DermalogvcLibrary.CBOnDetect_VC {
        @Override
        public void apply(int nFGHandle, int nChannelNo, int nType, Pointer pImage, Pointer pClientData) {

            // Frames that arrive after stop has been requested are dropped without building event
            // data.
            if (stopRequest) {
                return;
            }

            try {

                // One event data object is built per frame and shared by both listener kinds, so
                // the native image is converted at most once per callback.
                OnDetectEventData eventData = new OnDetectEventData(getDevice(),
                        nChannelNo,
                        pImage);
                if (!onDetectListener.isEmpty()) {
                    for (OnDetectListener listener : onDetectListener) {
                        listener.onDetect(getDevice(),
                                nChannelNo,
                                eventData.getBraviraImage());
                    }
                }

                if (!onDetectListenerEx.isEmpty()) {
                    for (OnDetectListenerEx listener : onDetectListenerEx) {
                        listener.onDetect(eventData);
                    }
                }
            } catch (Throwable exp) {
                for (OnErrorListener listener : onErrorListener) {
                    listener.onError(getDevice(), nChannelNo, exp.getMessage(), exp);
                }
            }
        }
    }

    class CBOnImageVCImpl implements DermalogvcLibrary.CBOnImage_VC {

        @Override
        public void apply(int nFGHandle, int nChannel, Pointer pImage, Pointer pClientData) {

            if (stopRequest) {
                return;
            }

            try {

                // A null image pointer produces no event; it returns quietly inside the try
                // without reaching the error listeners.
                if( pImage == null ) {
                    return;
                }

                OnImageEventData eventData = new OnImageEventData(getDevice(),
                        nChannel,
                        pImage);

                // Iteration holds the list's own lock, which the synchronized list requires, so
                // add and remove calls on it wait until delivery of this frame ends.
                synchronized (onImageListener) {
                    if (!onImageListener.isEmpty()) {
                        for (OnImageListener listener : onImageListener) {
                            listener.onImage(getDevice(),
                                    nChannel,
                                    eventData.getBraviraImage());
                        }
                    }
                }
                synchronized (onImageListenerEx) {
                    if (!onImageListenerEx.isEmpty()) {
                        for (OnImageListenerEx listener : onImageListenerEx) {
                            listener.onImage(eventData);
                        }
                    }
                }
            } catch (Throwable exp) {
                for (OnErrorListener listener : onErrorListener) {
                    listener.onError(getDevice(), nChannel, exp.getMessage(), exp);
                }
            }
        }
    }

    class CBOnErrorVCImpl implements DermalogvcLibrary.CBOnError_VC {
        @Override
        public void apply(int nFGHandle, int nChannel, Pointer szErrMsg, Pointer pClientData) {
            LOG.info("onError");
            // A native error ends the capture, so the capturing flag is cleared before listeners
            // run. The listeners get a BraviraException carrying DRM_UNKNOWN_ERR and the native
            // message.
            setCapturing(false);
            for (OnErrorListener listener : onErrorListener) {
                listener.onError(getDevice(), nChannel, szErrMsg.getString(0),
                        new BraviraException(VCErrorCodes.DRM_UNKNOWN_ERR.getError(), szErrMsg.getString(0)));
            }
        }
    }

    /**
     * The first call passes a one-slot buffer. If the native side answers DRM_MORE_DATA_ERR, size
     * holds the needed count and a buffer of that length is filled. Each native int is used as an
     * ordinal of CameraType, so a reply of 0 and 2 gives values()[0] and values()[2].
     */
    public CameraType[] getCameraTypes() throws BraviraException {
        NativeLongByReference size = new NativeLongByReference();
        IntBuffer camtypes = IntBuffer.allocate(1);
        int err = ImagingCapturingExeptionBuilder.getErrorCode(vcLib.AvailableCameras(handle, camtypes, size));
        if (VCErrorCodes.DRM_MORE_DATA_ERR.getError() == err) {
            camtypes = IntBuffer.allocate(size.getValue().intValue());
            err = ImagingCapturingExeptionBuilder.getErrorCode(vcLib.AvailableCameras(handle, camtypes, size));
            ImagingCapturingExeptionBuilder.checkError(err);
        } else {
            ImagingCapturingExeptionBuilder.checkError(err);
        }

        // The result length follows the buffer's capacity, not the returned size, so a success on
        // the first call always yields exactly one entry.
        CameraType[] result = new CameraType[camtypes.array().length];
        for (int i = 0; i < camtypes.array().length; i++) {
            result[i] = CameraType.values()[camtypes.array()[i]];
        }

        return result;
    }

    /**
     * Same two-call scheme as getCameraTypes, but the first buffer has length 0 because a new
     * NativeLongByReference starts at 0.
     */
    public CaptureMode[] getCaptureModes() throws BraviraException {

        NativeLongByReference size = new NativeLongByReference();
        IntBuffer capModes = IntBuffer.allocate(size.getValue().intValue());
        int err = ImagingCapturingExeptionBuilder.getErrorCode(vcLib.AvailableDetections(handle, capModes, size));
        if (err == VCErrorCodes.DRM_MORE_DATA_ERR.getError()) {
            capModes = IntBuffer.allocate(size.getValue().intValue());
            err = ImagingCapturingExeptionBuilder.getErrorCode(vcLib.AvailableDetections(handle, capModes, size));
            ImagingCapturingExeptionBuilder.checkError(err);
        } else {
            ImagingCapturingExeptionBuilder.checkError(err);
        }

        CaptureMode[] result = new CaptureMode[capModes.array().length];
        int[] intModes = capModes.array();

        for (int i = 0; i < capModes.array().length; i++) {
            int id = intModes[i];
            // Ids at or beyond the number of CaptureMode constants leave a null entry at that
            // position instead of throwing.
            if( id < CaptureMode.values().length ) {
                result[i] = CaptureMode.values()[id];
            }
        }

        return result;
    }

    /**
     * Same two-call scheme as getCameraTypes, mapping each native int to a ColorMode by ordinal.
     */
    public ColorMode[] getColorModes() throws BraviraException {
        NativeLongByReference size = new NativeLongByReference();
        IntBuffer colorModes = IntBuffer.allocate(1);
        int err = ImagingCapturingExeptionBuilder.getErrorCode(vcLib.AvailableColorModes(handle, colorModes, size));
        if (err == VCErrorCodes.DRM_MORE_DATA_ERR.getError()) {
            colorModes = IntBuffer.allocate(size.getValue().intValue());
            err = ImagingCapturingExeptionBuilder.getErrorCode(vcLib.AvailableColorModes(handle, colorModes, size));
            ImagingCapturingExeptionBuilder.checkError(err);
        } else {
            ImagingCapturingExeptionBuilder.checkError(err);
        }

        ColorMode[] result = new ColorMode[colorModes.array().length];
        for (int i = 0; i < colorModes.array().length; i++) {
            result[i] = ColorMode.values()[colorModes.array()[i]];
        }

        return result;
    }

    /**
     * Holds the instance lock so it cannot interleave with stop.
     */
    public void start() throws BraviraException {
        synchronized (this) {
            // Cleared before StartCapture so that frames from the new capture are not dropped by
            // the callbacks.
            stopRequest = false;
            // Uses the current channel and capture mode, so setChannel and setCaptureMode take
            // effect on the next start.
            int err = ImagingCapturingExeptionBuilder.getErrorCode(vcLib.StartCapture(handle, channel, captureMode.getValue(), cbOnImageVC, cbOnDetectVC, cbOnErrorVC, cbOnWarningVC, null));
            ImagingCapturingExeptionBuilder.checkError(err);
        }
    }

    /**
     * The capturing flag is not changed here; CBOnStopVCImpl clears it when the native side
     * reports the stop.
     */
    public void stop() throws BraviraException {
        synchronized (this) {
            // Set before StopCapture so image and detect callbacks that arrive while the native
            // stop runs return early.
            stopRequest = true;
            LOG.info("-->Device Stop method entry");
            int err = ImagingCapturingExeptionBuilder.getErrorCode(vcLib.StopCapture(handle, channel));
            LOG.info("Methode StopCapture called and Returned "+err);
            ImagingCapturingExeptionBuilder.checkError(err);
            LOG.info("<--Device Stop method exit");
        }
    }

    @Override
    public void setFreeze(boolean freeze) throws BraviraException {
        // Once stop has been requested, freeze requests are ignored without a native call until
        // the next start.
        if( stopRequest ) {
            return;
        }
        int err = ImagingCapturingExeptionBuilder.getErrorCode(vcLib.Freeze(handle, channel, freeze));
        ImagingCapturingExeptionBuilder.checkError(err);
        // The stored flag changes only after the native call succeeded.
        this.freeze = freeze;
    }

    @Override
    public boolean isFreeze() {
        return freeze;
    }

    /**
     * The first call uses an empty buffer, since size starts at 0. The retry happens only for
     * DRM_MORE_DATA_ERR with a positive size, and each native int maps to a DialogType by ordinal.
     */
    @Override
    public DialogType[] getAvailableDialogs() throws BraviraException {
        NativeLongByReference size = new NativeLongByReference();
        IntBuffer dlgs = IntBuffer.allocate(size.getValue().intValue());
        int err = ImagingCapturingExeptionBuilder.getErrorCode(vcLib.AvailableDialogs(handle, new NativeLong(deviceId.getValue()), dlgs, size));
        // When the retry is skipped for success or a zero size, the empty first buffer yields an
        // empty array; any other error throws.
        if (err == VCErrorCodes.DRM_MORE_DATA_ERR.getError() && size.getValue().intValue() > 0) {
            dlgs = IntBuffer.allocate(size.getValue().intValue());
            err = ImagingCapturingExeptionBuilder.getErrorCode(vcLib.AvailableDialogs(handle, new NativeLong(deviceId.getValue()), dlgs, size));
            ImagingCapturingExeptionBuilder.checkError(err);
        } else if (err != VCErrorCodes.DRM_MORE_DATA_ERR.getError()) {
            ImagingCapturingExeptionBuilder.checkError(err);
        }

        DialogType[] result = new DialogType[dlgs.array().length];
        for (int i = 0; i < dlgs.array().length; i++) {
            result[i] = DialogType.values()[dlgs.array()[i]];
        }

        return result;
    }

    @Override
    public Object getCurrentFrameInfo(FrameInfoTypes frameInfoType) throws BraviraException {
        NativeLong err = null;
        switch (frameInfoType) {
            case E_LIFENESS_INFO: {
                LIFENESSINFO lifenessInfo = new LIFENESSINFO();
                // write copies the Java fields into native memory before the call, and read copies
                // the native result back into the fields afterwards.
                lifenessInfo.write();
                err = vcLib.CurrentFrameInfo(handle, new NativeLong(channel), frameInfoType.getValue(), lifenessInfo.getPointer());
                // The struct is read back before the error check, so even a failing call updates
                // it before the exception is thrown.
                lifenessInfo.read();
                ImagingCapturingExeptionBuilder.checkError(err);
                return lifenessInfo;
            }
            case E_LIFENESS_INFO_1: {
                LIFENESSINFO_1 lifenessInfo1 = new LIFENESSINFO_1();
                lifenessInfo1.write();
                err = vcLib.CurrentFrameInfo(handle, new NativeLong(channel), frameInfoType.getValue(), lifenessInfo1.getPointer());
                lifenessInfo1.read();
                ImagingCapturingExeptionBuilder.checkError(err);
                return lifenessInfo1;
            }
        }
        // Reached for every FrameInfoTypes constant that has no case above.
        throw new IllegalArgumentException("Unknown frame info type: " + frameInfoType);
    }

    @Override
    public DeviceInfo[] getDeviceInformations() throws BraviraException {
        // The first call passes a null array only to learn the device count; success or a count of
        // 0 returns the empty array.
        NativeLongByReference length = new NativeLongByReference(new NativeLong(0));
        DeviceInfo[] infos = new DeviceInfo[0];
        int err = ImagingCapturingExeptionBuilder.getErrorCode(vcLib.AvailableDevices(handle, null, length));
        if (err == VCErrorCodes.DRM_MORE_DATA_ERR.getError() && length.getValue().intValue() > 0) {
            infos = new DeviceInfo[length.getValue().intValue()];
            err = ImagingCapturingExeptionBuilder.getErrorCode(vcLib.AvailableDevices(handle, infos, length));
            ImagingCapturingExeptionBuilder.checkError(err);
        } else {
            ImagingCapturingExeptionBuilder.checkError(err);
        }

        return infos;
    }

    /**
     * Uses the two-call scheme on a byte buffer that starts at length 0, then splits the bytes at
     * each NUL into strings.
     */
    @Override
    public String[] getFGInfo() throws BraviraException {
        NativeLongByReference length = new NativeLongByReference(new NativeLong(0));
        ByteBuffer byteBuffer = ByteBuffer.allocate(length.getValue().intValue());

        int err = ImagingCapturingExeptionBuilder.getErrorCode(vcLib.GetFGInfo(handle, byteBuffer, length));
        if (err == VCErrorCodes.DRM_MORE_DATA_ERR.getError() && length.getValue().intValue() > 0) {
            byteBuffer = ByteBuffer.allocate(length.getValue().intValue());
            err = ImagingCapturingExeptionBuilder.getErrorCode(vcLib.GetFGInfo(handle, byteBuffer, length));
            ImagingCapturingExeptionBuilder.checkError(err);
        } else {
            ImagingCapturingExeptionBuilder.checkError(err);
        }

        byte[] buffer = byteBuffer.array();
        List<String> infoList = new ArrayList<String>();
        int nStart = 0;
        // Each NUL ends a string, and bytes after the last NUL are dropped: "A\0B\0" gives ["A",
        // "B"], and "A\0\0" gives ["A", ""].
        for (int i = 0; i < buffer.length; i++) {
            if( buffer[i] == 0 ) {
                infoList.add(new String(buffer, nStart, i-nStart));
                nStart = i + 1;
            }
        }

        return infoList.toArray(new String[0]);
    }

    @Override
    public String getSerial() throws BraviraException {
        String[] infos = getFGInfo();
        if (infos != null && infos.length >= FGINFO_SCANNER_SERIAL + 1) {
            if (infos[FGINFO_SCANNER_SERIAL].length() != 0) {
                return infos[FGINFO_SCANNER_SERIAL];
            }
        }
        // Unfortunately, not all devices support return their serial number
        throw new UnsupportedOperationException("getFGInfo did not return a serial number");
    }

    @Override
    public double getContamination() throws BraviraException {
        DoubleBuffer contamination = DoubleBuffer.allocate(1);
        int err = ImagingCapturingExeptionBuilder.getErrorCode(vcLib.ContaminationDetection(handle, new NativeLong(channel), contamination));
        ImagingCapturingExeptionBuilder.checkError(err);
        return contamination.get();
    }

    @Override
    public void showDialog(DialogType dlgType) throws BraviraException {
        // Passes the dialog's value and the device id; it requires a device that finished
        // construction, because deviceId is only set at its end.
        NativeLong err = vcLib.ShowDialog(handle, dlgType.getValue(), new NativeLong(deviceId.getValue()));
        ImagingCapturingExeptionBuilder.checkError(err);
    }

    /**
     * Same two-call scheme with a first buffer of length 0. Ids outside PropertyType are logged
     * and skipped, so the result holds only known properties and may be shorter than the native
     * list.
     */
    @Override
    public PropertyType[] getAvailableProperties() throws BraviraException {
        NativeLongByReference size = new NativeLongByReference();
        IntBuffer propTypes = IntBuffer.allocate(size.getValue().intValue());
        int err = ImagingCapturingExeptionBuilder.getErrorCode(vcLib.AvailableFGProperties(handle, propTypes, size));
        LOG.info(MessageFormat.format("AvailableFGProperties error = {0}",err));
        if (err == VCErrorCodes.DRM_MORE_DATA_ERR.getError()) {
            propTypes = IntBuffer.allocate(size.getValue().intValue());
            err = ImagingCapturingExeptionBuilder.getErrorCode(vcLib.AvailableFGProperties(handle, propTypes, size));
            LOG.info(MessageFormat.format("AvailableFGProperties after DRM_MORE_DATA_ERR error = {0}",err));
            ImagingCapturingExeptionBuilder.checkError(err);
        } else {
            ImagingCapturingExeptionBuilder.checkError(err);
        }

        List<PropertyType> result = new ArrayList<PropertyType>();
        for (int i = 0; i < propTypes.array().length; i++) {
            try {
                result.add(PropertyType.values()[propTypes.array()[i]]);
            }
            catch (ArrayIndexOutOfBoundsException exp) {
                //Property is not supported
                LOG.error(MessageFormat.format("PropertyType.values() not supported: {0}" + propTypes.array()[i],err));
            }
        }

        return result.toArray(new PropertyType[result.size()]);
    }

    @Override
    public int getProperty(PropertyType key) throws BraviraException {
        // GetFGProperty writes the value into the single slot, and get reads it from position 0.
        IntBuffer valueBuffer = IntBuffer.allocate(1);
        int err = ImagingCapturingExeptionBuilder.getErrorCode(vcLib.GetFGProperty(handle, key.getValue(), valueBuffer));
        LOG.info(MessageFormat.format("Property getValue GetFGProperty error {0}",err));
        ImagingCapturingExeptionBuilder.checkError(err);

        return valueBuffer.get();
    }

    @Override
    public void setProperty(PropertyType key, int value) throws BraviraException {
        int err = ImagingCapturingExeptionBuilder.getErrorCode(vcLib.SetFGProperty(handle, key.getValue(), value));
        ImagingCapturingExeptionBuilder.checkError(err);
    }

    /**
     * checkError throws for error codes, and the finally block unloads the handle either way, so
     * the constructor never leaves a loaded handle behind on failure.
     */
    private void generateExceptionAndDispose(int err) throws BraviraException {
        try {
            ImagingCapturingExeptionBuilder.checkError(err);
        } finally {
            dispose();
        }
    }

    /**
     * SetCamera also receives the current channel and color mode, so colorMode must already be
     * set. The field changes only after the native call succeeded.
     */
    public synchronized void setCameraType(CameraType cameraType) throws BraviraException {
        int err = ImagingCapturingExeptionBuilder.getErrorCode(vcLib.SetCamera(handle, cameraType.getValue(), channel, colorMode.getValue()));
        ImagingCapturingExeptionBuilder.checkError(err);
        this.cameraType = cameraType;
    }

    /**
     * Only stored here; native calls made after this use the new channel, including start.
     */
    public synchronized void setChannel(int channel) {
        this.channel = channel;
    }

    /**
     * Only stored here; it is read by the next start.
     */
    public synchronized void setCaptureMode(CaptureMode captureMode) {
        this.captureMode = captureMode;
    }

    public synchronized CameraType getCameraType() {
        return cameraType;
    }

    public synchronized int getChannel() {
        return channel;
    }

    public synchronized CaptureMode getCaptureMode() {
        return captureMode;
    }

    @Override
    public boolean isCapturing() {
        return capturing;
    }

    /**
     * Public so the callback classes can set it; code outside this class that calls it also
     * changes what isCapturing and dispose see.
     */
    public void setCapturing(boolean capturing) {
        this.capturing = capturing;
    }

    @Override
    public DeviceIdentity getDeviceId() {
        return deviceId;
    }

    /**
     * Gives the inner callback classes the enclosing instance as the Device passed to listeners.
     */
    private com.bravira.imaging.capturing.Device getDevice() {
        return this;
    }

    @Override
    public void addOnStartListener(OnStartListener onStartListener) {
        this.onStartListener.add(onStartListener);
    }

    @Override
    public void addOnDetectListener(OnDetectListener onDetectListener) {
        this.onDetectListener.add(onDetectListener);
    }

    @Override
    public void addOnDetectListenerEx(OnDetectListenerEx onDetectListenerEx) {
        this.onDetectListenerEx.add(onDetectListenerEx);
    }
    @Override
    public void addOnEventListener(OnEventListener onEventListener) {
        synchronized (onErrorListener) {
            this.onEventListener.add(onEventListener);
        }
    }

    @Override
    public void addOnErrorListener(OnErrorListener onErrorListener) {
        synchronized (onErrorListener) {
            this.onErrorListener.add(onErrorListener);
        }
    }

    @Override
    public void addOnImageListener(OnImageListener onImageListener) {
        synchronized (onImageListener) {
            this.onImageListener.add(onImageListener);
        }
    }

    @Override
    public void addOnImageListenerEx(OnImageListenerEx onImageListenerEx) {
        synchronized (onImageListenerEx) {
            this.onImageListenerEx.add(onImageListenerEx);
        }
    }

    @Override
    public void addOnStopListener(OnStopListener onStopListener) {
        synchronized (onStopListener) {
            this.onStopListener.add(onStopListener);
        }
    }

    @Override
    public void addOnWarningListener(OnWarningListener onWarningListener) {
        synchronized (onWarningListener) {
            this.onWarningListener.add(onWarningListener);
        }
    }

    @Override
    public void removeOnStartListener(OnStartListener onStartListener) {
        synchronized (onStartListener) {
            this.onStartListener.remove(onStartListener);
        }
    }

    @Override
    public void removeOnDetectListener(OnDetectListener onDetectListener) {
        this.onDetectListener.remove(onDetectListener);
    }

    @Override
    public void removeOnDetectListenerEx(OnDetectListenerEx onDetectListenerEx) {
        this.onDetectListenerEx.remove(onDetectListenerEx);
    }

    @Override
    public void removeOnEventListener(OnEventListener onEventListener) {
        synchronized (onEventListener) {
            this.onEventListener.remove(onEventListener);
        }
    }

    @Override
    public void removeOnErrorListener(OnErrorListener onErrorListener) {
        synchronized (onErrorListener) {
            this.onErrorListener.remove(onErrorListener);
        }
    }

    @Override
    public void removeOnImageListener(OnImageListener onImageListener) {
        synchronized (onImageListener) {
            this.onImageListener.remove(onImageListener);
        }
    }

    @Override
    public void removeOnImageListenerEx(OnImageListenerEx onImageListenerEx) {
        synchronized (onImageListenerEx) {
            this.onImageListenerEx.remove(onImageListenerEx);
        }
    }

    @Override
    public void removeOnStopListener(OnStopListener onStopListener) {
        synchronized (onStopListener) {
            this.onStopListener.remove(onStopListener);
        }
    }

    @Override
    public void removeOnWarningListener(OnWarningListener onWarningListener) {
        synchronized (onWarningListener) {
            this.onWarningListener.remove(onWarningListener);
        }
    }

    @Override
    public BraviraImage getImage() throws BraviraException {

        PointerByReference pImage = new PointerByReference();
        // GetImage hands back a native image pointer, which is converted to an image and then
        // released with FreeImage.
        NativeLong err = vcLib.GetImage(handle, getChannel(), pImage);
        ImagingCapturingExeptionBuilder.checkError(err);

        BraviraImage result = null;
        try {
            result = DibUtil.imageFromDibPtr(pImage.getValue());
        } catch (IOException e) {
            e.printStackTrace();
        }

        err = vcLib.FreeImage(handle, pImage.getValue());
        ImagingCapturingExeptionBuilder.checkError(err);
        return result;
    }

    /**
     * Unlike getImage, this returns the native pointer unconverted, and the caller must release it
     * with disposeNativeImage on the same device.
     */
    @Override
    public PointerByReference getNativeImage() throws BraviraException {
        PointerByReference pImage = new PointerByReference();
        NativeLong err = vcLib.GetImage(handle, getChannel(), pImage);
        ImagingCapturingExeptionBuilder.checkError(err);
        return pImage;
    }

    @Override
    public void disposeNativeImage(PointerByReference pointer) throws BraviraException {
        // Frees the image through this device's current handle, so it must be called before
        // dispose resets the handle.
        NativeLong err = vcLib.FreeImage(handle, pointer.getValue());
        ImagingCapturingExeptionBuilder.checkError(err);
    }
}
