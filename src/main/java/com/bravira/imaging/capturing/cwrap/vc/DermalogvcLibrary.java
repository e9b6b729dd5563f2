package com.bravira.imaging.capturing.cwrap.vc;

import com.bravira.common.jna.SizeT;
import com.sun.jna.Callback;
import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.NativeLong;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.NativeLongByReference;
import com.sun.jna.ptr.PointerByReference;

import java.nio.ByteBuffer;
import java.nio.DoubleBuffer;
import java.nio.IntBuffer;

/**
 * JNA binds each method to the exported function of the same name when it is first called.
 * Renaming a method therefore fails at that call, not at load. NativeLong is C long: 32 bits on
 * Windows, 64 on most 64-bit Unix systems. Each parameter type must match the native prototype. A
 * Java boolean result is read from a native int.
 */
public interface DermalogvcLibrary extends Library {
    /**
     * Loaded with the default calling convention on every platform. The load runs when INSTANCE is
     * first touched. The long constants below are compile-time constants, so using them alone
     * loads nothing. If the library is missing, that first access throws UnsatisfiedLinkError, and
     * later accesses fail with NoClassDefFoundError.
     */
    DermalogvcLibrary INSTANCE = Native.loadLibrary("dermalogvc3", DermalogvcLibrary.class);

    // Interface definitions for callbacks

    interface CBOnImage_VC extends Callback {
        /**
         * Keep a strong reference to every callback object for as long as capture can call it.
         * Once collected, JNA frees its native stub and a later native call lands on freed code.
         * lpContext carries the context given to StartCapture.
         */
        void apply(int Id, int fgIndex, Pointer data, Pointer lpContext);
    }

    interface CBOnDetect_VC extends Callback {
        /**
         * Registered together with the image, error and warning callbacks in one StartCapture
         * call.
         */
        void apply(int Id, int fgIndex, int detect, Pointer data, Pointer lpContext);
    }

    interface CBOnError_VC extends Callback {
        /**
         * Errors raised while capturing arrive here, separately from the code StartCapture
         * returns.
         */
        void apply(int Id, int fgIndex, Pointer data, Pointer lpContext);
    }

    interface CBOnWarning_VC extends Callback {
        void apply(int Id, int fgIndex, Pointer data, Pointer lpContext);
    }

    interface CBOnStart_VC extends Callback {
        /**
         * Start and stop callbacks are registered through SetCallbacks, not StartCapture.
         */
        void apply(int Id, int fgIndex, Pointer lpContext);
    }

    interface CBOnStop_VC extends Callback {
        void apply(int Id, int fgIndex, Pointer lpContext);
    }

    interface CBOnFGEvent_VC extends Callback {
        /**
         * Registered with EnableFGEvents. It takes Slot, Event and an int Data instead of fgIndex
         * and a data pointer, so it cannot share an implementation with the capture callbacks.
         */
        void apply(int Id, int Slot, int Event, int Data, Pointer lpContext);
    }


    // Error codes

