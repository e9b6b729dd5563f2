/*
 * Wraps one attached capture unit of a native VC3 module behind the Device interface and reaches
 * the native library through JNA. A constructor loads the module through ModuleManager, attaches a
 * unit and builds the callback. start hands that callback to native capture, and each native event
 * then arrives in ProcessCaptureEvent, which decodes the image data and fans it out to the
 * registered listener lists. Properties and capture modes are translated to and from native
 * feature ids and bit masks, then read or written through Get/SetVC3Feature on the current unit
 * handle. The module, the unit handle, the unit schema and the last liveness result are shared
 * state, and dispose detaches and unloads them.
 */
package com.bravira.imaging.capturing;

import com.bravira.common.BraviraImage;
import com.bravira.common.exception.BraviraException;
import com.bravira.common.jna.SizeT;
import com.bravira.common.util.DibUtil;
import com.bravira.imaging.capturing.cwrap.vc.BraviraVC3APILibrary;
import com.bravira.imaging.capturing.cwrap.vc.BraviraVC3APILibraryStdCall;
import com.bravira.imaging.capturing.cwrap.vc.DeviceInfo;
import com.bravira.imaging.capturing.cwrap.vc.VC3APILoader;
import com.bravira.imaging.capturing.cwrap.vcdefs.LIFENESSINFO;
import com.bravira.imaging.capturing.cwrap.vcdefs.LIFENESSINFO_1;
import com.bravira.imaging.capturing.cwrap.vctypes.BraviraVC3Types;
import com.bravira.imaging.capturing.cwrap.vctypes.DRMVC3_BIOMETRIC_DATA;
import com.bravira.imaging.capturing.cwrap.vctypes.DRMVC3_ERROR_INFO;
import com.bravira.imaging.capturing.cwrap.vctypes.DRMVC3_FEATURE;
import com.bravira.imaging.capturing.cwrap.vctypes.DRMVC3_FEATURE_SCHEMA;
import com.bravira.imaging.capturing.cwrap.vctypes.DRMVC3_IMAGE;
import com.bravira.imaging.capturing.cwrap.vctypes.DRMVC3_LIVELINESS_INFO;
import com.bravira.imaging.capturing.cwrap.vctypes.DRMVC3_MODULE_SCHEMA;
import com.bravira.imaging.capturing.cwrap.vctypes.DRMVC3_PAYLOAD_DATA;
import com.bravira.imaging.capturing.cwrap.vctypes.DRMVC3_UNIT_SCHEMA;
import com.bravira.imaging.capturing.exception.ImagingCapturingExeptionBuilder;
import com.bravira.imaging.capturing.exception.VCErrorCodes;
import com.bravira.imaging.capturing.valuetype.CameraType;
import com.bravira.imaging.capturing.valuetype.CaptureMode;
import com.bravira.imaging.capturing.valuetype.ColorMode;
import com.bravira.imaging.capturing.valuetype.DeviceIdentity;
import com.bravira.imaging.capturing.valuetype.DialogType;
import com.bravira.imaging.capturing.valuetype.FrameInfoTypes;
import com.bravira.imaging.capturing.valuetype.PropertyType;
import com.sun.jna.Callback;
import com.sun.jna.Memory;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;