    long DRM_NOERROR = 0;
    /**
     * Methods return these codes inside a NativeLong. Compare via longValue() against these long
     * constants, because Long.equals never matches a NativeLong.
     */
    long DRM_UNKNOWN_ERR = 1;
    long DRM_FG_BAD_HANDLER = 2;
    long DRM_CAM_ID_UNKNOWN = 3;
    long DRM_CHANNEL_NO_ERR = 4;
    long DRM_NO_VIDEO_PRESSEN = 5;
    long DRM_NO_CAMERA_SET = 6;
    long DRM_BAD_VIDEO_MODE_ERR = 7;
    long DRM_COLOR_MODE_NOT_SET = 8;
    long DRM_COLOR_MODE_BAD_ERR = 9;
    long DRM_DETECTION_MODE_ERR = 10;
    long DRM_FILTER_BAD_ERR = 11;
    long DRM_PROPERTY_BAD_ERR = 12;
    long DRM_OPEN_PORT_ERR = 13;
    long DRM_FUN_NOT_SUPPORT_ERR = 14;
    long DRM_BAD_RESOLUTION_ERR = 15;
    long DRM_BAD_FG_ID_ERR = 16;
    long DRM_MORE_DATA_ERR = 17;
    long DRM_PROPERTY_READ_ONLY = 18;
    long DRM_BAD_CAMERA_ERR = 19;
    long DRM_BAD_FG_EVENT_ERR = 20;
    long DRM_SET_FILTER_ERR = 21;
    long DRM_FUNCTION_NOT_IMPL_ERR = 22;
    long DRM_FG_INITIALIZE_ERR = 23;
    long DRM_EEPROM_NOT_SUPPORT_ERR = 24;
    long DRM_ASPECT_RATIO_ERR = 25;
    long DRM_CAPTURE_TIMEOUT_ERR = 26;
    long DRM_DEVICE_INDEX_ERR = 27;
    long DRM_DLG_NOT_IMPL_ERR = 28;
    long DRM_GET_FG_FAILED_ERR = 29;
    long DRM_LOAD_C2_SDK_ERR = 30;
    long DRM_OLD_C2_SDK_VERSION_ERR = 31;
    long DRM_DECOMPRESSOR_NOT_FOUND = 32;
    long DRM_DRV_NOT_FOUND_ERR = 33;
    long DRM_DRV_VERSION_ERR = 34;
    long DRM_TST_CONNECTION_ERR = 35;
    long DRM_LICENSE_ERR = 36;
    long DRM_CALIBRATION_DATA_BAD = 37;
    long DRM_DISCONNECTED_ERR = 38;
    long DRM_HARDWARE_INCOMPATIBLE = 39;
    long DRM_SOFTWARE_INCOMPATIBLE = 40;
    long DRM_AUTO_DETECTION_ERR = 41;
    /**
     * Values 42 to 47 are not declared, so code that maps codes by range must allow for this gap.
     */
    long DRM_INIT_LG_ERR = 48;
    long DRM_NEGATIVE_IMAGE_SIZE = 49;
    long DRM_PREVIEW_TRIGGER_ERR = 50;
    long DRM_ERROR_OUTOFMEMORY = 51;
    long DRM_ERROR_OUT_OF_RANGE = 52;
    long DRM_ERROR_PARAM_INVALID = 53;
    long DRM_ERROR_PRECAL_CAL_FILE_NOT_FOUND = 54;
    long DRM_ERROR_PRECAL_CAL_FILE_FAILED_OPEN = 55;
    long DRM_ERROR_PRECAL_CAL_FILE_FAILED_WRITE = 56;
    long DRM_ERROR_FRAME_INFO_BAD_TYPE_ID = 57;
    long DRM_ERROR_LIFE_DETECTION_DISABLED = 58;
    long DRM_ERROR_LD_LOAD_MODULE_FAILED = 59;
    long DRM_ERROR_POINTER_INVALID = 60;
    long DRM_ERROR_VC_GEN_FAILURE = 61;
    long DRM_ERROR_VC_BAD_QUALITY = 62;
    long DRM_ERROR_VC_OPEN_SCANNER_FAILED = 63;
    long DRM_ERROR_VC_SCANNER_NOT_READY = 64;
    long DRM_ERROR_VC_SCANNER_INVALID_STATE = 65;
    long DRM_ERROR_VC_TIME_OUT = 66;
    long DRM_ERROR_VFW = 67;
    long DRM_ERROR_VC_EVENTS_ALLREADY_ENABLED = 68;
    long DRM_ERROR_VC_EVENTS_SYS_CALL_FAILED = 69;
    long DRM_ERROR_VC_LED_INDEX_OUT_OF_RANGE = 70;
    long DRM_ERROR_VC_CFG_FILE_BAD_FORMAT = 71;
    long DRM_ERROR_VC_CFG_FILE_MODULE_PATH_NOT_FOUND = 72;
    long DRM_ERROR_VC_FAILED_LOAD_DEPENDENCIES = 73;
    long DRM_ERROR_VC_CFG_FILE_MODULE_BAD_SPEC_VERSION = 74;
    long DRM_ERROR_VC_FAILED_MODULE_LOAD = 75;
    long DRM_ERROR_VC_DETACH_NOT_ATTACHED_UNIT = 76;
    long DRM_ERROR_VC_CAPTURING_ALLREADY_RUNNING = 77;
    long DRM_ERROR_VC_DISPLAY_BAD_DATA_FORMAT = 78;
    long DRM_ERROR_VC_MODULE_ALREADY_INSTALLED = 79;
    long DRM_ERROR_VC_CFG_FAILED_UPDATE = 80;
    long DRM_ERROR_VC_CFG_FILE_NOT_FOUND = 81;
    /**
     * These two are buffer lengths, not error codes. DeviceInfo sizes its name and version arrays
     * with the same value, 100. Those arrays fix the record layout the native side fills, so the
     * values must stay equal.
     */
    long DRM_MAX_DEVICE_NAME_LENGHT = 100;
    long DRM_MAX_DEVICE_VERSION_LENGHT = 100;

    //-----------------------------------------------------------------------
    //  Name: Is_FG_Error - returns if the error code is critical
    //  Returns: TRUE - if an error has occurred
    //           FALSE - operation successful
    //  Parameters: 
    //           lErr = the error code
    //-----------------------------------------------------------------------
    boolean Is_FG_Error(NativeLong lErr);

    //-----------------------------------------------------------------------
    //  Name: LoadFG loads a frame grabber 
    //  Returns: DRM_NOERROR or errorcode 
    //  Parameters: 
    //           Type - type of frame grabber
    //           lpFgHandler - return value for the frame grabber handler
    //-----------------------------------------------------------------------
    NativeLong LoadFG(int Type, IntByReference lpFgHandler);

    //-----------------------------------------------------------------------
    //  Name: UnLoadFG - unloads a frame grabber 
    //  Returns: DRM_NOERROR or errorcode 
    //  Parameters: 
    //           fgHandle - frame grabber handler
    //-----------------------------------------------------------------------
    NativeLong UnLoadFG(int fgHandle);

    //-----------------------------------------------------------------------
    //  Name: GetFGInfo - returns info string of a frame grabber (camera, max. resolution etc.)
    //  Returns: DRM_NOERROR or errorcode 
    //  Parameters: 
    //           index - frame grabber handler
    //           sFgInfo - pointer for the string allocated by the caller
    //           nSize - size of string allocated by caller
    //           nRequiredSize - required size for string
    //-----------------------------------------------------------------------
    NativeLong GetFGInfo(int index, ByteBuffer sFgInfo, NativeLongByReference nSize);

    //-----------------------------------------------------------------------
    //  Name: GetFGVersion - returns the version of a frame grabber
    //  Returns: DRM_NOERROR or errorcode 
    //  Parameters: 
    //           index - frame grabber handler
    //           sFgVersion - pointer for the string allocated by the caller
    //           nSize - size of string allocated by caller
    //           nRequiredSize - required size for string
    //-----------------------------------------------------------------------
    NativeLong GetFGVersion(int index, ByteBuffer sFgVersion, NativeLongByReference nSize);

    //-----------------------------------------------------------------------
    //  Name: AvailableCameras - returns a list of available cameras for the frame grabber 
    //  Returns: DRM_NOERROR or errorcode 
    //  Parameters: 
    //           index - frame grabber handler
    //           nIdList - pointer for the id list allocated by the caller
    //           nSize - size of id list allocated by caller
    //           nRequiredSize - required size for id list
    //-----------------------------------------------------------------------
    NativeLong AvailableCameras(int index, IntBuffer nIdList, NativeLongByReference nSize);

    //-----------------------------------------------------------------------
    //  Name: AvailableColorModes - returns the color modes of the available cameras
    //  Returns: DRM_NOERROR or errorcode 
    //  Parameters: 
    //           index - frame grabber handler
    //           nIdList - pointer for the mode list allocated by the caller
    //           nSize - size of mode list allocated by caller
    //           nRequiredSize - required size for mode list
    //-----------------------------------------------------------------------
    NativeLong AvailableColorModes(int index, IntBuffer nIdList, NativeLongByReference nSize);

    //-----------------------------------------------------------------------
    //  Name: AvailableDetections - returns a list of available finger detections for the frame grabber
    //  Returns: DRM_NOERROR or errorcode 
    //  Parameters: 
    //           index - frame grabber handler
    //           nIdList - pointer for the id list allocated by the caller
    //           nSize - size of id list allocated by caller
    //           nRequiredSize - required size for id list
    //-----------------------------------------------------------------------
    NativeLong AvailableDetections(int index, IntBuffer nIdList, NativeLongByReference nSize);