import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class DeviceUnitImpl implements Device {

    /**
     * Native API entry point from VC3APILoader.GetInstance(). Both constructors assign it before
     * their try block, so dispose can still run if attaching fails.
     */
    private final BraviraVC3APILibrary vcLib;
    private final ModuleManager moduleManager;
    /**
     * Module returned by LoadModule. dispose sets it to null after unloading, so the unload
     * happens at most once.
     */
    private DRMVC3_MODULE_SCHEMA module = null;
    /**
     * Schema of the attached unit. Its cap_options bits drive getCaptureModes and limit
     * setCaptureMode, and setActiveDevice replaces it.
     */
    private DRMVC3_UNIT_SCHEMA unitSchema = null;
    /**
     * Out-parameter filled by AttachVC3Unit. A value of 0 is treated as no unit attached, and
     * detachUnit resets it to 0.
     */
    private IntByReference unit_handle = new IntByReference(0);

    /**
     * Id of the attached unit, taken from the schema id rather than an array position; -1 after
     * detachUnit.
     */
    int mActiveDevice = 0;
    /**
     * Last pause state accepted by VC3PauseCapture; start and stop reset it to false.
     */
    private boolean mFreeze = false;
    /**
     * Set by start and by the native start event, and cleared only by the native stop event.
     */
    private boolean capturing = false;
    /**
     * Liveness data from the most recent detected event. It is cleared on start, stop and error
     * events and by start() and getImage(), so getCurrentFrameInfo only answers after a detection
     * within the current capture.
     */
    private DRMVC3_LIVELINESS_INFO livenessInfo = null;
    /**
     * Copy-on-write lists let listeners be added or removed from any thread while a callback is
     * iterating. Each loop walks a snapshot, a listener added twice is called twice, and remove
     * drops a single occurrence.
     */
    private final List<OnStartListener> onStartListener = new CopyOnWriteArrayList<>();
    private final List<OnStopListener> onStopListener = new CopyOnWriteArrayList<>();
    private final List<OnEventListener> onEventListener = new CopyOnWriteArrayList<>();
    private final List<OnErrorListener> onErrorListener = new CopyOnWriteArrayList<>();
    private final List<OnWarningListener> onWarningListener = new CopyOnWriteArrayList<>();
    private final List<OnImageListener> onImageListener = new CopyOnWriteArrayList<>();
    private final List<OnImageListenerEx> onImageListenerEx = new CopyOnWriteArrayList<>();
    private final List<OnDetectListener> onDetectListener = new CopyOnWriteArrayList<>();
    private final List<OnDetectListenerEx> onDetectListenerEx = new CopyOnWriteArrayList<>();


    /**
     * Kept in a field because JNA callbacks must stay strongly referenced for as long as native
     * code may call them. It is built by initializeEventHandler after a successful attach in
     * either constructor.
     */
    Callback captureEventHandler;

    /**
     * Decodes the library's own image structure into an 8-bit gray image and returns null for any
     * other data type. It copies NumOfElements bytes from native memory, writes them as width by
     * height samples and then flips the rows. The byte count must cover width times height; for
     * example, 640 by 480 needs 307200 bytes.
     */
    BraviraImage getImageFromDRMVC3_IMAGE(DRMVC3_BIOMETRIC_DATA bio_data) {
        if (bio_data.header.data_type != BraviraVC3Types.DRM_VC3_DATA_FORMAT_IMAGE) {
            return null;
        }
        DRMVC3_IMAGE vc3Img = new DRMVC3_IMAGE(bio_data.data.data);
        byte[] imgData = vc3Img.data.data.getByteArray(0, vc3Img.data.NumOfElements.intValue());
        BufferedImage bufImage = new BufferedImage(vc3Img.header.width, vc3Img.header.height, BufferedImage.TYPE_BYTE_GRAY);
        WritableRaster raster = bufImage.getRaster();
        raster.setDataElements(0, 0, vc3Img.header.width, vc3Img.header.height, imgData);

        // Resolution is scaled by 2.54/100 = 0.0254 and rounded; for example, an xres of 19685
        // gives round(499.999) = 500.
        int dpiX = (int) Math.round(vc3Img.header.xres * 2.54 / 100);
        int dpiY = (int) Math.round(vc3Img.header.yres * 2.54 / 100);
        // anstelle alte Bildimage direkt zu überschreiben, neue Bild erzeugen und AffineTransform setzen
        AffineTransform tx = AffineTransform.getScaleInstance(1.0, -1.0);
        // Scaling by -1 and then shifting by the height maps row y to height - y, a vertical
        // mirror. Nearest-neighbour keeps the gray values exact, and filter with a null
        // destination allocates the new image.
        tx.translate(0, -bufImage.getHeight(null));
        AffineTransformOp op = new AffineTransformOp(tx, AffineTransformOp.TYPE_NEAREST_NEIGHBOR);
        bufImage = op.filter(bufImage, null);
        return new BraviraImage(bufImage, dpiX, dpiY);
    }

    /**
     * Returns null unless the data type is the BITMAPINFOHEADER format; otherwise DibUtil builds
     * the image from the native DIB pointer.
     */
    BraviraImage getImageFromBITMAPINFOHEADER(DRMVC3_BIOMETRIC_DATA bio_data) throws IOException {
        if (bio_data.header.data_type != BraviraVC3Types.DRM_VC3_DATA_FORMAT_IMAGE_BITMAPINFOHEADER) {
            return null;
        }
        return DibUtil.imageFromDibPtr(bio_data.data.data);
    }

    /**
     * Dispatches on the data type to the matching decoder. Unknown types give null rather than an
     * error, and callers pass that on as a null image.
     */
    BraviraImage getImage(DRMVC3_BIOMETRIC_DATA bio_data) throws IOException {
        switch (bio_data.header.data_type) {
            case BraviraVC3Types.DRM_VC3_DATA_FORMAT_IMAGE:
                return getImageFromDRMVC3_IMAGE(bio_data);

            case BraviraVC3Types.DRM_VC3_DATA_FORMAT_IMAGE_BITMAPINFOHEADER:
                return getImageFromBITMAPINFOHEADER(bio_data);

            default:
                return null;
        }
    }

    /**
     * Reads liveness data only when a payload is present and has the liveness type. In every other
     * case it returns null, which getCurrentFrameInfo treats as having no result.
     */
    DRMVC3_LIVELINESS_INFO getLivenessInfo(DRMVC3_PAYLOAD_DATA payload_data) {
        DRMVC3_LIVELINESS_INFO info = null;
        if (payload_data == null) {
            return null;
        }
        if (payload_data.type == BraviraVC3Types.DRM_VC3_PAYLOAD_LIVELINESS_TYPE) {
            info = new DRMVC3_LIVELINESS_INFO(payload_data.data.data);
        }
        return info;
    }

    /**
     * Both callback adapters in initializeEventHandler call this for every capture event. Channel
     * 1 is always reported, matching setChannel, which accepts only 1. Any exception, from
     * decoding or from a listener, is caught and printed here, so it never propagates into the
     * native caller. Such an exception also skips the remaining listeners of that event.
     */
    void ProcessCaptureEvent(DRMVC3_MODULE_SCHEMA module, int unit_handle,
                             int EventType,
                             DRMVC3_BIOMETRIC_DATA bio_data,
                             DRMVC3_PAYLOAD_DATA payload_data,
                             Pointer AppNotifyCallbackCtx) {

        try {
            switch (EventType) {
                case BraviraVC3Types.DRM_VC3_CAPTURE_START_EVENT:
                    capturing = true;
                    // Clearing here keeps a liveness result from an earlier capture from being
                    // reported for the new one.
                    livenessInfo = null;
                    for (OnStartListener listener : onStartListener) {
                        listener.onStart(this, 1);
                    }
                    break;
                case BraviraVC3Types.DRM_VC3_CAPTURE_STOP_EVENT:
                    capturing = false;
                    livenessInfo = null;
                    for (OnStopListener listener : onStopListener) {
                        listener.onStop(this, 1);
                    }
                    break;
                case BraviraVC3Types.DRM_VC3_CAPTURE_IMAGE_EVENT: {
                    OnImageEventData eventData = null;
                    // DIB data is passed as the raw native pointer, so extended listeners get it
                    // without conversion. Other formats are decoded first and may decode to null.
                    if (bio_data.header.data_type == BraviraVC3Types.DRM_VC3_DATA_FORMAT_IMAGE_BITMAPINFOHEADER) {
                        eventData = new OnImageEventData(this, 1, bio_data.data.data);
                    } else {
                        eventData = new OnImageEventData(this, 1, getImage(bio_data));
                    }
                    for (OnImageListenerEx listener : onImageListenerEx) {
                        listener.onImage(eventData);
                    }
                    // Plain listeners need a BraviraImage, so the getBraviraImage conversion is
                    // skipped when none are registered.
                    if (onImageListener.size() > 0) {
                        BraviraImage img = eventData.getBraviraImage();
                        for (OnImageListener listener : onImageListener) {
                            listener.onImage(this, 1, img);
                        }
                    }
                    break;
                }
                case BraviraVC3Types.DRM_VC3_CAPTURE_DETECTED_EVENT: { // detected image with payload data
                    // Stored before any listener runs, so a listener may call getCurrentFrameInfo
                    // during onDetect. A payload that is absent or of another type clears the
                    // stored value.
                    livenessInfo = getLivenessInfo(payload_data);
                    OnDetectEventData eventData = null;
                    if (bio_data.header.data_type == BraviraVC3Types.DRM_VC3_DATA_FORMAT_IMAGE_BITMAPINFOHEADER) {
                        eventData = new OnDetectEventData(this, 1, bio_data.data.data);
                    } else {
                        eventData = new OnDetectEventData(this, 1, getImage(bio_data));
                    }
                    for (OnDetectListenerEx listener : onDetectListenerEx) {
                        listener.onDetect(eventData);
                    }

                    if (onDetectListener.size() > 0) {
                        BraviraImage img = eventData.getBraviraImage();
                        for (OnDetectListener listener : onDetectListener) {
                            listener.onDetect(this, 1, img);
                        }
                    }
                    break;
                }
                case BraviraVC3Types.DRM_VC3_CAPTURE_ERROR_EVENT: {
                    // DRMVC3_ERROR_INFO
                    livenessInfo = null;
                    // This line requires a payload. If payload_data is null, the exception is
                    // caught below and no error listener runs.
                    DRMVC3_ERROR_INFO info = new DRMVC3_ERROR_INFO(payload_data.data.data);
                    for (OnErrorListener listener : onErrorListener) {
                        // Each listener gets the message both as text and wrapped in a
                        // BraviraException that carries the native error code.
                        listener.onError(this, 1, info.getMessage(),new BraviraException(info.getError(), info.getMessage()));
                    }
                    break;
                }
                default:
                    // All other event types are forwarded unchanged, together with the numeric
                    // value of the device identity.
                    for (OnEventListener listener : onEventListener) {
                        listener.onEvent(this, 1, getDeviceId().getValue(), EventType);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches the first unit of the module that opens. Units that answer
     * DRM_ERROR_VC_OPEN_SCANNER_FAILED are skipped so later units are still tried, and any other
     * nonzero code goes to checkError. If the loop ends without success, that same open-failed
     * code is reported. Any BraviraException disposes the partly built object before it is
     * rethrown.
     */
    public DeviceUnitImpl(DeviceIdentity id) throws BraviraException {
        vcLib = VC3APILoader.GetInstance();
        moduleManager = ModuleManager.getInstance();
        int error = 0;
        try {
            module = moduleManager.LoadModule(id.getValue());
            DRMVC3_UNIT_SCHEMA[] units = moduleManager.EnumVC3Units(module);
            for (int i = 0; i < units.length; i++) {
                error = vcLib.AttachVC3Unit(module, units[i].id, unit_handle);
                // The raw return is normalised by getErrorCode before the comparison, and 0 means
                // the unit is attached.
                error = ImagingCapturingExeptionBuilder.getErrorCode(error);
                if (error == 0) {
                    unitSchema = units[i];
                    mActiveDevice = unitSchema.id;
                    // The callback is created only after a successful attach, and the return skips
                    // the final open-failed report.
                    initializeEventHandler();
                    return;
                } else if (error != VCErrorCodes.DRM_ERROR_VC_OPEN_SCANNER_FAILED.getError()) {
                    ImagingCapturingExeptionBuilder.checkError(error);
                }
            }
            ImagingCapturingExeptionBuilder.checkError(VCErrorCodes.DRM_ERROR_VC_OPEN_SCANNER_FAILED.getError());
        } catch (BraviraException ex) {
            dispose();
            throw ex;
        }
    }

    /**
     * Attaches the unit whose schema id equals index; the value is an id, not an array position.
     * For example, with units of id 3 and 5, index 5 selects the second unit. Modules reporting
     * interface version 1 are rejected before enumeration. A missing id is reported as
     * open-failed, and every BraviraException disposes before it is rethrown.
     */
    public DeviceUnitImpl(DeviceIdentity id, int index) throws BraviraException {
        vcLib = VC3APILoader.GetInstance();
        moduleManager = ModuleManager.getInstance();
        try {
            module = moduleManager.LoadModule(id.getValue());
            if (module.InterfaceVersion == DRMVC3_MODULE_SCHEMA.DRM_VC3_MODULE_SPEC_VERSION_1)
            {
                // incompatible interface version
                ImagingCapturingExeptionBuilder.checkError(VCErrorCodes.DRM_HARDWARE_INCOMPATIBLE.getError());
            }

            DRMVC3_UNIT_SCHEMA[] units = moduleManager.EnumVC3Units(module);
            for (int i = 0; i < units.length; i++) {
                if (index == units[i].id) {
                    ImagingCapturingExeptionBuilder.checkError(vcLib.AttachVC3Unit(module, units[i].id, unit_handle));
                    unitSchema = units[i];
                    mActiveDevice = unitSchema.id;
                    initializeEventHandler();
                    return;
                }
            }
            ImagingCapturingExeptionBuilder.checkError(VCErrorCodes.DRM_ERROR_VC_OPEN_SCANNER_FAILED.getError());
        } catch (BraviraException ex) {
            dispose();
            throw ex;
        }
    }

    /**
     * Both branches forward the same arguments to ProcessCaptureEvent. Only the calling convention
     * differs, and the loader's isStdCall chooses which one the native side gets.
     */
    private void initializeEventHandler() {
        if (VC3APILoader.isStdCall()) {
            captureEventHandler = new BraviraVC3APILibraryStdCall.DrmVC3_CaptureEventHandlerStdCall() {
                @Override
                public void apply(DRMVC3_MODULE_SCHEMA module,
                                  int unit_handle,
                                  int EventType,
                                  DRMVC3_BIOMETRIC_DATA bio_data,
                                  DRMVC3_PAYLOAD_DATA payload_data,
                                  Pointer AppNotifyCallbackCtx) {
                    ProcessCaptureEvent(module, unit_handle, EventType, bio_data, payload_data, AppNotifyCallbackCtx);
                }
            };
        } else {
            captureEventHandler = new BraviraVC3APILibrary.DrmVC3_CaptureEventHandler() {
                @Override
                public void apply(DRMVC3_MODULE_SCHEMA module,
                                  int unit_handle,
                                  int EventType,
                                  DRMVC3_BIOMETRIC_DATA bio_data,
                                  DRMVC3_PAYLOAD_DATA payload_data,
                                  Pointer AppNotifyCallbackCtx) {
                    ProcessCaptureEvent(module, unit_handle, EventType, bio_data, payload_data, AppNotifyCallbackCtx);
                }
            };
        }
    }

    /**
     * Detaches only when a module and a nonzero handle both exist, then zeroes the handle so a
     * repeated call detaches nothing. mActiveDevice becomes -1 in every case.
     */
    private void detachUnit() {
        if (module != null && unit_handle.getValue() != 0) {
            vcLib.DetachVC3Unit(module, unit_handle.getValue());
            unit_handle.setValue(0);
        }
        mActiveDevice = -1;
    }

    /**
     * Detaches before unloading, because DetachVC3Unit takes the module. Unload errors are printed
     * rather than thrown, so the constructors' error path still rethrows its own exception.
     * Clearing module turns a second call into a no-op.
     */
    public void dispose() {
        detachUnit();
        if (module != null) {
            try {
                moduleManager.UnloadModule(module);
            } catch (BraviraException e) {
                e.printStackTrace();
            }
            module = null;
        }
    }

    /**
     * Only the internal camera exists here, and setCameraType reports an error for anything else.
     */
    @Override
    public CameraType[] getCameraTypes() throws BraviraException {
        return new CameraType[]{CameraType.INTERN_CAMERA};
    }

    /**
     * Plain mode needs both the detection bit and the single-finger bit. These helpers test the
     * same capture-option bits that CaptureMode2FeatureMask writes.
     */
    boolean isPlainMode(int value) {
        return (isBitSet(value, BraviraVC3Types.DRM_VC3_UNIT_DETECTION_FINGER_PRINT) && isBitSet(value, BraviraVC3Types.DRM_VC3_UNIT_SINGLE_FINGER_PRINT));
    }

    boolean isPreviewMode(int value) {
        return (isBitSet(value, BraviraVC3Types.DRM_VC3_UNIT_PREVIEW_FINGER_PRINT));
    }

    /**
     * A mask with the preview and detection bits also passes isPreviewMode, so getCaptureModes
     * lists both preview modes for such a unit.
     */
    boolean isPreviewAutoDetectMode(int value) {
        return (isBitSet(value, BraviraVC3Types.DRM_VC3_UNIT_PREVIEW_FINGER_PRINT) && isBitSet(value, BraviraVC3Types.DRM_VC3_UNIT_DETECTION_FINGER_PRINT));
    }

    boolean isRolledMode(int value) {
        return (isBitSet(value, BraviraVC3Types.DRM_VC3_UNIT_ROLLED_FINGER_PRINT));
    }

    boolean isSignaturedMode(int value) {
        return (isBitSet(value, BraviraVC3Types.DRM_VC3_UNIT_SIGNATURE));
    }

    /**
     * Builds the mode list from the unit's cap_options. FG_LF1 modules get no LIVE_IMAGE, and
     * FG_PLS1 modules offer only PLAIN_FINGER besides live imaging, whatever their bits say. The
     * result is sorted by the enum's declaration order, so it does not depend on the order of the
     * checks.
     */
    @Override
    public CaptureMode[] getCaptureModes() throws BraviraException {
        ArrayList<CaptureMode> modes = new ArrayList<>();
        if (module.id != DeviceIdentity.FG_LF1.getValue()) {
            modes.add(CaptureMode.LIVE_IMAGE);
        }

        if (module.id == DeviceIdentity.FG_PLS1.getValue()) {
            modes.add(CaptureMode.PLAIN_FINGER);
        } else {
            if (isRolledMode(unitSchema.cap_options)) {
                modes.add(CaptureMode.ROLLED_FINGER);
            }
            if (isPlainMode(unitSchema.cap_options)) {
                modes.add(CaptureMode.PLAIN_FINGER);
            }
            if (isPreviewAutoDetectMode(unitSchema.cap_options)) {
                modes.add(CaptureMode.PREVIEW_IMAGE_AUTO_DETECT);
            }
            if (isPreviewMode(unitSchema.cap_options)) {
                modes.add(CaptureMode.PREVIEW_IMAGE);
            }
            if (isSignaturedMode(unitSchema.cap_options)) {
                modes.add(CaptureMode.SIGNATURE_IMAGE);
            }
        }
        CaptureMode result[] = modes.toArray(new CaptureMode[modes.size()]);
        Arrays.sort(result);
        return result;
    }

    /**
     * Returns true when any bit of the mask is set in value, so a mask of several bits needs only
     * one of them.
     */
    private boolean isBitSet(int value, int bit) {
        return ((value & bit) != 0);
    }

    /**
     * Reverses CaptureMode2FeatureMask, and the order of the tests matters because the masks
     * overlap. Signature is tested first because its mask also holds the preview and detection
     * bits, and plain preview is tested last. For example, preview|detection|signature gives
     * SIGNATURE_IMAGE, preview|detection gives PREVIEW_IMAGE_AUTO_DETECT, rolled|detection gives
     * ROLLED_FINGER, and 0 gives LIVE_IMAGE.
     */
    CaptureMode CaptureOption2CaptureMode(int value) {
        if (isSignaturedMode(value)) {
            return CaptureMode.SIGNATURE_IMAGE;
        } else if (isPreviewAutoDetectMode(value)) {
            return CaptureMode.PREVIEW_IMAGE_AUTO_DETECT;
        } else if (isRolledMode(value)) {
            return CaptureMode.ROLLED_FINGER;
        } else if (isPlainMode(value)) {
            return CaptureMode.PLAIN_FINGER;
        } else if (isPreviewMode(value)) {
            return CaptureMode.PREVIEW_IMAGE;
        } else {
            return CaptureMode.LIVE_IMAGE;
        }
    }

    /**
     * Maps a mode to the capture-option bits it needs. LIVE_IMAGE is the empty mask, and an
     * unknown mode reports DRM_DETECTION_MODE_ERR.
     */
    int CaptureMode2FeatureMask(CaptureMode mode) throws BraviraException {
        int value = 0;
        switch (mode) {
            case LIVE_IMAGE:
                /* No mask bits */
                break;
            case PLAIN_FINGER:
                value |= BraviraVC3Types.DRM_VC3_UNIT_DETECTION_FINGER_PRINT;
                value |= BraviraVC3Types.DRM_VC3_UNIT_SINGLE_FINGER_PRINT;
                break;
            case ROLLED_FINGER:
                value |= BraviraVC3Types.DRM_VC3_UNIT_ROLLED_FINGER_PRINT;
                value |= BraviraVC3Types.DRM_VC3_UNIT_DETECTION_FINGER_PRINT;
                break;
            case PREVIEW_IMAGE:
                value |= BraviraVC3Types.DRM_VC3_UNIT_PREVIEW_FINGER_PRINT;
                break;
            case PREVIEW_IMAGE_AUTO_DETECT:
                value |= BraviraVC3Types.DRM_VC3_UNIT_PREVIEW_FINGER_PRINT;
                value |= BraviraVC3Types.DRM_VC3_UNIT_DETECTION_FINGER_PRINT;
                break;
            case SIGNATURE_IMAGE:
                value |= BraviraVC3Types.DRM_VC3_UNIT_PREVIEW_FINGER_PRINT;
                value |= BraviraVC3Types.DRM_VC3_UNIT_DETECTION_FINGER_PRINT;
                value |= BraviraVC3Types.DRM_VC3_UNIT_SIGNATURE;
                break;
            default:
                ImagingCapturingExeptionBuilder.checkError(
                        VCErrorCodes.DRM_DETECTION_MODE_ERR.getError());
                break;
        }
        return value;
    }

    @Override
    public void setCaptureMode(CaptureMode captureMode) throws BraviraException {
        // The AND drops any bit the unit does not support, so an unsupported mode is weakened
        // without an error. For example, SIGNATURE_IMAGE on a unit with preview and detection but
        // no signature bit is written as preview|detection. getCaptureMode then reads it back as
        // PREVIEW_IMAGE_AUTO_DETECT.
        int featureValue = CaptureMode2FeatureMask(captureMode) & unitSchema.cap_options;
        DRMVC3_FEATURE feature = createIntegerFeature(BraviraVC3Types.DRMVC3_FEATURE_UNIT_CAPTURE_OPTION, featureValue);
        setUnitFeature(feature);
    }

    @Override
    public CaptureMode getCaptureMode() throws BraviraException {
        // Reads the unit's current option bits and maps them back through the same overlap order
        // used by CaptureOption2CaptureMode.
        int featureValue = getUnitFeatureIntegerValue(BraviraVC3Types.DRMVC3_FEATURE_UNIT_CAPTURE_OPTION);
        return CaptureOption2CaptureMode(featureValue);
    }

    @Override
    public ColorMode[] getColorModes() throws BraviraException {
        return new ColorMode[]{ColorMode.GRAY_8};
    }

    /**
     * Starts asynchronous capture; results arrive only through ProcessCaptureEvent and the
     * listener lists.
     */
    @Override
    public void start() throws BraviraException {
        livenessInfo = null;
        try {
            // BITMAPINFOHEADER output lets image and detect events pass the raw DIB pointer. A
            // failure here is only printed, and capture then starts with whatever format is set,
            // such as the one getImage() leaves behind.
            DRMVC3_FEATURE feature = CreateFeature(BraviraVC3Types.DRMVC3_FEATURE_DATA_IMAGE_FORMAT, BraviraVC3Types.DRM_VC3_DATA_FORMAT_IMAGE_BITMAPINFOHEADER);
            setUnitFeature(feature);
        }catch (Exception e){
          e.printStackTrace();
        }
        // The stored callback is passed with a null context. capturing is set at once, ahead of
        // the native start event that sets it as well.
        int error = vcLib.VC3BeginCapture(module, unit_handle.getValue(), captureEventHandler, Pointer.NULL);
        ImagingCapturingExeptionBuilder.checkError(error);
        mFreeze = false;
        capturing = true;
    }

    @Override
    public void stop() throws BraviraException {
        // capturing is not cleared here; that waits for the native stop event.
        int error = vcLib.VC3EndCapture(module, unit_handle.getValue());
        ImagingCapturingExeptionBuilder.checkError(error);
        mFreeze = false;
    }

    @Override
    public void setFreeze(boolean freeze) throws BraviraException {
        // The pause flag goes to native code as one byte, 1 to freeze and 0 to resume. mFreeze
        // changes only after checkError has handled the result.
        byte byteFreeze = (byte) (freeze ? 1 : 0);
        int error = vcLib.VC3PauseCapture(module, unit_handle.getValue(), byteFreeze);
        ImagingCapturingExeptionBuilder.checkError(error);
        mFreeze = freeze;
    }

    @Override
    public boolean isFreeze() {
        return mFreeze;
    }

    @Override
    public DialogType[] getAvailableDialogs() throws BraviraException {
        return new DialogType[0];
    }

    /**
     * Switches to the unit with this id by detaching the current unit first and then attaching the
     * new one. unitSchema is replaced only when enumeration returns a unit with that id; otherwise
     * the previous schema stays. The existing callback is reused. If checkError throws on a failed
     * attach, mActiveDevice stays at -1.
     */
    @Override
    public void setActiveDevice(int deviceIndex) throws BraviraException {
        detachUnit();
        int error = vcLib.AttachVC3Unit(module, deviceIndex, unit_handle);
        ImagingCapturingExeptionBuilder.checkError(error);
        mActiveDevice = deviceIndex;
        for (DRMVC3_UNIT_SCHEMA unit : moduleManager.EnumVC3Units(module)) {
            if (unit.id == deviceIndex) {
                unitSchema = unit;
            }
        }
    }

    @Override
    public int getActiveDevice() throws BraviraException {
        return mActiveDevice;
    }

    /**
     * Answers from the liveness data kept by the last detected event, and reports
     * SCANNER_INVALID_STATE without it. E_LIFENESS_INFO carries only the score, while
     * E_LIFENESS_INFO_1 adds the state. Any other type reports DRM_FUNCTION_NOT_IMPL_ERR.
     */
    @Override
    public Object getCurrentFrameInfo(FrameInfoTypes frameInfoType) throws BraviraException {
        if (livenessInfo == null) {
            ImagingCapturingExeptionBuilder.checkError(VCErrorCodes.DRM_ERROR_VC_SCANNER_INVALID_STATE.getError());
        }
        switch (frameInfoType) {
            case E_LIFENESS_INFO:
                return new LIFENESSINFO(livenessInfo.score);
            case E_LIFENESS_INFO_1:
                return new LIFENESSINFO_1(livenessInfo.score, livenessInfo.state);
            default:
                ImagingCapturingExeptionBuilder.checkError(VCErrorCodes.DRM_FUNCTION_NOT_IMPL_ERR.getError());
                return null;
        }
    }

    @Override
    public DeviceInfo[] getDeviceInformations() throws BraviraException {
        return moduleManager.getDeviceInformations(module);
    }

    /**
     * Returns three entries in a fixed order: device identity as text, serial number, then
     * hardware version. The string concatenation turns a null identity into the text "null".
     */
    @Override
    public String[] getFGInfo() throws BraviraException {
        String[] info = new String[3];
        info[0] = "" + DeviceIdentity.fromInteger(module.id);
        info[1] = unitSchema.getSerialNumber();
        info[2] = unitSchema.getHardwareVersion();
        return info;
    }

    @Override
    public String getSerial() throws BraviraException {
        return unitSchema.getSerialNumber();
    }

    /**
     * The native integer level is widened to double, so the result never has a fractional part.
     */
    @Override
    public double getContamination() throws BraviraException {
        return getUnitFeatureIntegerValue(BraviraVC3Types.DRMVC3_FEATURE_UNIT_CONTAMINATION_LEVEL);
    }

    @Override
    public void showDialog(DialogType dlgType) throws BraviraException {
        ImagingCapturingExeptionBuilder.checkError(VCErrorCodes.DRM_DLG_NOT_IMPL_ERR.getError());
    }

    /**
     * Native code allocates the feature schema array and returns its address and count. toArray
     * maps that many consecutive structures starting at the address. The finally block passes the
     * buffer to FreeVC3Mem even when checkError rejects the call.
     */
    private DRMVC3_FEATURE_SCHEMA[] EnumUnitFeatures() throws BraviraException {
        int error = 0;
        PointerByReference pFeatures = new PointerByReference(Pointer.NULL);
        try {
            IntByReference NumOfElements = new IntByReference();
            error = vcLib.EnumVC3UnitFeatures(module, unit_handle.getValue(), pFeatures, NumOfElements);
            ImagingCapturingExeptionBuilder.checkError(error);
            DRMVC3_FEATURE_SCHEMA feature = new DRMVC3_FEATURE_SCHEMA(pFeatures.getValue());
            return (DRMVC3_FEATURE_SCHEMA[]) feature.toArray(NumOfElements.getValue());
        } finally {
            vcLib.FreeVC3Mem(pFeatures.getValue());
        }
    }

    /**
     * Fills a feature record through GetVC3Feature and reads one element whose width is given by
     * ElementSize: 1, 2, 4 or 8 bytes. Narrow values are sign-extended, so byte 0xFF gives -1. An
     * 8-byte value is read as a double and truncated toward zero, so 2.9 gives 2. Other sizes
     * report DRM_UNKNOWN_ERR, with -1 as the fallback. The native value buffer is released in
     * finally.
     */
    private int getUnitFeatureIntegerValue(int featureId) throws BraviraException {
        DRMVC3_FEATURE feature = new DRMVC3_FEATURE(featureId);
        try {
            int error = vcLib.GetVC3Feature(module, unit_handle.getValue(), feature);
            ImagingCapturingExeptionBuilder.checkError(error);
            switch (feature.value.ElementSize.intValue()) {
                case Byte.BYTES:
                    return feature.value.data.getByte(0);
                case Short.BYTES:
                    return feature.value.data.getShort(0);
                case Integer.BYTES:
                    return feature.value.data.getInt(0);
                case Double.BYTES:
                    return (int) feature.value.data.getDouble(0);
                default:
                    ImagingCapturingExeptionBuilder.checkError(VCErrorCodes.DRM_UNKNOWN_ERR.getError());
                    break;
            }
        } finally {
            vcLib.FreeVC3Mem(feature.value.data);
        }
        return -1;
    }

    /**
     * Every feature write (from setCaptureMode, setProperty, start, getImage and getNativeImage)
     * goes through here to the unit currently in unit_handle.
     */
    private void setUnitFeature(final DRMVC3_FEATURE feature) throws BraviraException {
        int error = vcLib.SetVC3Feature(module, unit_handle.getValue(), feature);
        ImagingCapturingExeptionBuilder.checkError(error);
    }

    /**
     * Reverse of Property2FeatureId for the ids the unit enumerates. Ids without a property give
     * null, and FeatureSchemaToPropertyType drops them.
     */
    private PropertyType Feature2Property(int id) {
        switch (id) {
            case BraviraVC3Types.DRMVC3_FEATURE_UNIT_CHANNEL_COUNT: return PropertyType.FG_MAX_CHANNEL;
            case BraviraVC3Types.DRMVC3_FEATURE_LIVELINESS_DETECT: return PropertyType.FG_FAKE_DETECT;
            case BraviraVC3Types.DRMVC3_FEATURE_RED_LED: return PropertyType.FG_RED_LED;
            case BraviraVC3Types.DRMVC3_FEATURE_GREEN_LED: return PropertyType.FG_GREEN_LED;
            case BraviraVC3Types.DRMVC3_FEATURE_LEDS: return PropertyType.FG_LEDS;
            case BraviraVC3Types.DRMVC3_FEATURE_FAKE_THRESHOLD: return PropertyType.FG_FAKE_THRESHOLD;
            case BraviraVC3Types.DRMVC3_FEATURE_UNIT_LOW_CONTRAST_IMG: return PropertyType.FG_LOW_CONTRAST_IMG;
                /* beep */
            case BraviraVC3Types.DRMVC3_FEATURE_UNIT_BEEPER_DATA: return PropertyType.FG_BEEP;
            case BraviraVC3Types.DRMVC3_FEATURE_AUTO_CAPTURE_BEEP: return PropertyType.FG_AUTO_CAPTURE_BEEP;
                /* image filter */
            case BraviraVC3Types.DRMVC3_FEATURE_USE_FAST_PREVIEW_MASK: return PropertyType.FG_USE_FAST_PREVIEW_MASK;
            case BraviraVC3Types.DRMVC3_FEATURE_ROTATE_AND_CROP_ROLLED_IMAGE: return PropertyType.FG_ROTATE_AND_CROP_ROLLED_IMAGE;
            case BraviraVC3Types.DRMVC3_FEATURE_SIGNATURE_FILTER_SIGMA: return PropertyType.FG_SIGNATURE_FILTER_SIGMA;
            case BraviraVC3Types.DRMVC3_FEATURE_SIGNATURE_DETECT_TIME: return PropertyType.FG_SIGNATURE_DETECT_TIME;
            case BraviraVC3Types.DRMVC3_FEATURE_SIGNATURE_SENSOR_MODE: return PropertyType.FG_SIGNATURE_SENSOR_MODE;
                /* Reset */
            case BraviraVC3Types.DRMVC3_FEATURE_RESET_IMAGE: return PropertyType.FG_RESET_IMAGE;
                /* set output width/height */
            case BraviraVC3Types.DRMVC3_FEATURE_DESIRED_WIDTH: return PropertyType.FG_OUTPUT_WIDTH;
            case BraviraVC3Types.DRMVC3_FEATURE_DESIRED_HEIGHT: return PropertyType.FG_OUTPUT_HEIGHT;
            case BraviraVC3Types.DRMVC3_FEATURE_AUTO_CROP_SIGNATURE: return PropertyType.FG_AUTO_CROP_SIGNATURE;
            case BraviraVC3Types.DRMVC3_BUTTON_LEFT_STATE: return PropertyType.FG_BUTTON_LEFT_STATE;
            case BraviraVC3Types.DRMVC3_BUTTON_RIGHT_STATE: return PropertyType.FG_BUTTON_RIGHT_STATE;
            case BraviraVC3Types.DRMVC3_AVERAGE_LIVENESS_SCORE_MODE: return PropertyType.FG_AVERAGE_LIVENESS_SCORE_MODE;
            default: return null;
        }
    }

    /**
     * Builds a one-element, one-byte feature record in JNA-owned memory. The value is cut to its
     * low 8 bits, so 300 becomes 44.
     */
    private DRMVC3_FEATURE createByteFeature(int featureId, int value) {
        DRMVC3_FEATURE feature = new DRMVC3_FEATURE(featureId);
        feature.value.ElementSize = new SizeT(Byte.BYTES);
        feature.value.NumOfElements = new SizeT(1L);
        Memory mem = new Memory(Byte.BYTES);
        mem.setByte(0, (byte) value);
        feature.value.data = mem;
        return feature;
    }

    /**
     * Same record shape with a 4-byte element, so full int values pass unchanged.
     */
    private DRMVC3_FEATURE createIntegerFeature(int featureId, int value) {
        DRMVC3_FEATURE feature = new DRMVC3_FEATURE(featureId);
        feature.value.ElementSize = new SizeT(Integer.BYTES);
        feature.value.NumOfElements = new SizeT(1L);
        Memory mem = new Memory(Integer.BYTES);
        mem.setInt(0, value);
        feature.value.data = mem;
        return feature;
    }

    /**
     * Translates a property to its native feature id. Properties without an entry report
     * DRM_PROPERTY_BAD_ERR, and -1 is the fallback.
     */
    private int Property2FeatureId(PropertyType prop) throws BraviraException {
        switch (prop) {
            case FG_GREEN_LED: return BraviraVC3Types.DRMVC3_FEATURE_GREEN_LED;
            case FG_RED_LED: return BraviraVC3Types.DRMVC3_FEATURE_RED_LED;
            case FG_FAKE_DETECT: return BraviraVC3Types.DRMVC3_FEATURE_LIVELINESS_DETECT;
            case FG_MAX_CHANNEL: return BraviraVC3Types.DRMVC3_FEATURE_UNIT_CHANNEL_COUNT;
            case FG_LEDS: return BraviraVC3Types.DRMVC3_FEATURE_LEDS;
            case FG_BEEP: return BraviraVC3Types.DRMVC3_FEATURE_UNIT_BEEPER_DATA;
            case FG_AUTO_CAPTURE_BEEP: return BraviraVC3Types.DRMVC3_FEATURE_AUTO_CAPTURE_BEEP;
            case FG_USE_FAST_PREVIEW_MASK: return BraviraVC3Types.DRMVC3_FEATURE_USE_FAST_PREVIEW_MASK;
            case FG_ROTATE_AND_CROP_ROLLED_IMAGE: return BraviraVC3Types.DRMVC3_FEATURE_ROTATE_AND_CROP_ROLLED_IMAGE;
            case FG_AUTO_CROP_SIGNATURE: return BraviraVC3Types.DRMVC3_FEATURE_AUTO_CROP_SIGNATURE;
            case FG_AVERAGE_LIVENESS_SCORE_MODE: return BraviraVC3Types.DRMVC3_AVERAGE_LIVENESS_SCORE_MODE;
            case FG_BUTTON_LEFT_STATE: return BraviraVC3Types.DRMVC3_BUTTON_LEFT_STATE;
            case FG_BUTTON_RIGHT_STATE: return BraviraVC3Types.DRMVC3_BUTTON_RIGHT_STATE;
            case FG_SIGNATURE_FILTER_SIGMA: return BraviraVC3Types.DRMVC3_FEATURE_SIGNATURE_FILTER_SIGMA;
            case FG_SIGNATURE_DETECT_TIME: return BraviraVC3Types.DRMVC3_FEATURE_SIGNATURE_DETECT_TIME;
            case FG_SIGNATURE_SENSOR_MODE: return BraviraVC3Types.DRMVC3_FEATURE_SIGNATURE_SENSOR_MODE;
            case FG_RESET_IMAGE: return BraviraVC3Types.DRMVC3_FEATURE_RESET_IMAGE;
            case FG_FAKE_THRESHOLD: return BraviraVC3Types.DRMVC3_FEATURE_FAKE_THRESHOLD;
            case FG_LOW_CONTRAST_IMG: return BraviraVC3Types.DRMVC3_FEATURE_UNIT_LOW_CONTRAST_IMG;
            case FG_OUTPUT_WIDTH: return BraviraVC3Types.DRMVC3_FEATURE_DESIRED_WIDTH;
            case FG_OUTPUT_HEIGHT: return BraviraVC3Types.DRMVC3_FEATURE_DESIRED_HEIGHT;
            default:
                ImagingCapturingExeptionBuilder.checkError(VCErrorCodes.DRM_PROPERTY_BAD_ERR.getError());
                break;
        }
        return -1;
    }

    /**
     * Chooses the element width each feature is written with. Beeper data, auto-capture beep, LEDs
     * and signature filter sigma use 4 bytes; every other id, including the data image format,
     * uses 1 byte.
     */
    private DRMVC3_FEATURE CreateFeature(int featureId, int value) {
        DRMVC3_FEATURE feature = null;
        switch (featureId) {
            case BraviraVC3Types.DRMVC3_FEATURE_UNIT_BEEPER_DATA:
            case BraviraVC3Types.DRMVC3_FEATURE_AUTO_CAPTURE_BEEP:
            case BraviraVC3Types.DRMVC3_FEATURE_LEDS:
            case BraviraVC3Types.DRMVC3_FEATURE_SIGNATURE_FILTER_SIGMA: {
                feature = createIntegerFeature(featureId, value);
                break;
            }
            case BraviraVC3Types.DRMVC3_FEATURE_RED_LED:
            case BraviraVC3Types.DRMVC3_FEATURE_GREEN_LED:
            default: {
                feature = createByteFeature(featureId, value);
                break;
            }
        }
        return feature;
    }

    /**
     * Keeps the unit's enumeration order and skips feature ids that have no matching property.
     */
    private PropertyType[] FeatureSchemaToPropertyType(DRMVC3_FEATURE_SCHEMA[] features) {
        ArrayList<PropertyType> props = new ArrayList<>();
        for (DRMVC3_FEATURE_SCHEMA f : features) {
            PropertyType prop = Feature2Property(f.id);
            if (prop != null)
                props.add(prop);
        }
        return props.toArray(new PropertyType[props.size()]);
    }

    /**
     * Lists only the properties that the attached unit enumerates, in the unit's order.
     */
    @Override
    public PropertyType[] getAvailableProperties() throws BraviraException {
        DRMVC3_FEATURE_SCHEMA[] features = EnumUnitFeatures();
        return FeatureSchemaToPropertyType(features);
    }

    @Override
    public int getProperty(PropertyType key) throws BraviraException {
        // Unmapped properties are reported before any native call is made.
        int featureId = Property2FeatureId(key);
        return getUnitFeatureIntegerValue(featureId);
    }

    @Override
    public void setProperty(PropertyType key, int value) throws BraviraException {
        // The value is written with the width CreateFeature picks for the id, so for one-byte
        // features only the low 8 bits reach the device.
        int featureId = Property2FeatureId(key);
        DRMVC3_FEATURE feature = CreateFeature(featureId, value);
        if (feature == null) {
            ImagingCapturingExeptionBuilder.checkError(VCErrorCodes.DRM_PROPERTY_BAD_ERR.getError());
        }
        setUnitFeature(feature);
    }

    @Override
    public void setCameraType(CameraType cameraType) throws BraviraException {
        // The internal camera is the only type accepted, matching getCameraTypes.
        if (cameraType != CameraType.INTERN_CAMERA) {
            ImagingCapturingExeptionBuilder.checkError(
                    VCErrorCodes.DRM_BAD_CAMERA_ERR.getError());
        }
    }

    @Override
    public void setChannel(int channel) throws BraviraException {
        // Channel 1 is the only value accepted, and it is also the channel every listener callback
        // reports.
        if (channel != 1) {
            ImagingCapturingExeptionBuilder.checkError(
                    VCErrorCodes.DRM_CHANNEL_NO_ERR.getError());
        }
    }

    @Override
    public CameraType getCameraType() {
        return CameraType.INTERN_CAMERA;
    }

    @Override
    public int getChannel() throws BraviraException {
        // Reports the value of the unit's channel-count feature.
        return getUnitFeatureIntegerValue(BraviraVC3Types.DRMVC3_FEATURE_UNIT_CHANNEL_COUNT);
    }

    @Override
    public BraviraImage getImage() throws BraviraException {
        // A synchronous single capture that bypasses the listeners. It asks for type 1 data, the
        // only type decoded here. The native buffer is freed in finally.
        setUnitFeature(CreateFeature(BraviraVC3Types.DRMVC3_FEATURE_DATA_IMAGE_FORMAT, BraviraVC3Types.DRM_VC3_DATA_FORMAT_IMAGE));
        DRMVC3_BIOMETRIC_DATA bioData = new DRMVC3_BIOMETRIC_DATA();
        livenessInfo = null;
        BraviraImage img = null;
        int error = vcLib.VC3UnitCapture(module, unit_handle.getValue(), bioData, null);
        ImagingCapturingExeptionBuilder.checkError(error);
        try {
            if (bioData.header.data_type == BraviraVC3Types.DRM_VC3_DATA_FORMAT_IMAGE) {
                img = getImage(bioData);
            } else {
                ImagingCapturingExeptionBuilder.checkError(error);
            }
        } catch (IOException ex) {
            // A decoding IOException is reported as DRM_UNKNOWN_ERR.
            ImagingCapturingExeptionBuilder.checkError(VCErrorCodes.DRM_UNKNOWN_ERR.getError());
        } finally {
            vcLib.FreeVC3Mem(bioData.data.data);
        }
        return img;
    }

    @Override
    public PointerByReference getNativeImage() throws BraviraException {
        // Synchronous capture that returns the raw DIB pointer without decoding it. The caller
        // owns that native buffer and releases it through disposeNativeImage.
        DRMVC3_FEATURE feature = CreateFeature(BraviraVC3Types.DRMVC3_FEATURE_DATA_IMAGE_FORMAT, BraviraVC3Types.DRM_VC3_DATA_FORMAT_IMAGE_BITMAPINFOHEADER);
        setUnitFeature(feature);

        DRMVC3_BIOMETRIC_DATA bioData = new DRMVC3_BIOMETRIC_DATA();
        DRMVC3_PAYLOAD_DATA payloadData = new DRMVC3_PAYLOAD_DATA();
        final int error = vcLib.VC3UnitCapture(module, unit_handle.getValue(), bioData, payloadData);
        ImagingCapturingExeptionBuilder.checkError(error);
        return new PointerByReference(bioData.data.data);
    }

    @Override
    public void disposeNativeImage(final PointerByReference pointer) throws BraviraException {
        // Releases the buffer through FreeVC3Mem, the same call used for the other native buffers
        // in this class, and then checks the native result.
        final int err = vcLib.FreeVC3Mem(pointer.getValue());
        ImagingCapturingExeptionBuilder.checkError(err);
    }

    @Override
    public boolean isCapturing() {
        // Follows the native start and stop events, so it can differ from the last start or stop
        // call until those events arrive.
        return capturing;
    }

    @Override
    public DeviceIdentity getDeviceId() {
        // Reads module.id, so it needs the module that dispose clears.
        return DeviceIdentity.fromInteger(module.id);
    }

    @Override
    public void addOnStartListener(OnStartListener onStartListener) {
        // Registration only changes the copy-on-write list, so an event already being dispatched
        // keeps its snapshot and the change applies from the next event on.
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
        this.onEventListener.add(onEventListener);
    }

    @Override
    public void addOnErrorListener(OnErrorListener onErrorListener) {
        this.onErrorListener.add(onErrorListener);
    }

    @Override
    public void addOnImageListener(OnImageListener onImageListener) {
        this.onImageListener.add(onImageListener);
    }

    @Override
    public void addOnImageListenerEx(OnImageListenerEx onImageListenerEx) {
        this.onImageListenerEx.add(onImageListenerEx);
    }


    @Override
    public void addOnStopListener(OnStopListener onStopListener) {
        this.onStopListener.add(onStopListener);
    }

    @Override
    public void addOnWarningListener(OnWarningListener onWarningListener) {
        this.onWarningListener.add(onWarningListener);
    }

    @Override
    public void removeOnStartListener(OnStartListener onStartListener) {
        // Removal drops only the first matching registration; a listener added twice stays
        // registered once.
        this.onStartListener.remove(onStartListener);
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
        this.onEventListener.remove(onEventListener);
    }

    @Override
    public void removeOnErrorListener(OnErrorListener onErrorListener) {
        this.onErrorListener.remove(onErrorListener);
    }

    @Override
    public void removeOnImageListener(OnImageListener onImageListener) {
        this.onImageListener.remove(onImageListener);
    }

    @Override
    public void removeOnImageListenerEx(OnImageListenerEx onImageListenerEx) {
        this.onImageListenerEx.remove(onImageListenerEx);
    }

    @Override
    public void removeOnStopListener(OnStopListener onStopListener) {
        this.onStopListener.remove(onStopListener);
    }

    @Override
    public void removeOnWarningListener(OnWarningListener onWarningListener) {
        this.onWarningListener.remove(onWarningListener);
    }
}