    //-----------------------------------------------------------------------
    //  Name: AvailableFilters - returns a list of available filters for the frame grabber
    //  Returns: DRM_NOERROR or errorcode 
    //  Parameters: 
    //           index - frame grabber handler
    //           nIdList - pointer for the id list allocated by the caller
    //           nSize - size of id list allocated by caller
    //           nRequiredSize - required size for id list
    //-----------------------------------------------------------------------
    NativeLong AvailableFilters(int index, IntBuffer nIdList, NativeLongByReference nSize);

    //-----------------------------------------------------------------------
    //  Name: AvailableFGProperties - returns a list of available properties of the frame grabber
    //  Returns: DRM_NOERROR or errorcode
    //  Parameters:
    //           index - frame grabber handler
    //           nIdList - pointer for the id list allocated by the caller
    //           nSize - size of id list allocated by caller
    //           nRequiredSize - required size for id list
    //-----------------------------------------------------------------------
    NativeLong AvailableFGProperties(int index, IntBuffer nIdList, NativeLongByReference nSize);

    //-----------------------------------------------------------------------
    //  Name: GetVCVersion - returns the Version of the library
    //  Returns: DRM_NOERROR or errorcode
    //  Parameters:
    //           sFgVersion - pointer for the string allocated by the caller
    //           nSize - size of string allocated by caller
    //           nRequiredSize - required size for string
    //-----------------------------------------------------------------------
    NativeLong GetVCVersion(ByteBuffer sFgVersion, NativeLongByReference nSize);

    //-----------------------------------------------------------------------
    //  Name: GetLastFGError - returns the last frame grabber error
    //  Returns: DRM_NOERROR or errorcode
    //  Parameters:
    //           index - frame grabber handler
    //           sMessage - pointer for the string allocated by the caller
    //           nSize - size of string allocated by caller
    //           nRequiredSize - required size for string
    //-----------------------------------------------------------------------
    NativeLong GetLastFGError(int index, ByteBuffer sMessage, NativeLongByReference nSize);

    //-----------------------------------------------------------------------
    //  Name: GetVCErrorDescription - returns a description for an error code
    //  Returns: DRM_NOERROR or errorcode
    //  Parameters:
    //           nError - error Code to get a description
    //           sMessage - pointer for the string allocated by the caller
    //           nSize - size of string allocated by caller
    //           nRequiredSize - required size for string
    //-----------------------------------------------------------------------
    NativeLong GetVCErrorDescription(NativeLong nError, ByteBuffer sMessage, NativeLongByReference nSize);

    //-----------------------------------------------------------------------
    //  Name: SetCamera - sets an available camera
    //  Returns: DRM_NOERROR or errorcode
    //  Parameters:
    //           index - frame grabber handler
    //           nId - ID of the camera
    //           nChannel - defines if BinSensor produces only one image, can be skipped for single sensor devices
    //           nFrameType - format of the resulting image
    //-----------------------------------------------------------------------
    NativeLong SetCamera(int index, int nId, int nChannel, int nFrameType);

    //-----------------------------------------------------------------------
    //  Name: SetAspectRatio - defines the required aspect ratio
    //  Returns: DRM_NOERROR or errorcode
    //  Parameters:
    //           index - frame grabber handler
    //           nId - ID of the camera
    //           nRatio - Ratio definition, nRatio = -1.0 means free ratio, two values needed if free format is not support (i.e. Carete)
    //           nSource - Percentage of source frame to be used.
    //-----------------------------------------------------------------------
    NativeLong SetAspectRatio(int index, int nId, double nRatio, double nSource);

    //-----------------------------------------------------------------------
    //  Name: GetImage - return the current image of the selected camera (requires sync thread)
    //  Returns: DRM_NOERROR or errorcode
    //  Parameters:
    //           index - frame grabber handler
    //           nId - ID of the camera
    //           pBuffer - image in the user defined format (set by SetCamera)
    //-----------------------------------------------------------------------
    NativeLong GetImage(int index, int nId, PointerByReference pBuffer);

    //-----------------------------------------------------------------------
    //  Name: FreeImage - free the image used by GetImage
    //  Returns: DRM_NOERROR or errorcode
    //  Parameters:
    //           index - frame grabber handler
    //           pBuffer - image returnd by GetImage
    //-----------------------------------------------------------------------
    NativeLong FreeImage(int index, Pointer pBuffer);

    //-----------------------------------------------------------------------
    //  Name: SetCallbacks - defines the required functions for the capture mode started by sync thread
    //  Returns: DRM_NOERROR or errorcode
    //  Parameters:
    //           index - frame grabber handler
    //           nId - ID of the camera
    //           pBufferFnStart - function called on start capturing
    //           pBufferFnStop - function called on stop capturing
    //-----------------------------------------------------------------------

    NativeLong SetCallbacks(int index, int nId, CBOnStart_VC pBufferFnStart, CBOnStop_VC pBufferFnStop);

    //-----------------------------------------------------------------------
    //  Name: StartCapture- start the import of one or all cameras with a given capture mode, states of all device may notified by LED
    //  Returns: DRM_NOERROR or errorcode
    //  Parameters:
    //           index - frame grabber handler
    //           nID - ID of the camera, index = -1 to start the capturing on all devices
    //           nFrameFlags - predefined capture modes
    //           pfnImage - callback function for the image
    //           pfnDetect - callback function for detections
    //           pfnError - callback function for errors while capturing
    //           pfnWarning - callback function for warnings while capturing 
    //           lpContext - context information to be returned to the callbacks
    //-----------------------------------------------------------------------

    NativeLong StartCapture(int index, int nId, int nFrameFlags, CBOnImage_VC pfnImage, CBOnDetect_VC pfnDetect, CBOnError_VC pfnError, CBOnWarning_VC pfnWarning, Pointer lpContext);

    //-----------------------------------------------------------------------
    //  Name: StopCapture - stop the import devices, states of all device may notified by LED
    //  Returns: DRM_NOERROR or errorcode
    //  Parameters:
    //           index - frame grabber handler
    //           nId - ID of the camera, nId = -1 to stop the capturing on all devices
    //-----------------------------------------------------------------------
    NativeLong StopCapture(int index, int nId);

    //-----------------------------------------------------------------------
    //  Name: SetFilter - sets a filter for one camera
    //  Returns: DRM_NOERROR or errorcode
    //  Parameters:
    //           index - frame grabber handler
    //           nFilterID - ID of the required filter
    //           nCamID - ID of the required camera
    //-----------------------------------------------------------------------
    NativeLong SetFilter(int index, int nFilterID, int nCamId);

    //-----------------------------------------------------------------------
    //  Name: RefreshBackGround - forces a new reference image for subtraction
    //  Returns: DRM_NOERROR or errorcode
    //  Parameters:
    //           index - frame grabber handler
    //           nCamID - ID of the required camera
    //-----------------------------------------------------------------------
    NativeLong RefreshBackGround(int index, int nCamId);

    //-----------------------------------------------------------------------
    //  Name: SetResolution - selects a resolution for one camera
    //  Returns: DRM_NOERROR or errorcode
    //  Parameters:
    //           index - frame grabber handler
    //           nCamID - ID of the required camera
    //           nWidth - horizontal resolution in pixels
    //           nHeigth - verical resolution in pixels
    //-----------------------------------------------------------------------
    NativeLong SetResolution(int index, int nCamId, int nWidth, int nHeight);

    //-----------------------------------------------------------------------
    //  Name: GetFGIDs - returns the frame grabber ids
    //  Returns: DRM_NOERROR or errorcode
    //  Parameters:
    //           nFgIDs - pointer for the FG list allocated by the caller
    //           nSize - size of list allocated by caller
    //           nRequiredSize - required size for list
    //-----------------------------------------------------------------------
    @Deprecated
    NativeLong GetFGIDs(IntByReference nFgIDs, NativeLongByReference nSize);

    /**
     * JNA binds both GetFGIDs overloads to the same native function. An IntByReference holds a
     * single int, so this overload is the one that can take a list of several ids. nSize goes in
     * and out by reference.
     */
    NativeLong GetFGIDs(IntBuffer nFgIDs, NativeLongByReference nSize);

    /**
     * Same shape as GetFGIDs: an IntBuffer the native side fills and a size passed by reference.
     */
    NativeLong AvailableFG(IntBuffer nFgIDs, NativeLongByReference nSize);


    //-----------------------------------------------------------------------
    //  Name: SetFGProperty - sets a frame grabber property which is not camera depend
    //  Returns: DRM_NOERROR or errorcode
    //  Parameters:
    //           index - frame grabber handler
    //           nId - ID of the property to change
    //           nValue - value for property (if requested), otherwise set to 0
    //-----------------------------------------------------------------------
    NativeLong SetFGProperty(int index, int nId, int nValue);

    //-----------------------------------------------------------------------
    //  Name: GetFGProperty - returns a frame grabber property which is not camera depend
    //  Returns: DRM_NOERROR or errorcode
    //  Parameters:
    //           index - frame grabber handler
    //           nId - ID of the property to read
    //           nValue - pointer to buffer for return data
    //-----------------------------------------------------------------------
    NativeLong GetFGProperty(int index, int nId, IntBuffer nValue);

    //-----------------------------------------------------------------------
    //  Name: Freeze - freezes the current image of a camera (continuous snap)
    //  Returns: DRM_NOERROR or errorcode
    //  Parameters:
    //           index - frame grabber handler
    //           nCamID - ID of the required camera
    //-----------------------------------------------------------------------
    NativeLong Freeze(int index, int nCamId, boolean bUnfreeze);

    //-----------------------------------------------------------------------
    //  Name: EnableFGEvents - sets a callback function for FG events
    //  Returns: DRM_NOERROR or errorcode
    //  Parameters:
    //           index - frame grabber handler
    //           nCaptureMode - capture mode (bitfield, only one active mode possible)
    //           pfnCallback - callback function
    //           lpContext -  context information to be returned to the callback
    //-----------------------------------------------------------------------
    NativeLong EnableFGEvents(int index, int nCaptureMode, CBOnFGEvent_VC pfnCallback, Pointer lpContext);

    //-----------------------------------------------------------------------
    //  Name: ReadEEPROM - copy the EEPROM contents to a buffer provided by the user
    //  Returns: DRM_NOERROR or errorcode
    //  Parameters:
    //           index - frame grabber handler
    //           bBuffer - buffer provided by the user
    //           nSize - size of the buffer
    //-----------------------------------------------------------------------
    NativeLong ReadEEPROM(int index, ByteBuffer bBuffer, NativeLongByReference nSize);

    //-----------------------------------------------------------------------
    //  Name: WriteEEPROM - returns a user buffer to the BraviRa API 
    //  Returns: DRM_NOERROR or errorcode
    //  Parameters:
    //           index - frame grabber handler
    //           bBuffer - buffer provided by the user
    //           nSize - size of the buffer
    //-----------------------------------------------------------------------
    NativeLong WriteEEPROM(int index, ByteBuffer bBuffer, NativeLongByReference nSize);

    //-----------------------------------------------------------------------
    //  Name: AvailableDevices - returns a list of available devices
    //  Returns: DRM_NOERROR or errorcode
    //  Parameters:
    //           index - frame grabber handler
    //           pDeviceInfo - pointer tolist buffer
    //           lpRequiredSize - size of the list 
    //-----------------------------------------------------------------------
    NativeLong AvailableDevices(int index, DeviceInfo[] pDeviceInfo, NativeLongByReference lpRequiredSize);

    //-----------------------------------------------------------------------
    //  Name: SetActiveDevice - selects the active dvice for snap capturing 
    //  Returns: DRM_NOERROR or errorcode
    //  Parameters:
    //           index - frame grabber handler
    //           nDeviceIndex - the index of the device
    //-----------------------------------------------------------------------
    NativeLong SetActiveDevice(int index, NativeLong nDeviceIndex);

    //-----------------------------------------------------------------------
    //  Name: GetActiveDevice - return the index of the active dvice for snap capturing 
    //  Returns: DRM_NOERROR or errorcode
    //  Parameters:
    //           index - frame grabber handler
    //           pDeviceIndex - the index of the device
    //-----------------------------------------------------------------------
    NativeLong GetActiveDevice(int index, NativeLongByReference pDeviceIndex);

    //-----------------------------------------------------------------------
    //  Name: ShowDialog - opens a dialog of the frame grabber
    //  Returns: DRM_NOERROR or errorcode
    //  Parameters:
    //           index - frame grabber handler
    //           nDialogId - ID of the dialog
    //           lpParent - parent of the dialog
    //-----------------------------------------------------------------------
    NativeLong ShowDialog(int index, int nDialogId, NativeLong lpParent);

    //-----------------------------------------------------------------------
    //  Name: AvailableDialogs - returns a list of available dialogs
    //  Returns: DRM_NOERROR or errorcode
    //  Parameters:
    //           index - frame grabber handler
    //           pDialogID - pointer to list buffer
    //           lpRequiredSize - size of the list 
    //-----------------------------------------------------------------------
    NativeLong AvailableDialogs(int index, NativeLong nDeviceIndex, IntBuffer pDialogID, NativeLongByReference lpRequiredSize);

    //-----------------------------------------------------------------------
    //  Name: SaveSetting - saves persistent settings of the selected dialog
    //  Returns: DRM_NOERROR or errorcode
    //  Parameters:
    //           index - frame grabber handler
    //           nDialogID - ID of the setting
    //           lpFilename - pointer to buffer with a filename
    //-----------------------------------------------------------------------
    NativeLong SaveSetting(int index, int nDialogId, Pointer lpFileName);

    //-----------------------------------------------------------------------
    //  Name: SetFGPropertyEx - sets a frame grabber property which is not camera depend and requires data
    //  Returns: DRM_NOERROR or errorcode
    //  Parameters:
    //           index - frame grabber handler
    //           nId - ID of the property to change
    //           nValue - value for property (if requested), otherwise set to 0
    //           lpValue - pointer of the buffer with data defined by nValue
    //-----------------------------------------------------------------------
    NativeLong SetFGPropertyEx(int index, int nPropertyID, int nValue, Pointer lpValue);

    //-----------------------------------------------------------------------
    //  Name: GetFGPropertyEx - return a frame grabber property which is not camera depend and requires data
    //  Returns: DRM_NOERROR or errorcode
    //  Parameters:
    //           index - frame grabber handler
    //           nId - ID of the property to read
    //           nValue - value of property (if requested)
    //           lpValue - pointer of the buffer with data defined by nValue
    //-----------------------------------------------------------------------
    NativeLong GetFGPropertyEx(int index, int nPropertyID, int nValue, NativeLongByReference lpValue);

    //-----------------------------------------------------------------------
    //  Name: AvailablePropertiesEx - returns a list of available properties of the frame grabber
    //  Returns: DRM_NOERROR or errorcode
    //  Parameters:
    //           index - frame grabber handler
    //           pPropertyID - pointer for the id list allocated by the caller
    //           lpRequiredSize - required size for id list
    //-----------------------------------------------------------------------
    NativeLong AvailablePropertiesEx(int index, IntBuffer pPropertyID, NativeLongByReference lpRequiredSize);

    //-----------------------------------------------------------------------
    //  Name: ContaminationDetection-returns a list of areas and degrees of contamination on the platen.
    //  Returns: DRM_NOERROR or errorcode
    //  Parameters:
    //           index - frame grabber handler
    //           nCamID - channel of the sensor
    //           pResult - pointer for the detected areas (left, right, top, bottom), the rating of the area (0% clean.. 100% totaly dirty)
    //-----------------------------------------------------------------------
    NativeLong ContaminationDetection(int nFgHandle, NativeLong nCamID, DoubleBuffer pResult);

    //-----------------------------------------------------------------------
    //  Name: CurrentFrameInfo- returns additionel information from the current frame.
    //  Returns: DRM_NOERROR or errorcode
    //  Parameters:
    //           index - frame grabber handler
    //           nCamID - channel of the sensor
    //           nFrameIndex - type(index) of required information
    //           pResult - pointer for the buffer with the frame information
    //-----------------------------------------------------------------------
    NativeLong CurrentFrameInfo(int nFgHandle, NativeLong nCamID, int nFrameIndex, Pointer data);

    //-----------------------------------------------------------------------
    //  Name: SetDisplayText- sets a caption for the preview
    //  Returns: DRM_NOERROR or errorcode
    //  Parameters:
    //           index - frame grabber handler
    //           DisplayText - pointer to the caption string
    //           size - size of string including ending '0'  
    //-----------------------------------------------------------------------
    NativeLong SetDisplayText(int nFgHandle, String DisplayText, SizeT size);
}
