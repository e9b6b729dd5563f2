package com.bravira.imaging.capturing.exception;

/**
 * Error codes of the vc library with their descriptions. The flag bits above the
 * code are masked off by {@link ImagingCapturingExeptionBuilder#getErrorCode(int)}.
 */
public enum VCErrorCodes {
    /**
     * 0 No error occurred
     */
    DRM_NOERROR(0, "No error occurred"),
    /**
     * 1 Unspecified error
     */
    DRM_UNKNOWN_ERR(1, "Unspecified error"),
    /**
     * 2 Invalid frame grabber handle
     */
    DRM_FG_BAD_HANDLER(2, "Invalid frame grabber handle"),
    /**
     * 3 Invalid camera ID or camera ID is not supported by the frame grabber
     */
    DRM_CAM_ID_UNKNOWN(3, "Invalid camera ID or camera ID is not supported by the frame grabber"),
    /**
     * 4 Invalid channel number
     */
    DRM_CHANNEL_NO_ERR(4, "Invalid channel number"),
    /**
     * 5 No video signal is available or the camera was not detected on frame grabber input, check the camera connection.
     */
    DRM_NO_VIDEO_PRESSEN(5, "No video signal is available or the camera was not detected on frame grabber input, check the camera connection."),
    /**
     * 6 No camera is defined to a specific channel.
     */
    DRM_NO_CAMERA_SET(6, "No camera is defined to a specific channel."),
    /**
     * 7 The video mode is not supported.
     */
    DRM_BAD_VIDEO_MODE_ERR(7, "The video mode is not supported."),
    /**
     * 8 The color mode is not set.
     */
    DRM_COLOR_MODE_NOT_SET(8, "The color mode is not set."),
    /**
     * 9 The color mode is not supported.
     */
    DRM_COLOR_MODE_BAD_ERR(9, "The color mode is not supported."),
    /**
     * 10 The detection mode is not supported.
     */
    DRM_DETECTION_MODE_ERR(10, "The detection mode is not supported."),
    /**
     * 11 The filter is not supported.
     */
    DRM_FILTER_BAD_ERR(11, "The filter is not supported."),
    /**
     * 12 The property is not supported.
     */
    DRM_PROPERTY_BAD_ERR(12, "The property is not supported."),
    /**
     * 13 Failed to open COM port.
     */
    DRM_OPEN_PORT_ERR(13, "Failed to open COM port."),
    /**
     * 14 The function is not supported by the frame grabber.
     */
    DRM_FUN_NOT_SUPPORT_ERR(14, "The function is not supported by the frame grabber."),
    /**
     * 15 Invalid resolution.
     */
    DRM_BAD_RESOLUTION_ERR(15, "Invalid resolution."),
    /**
     * 16 Invalid frame grabber ID.
     */
    DRM_BAD_FG_ID_ERR(16, "Invalid frame grabber ID."),
    /**
     * 17 More data is available, some functions copy the data to the buffer, e.g. AvailableCameras, that must be allocated by the application, if the buffer has not
     * enough space for all data, then the function will return this error, it must be allocated more memory for this buffer.
     */
    DRM_MORE_DATA_ERR(17,
            "More data is available, some functions copy the data to the buffer, e.g. AvailableCameras, that must be allocated by the application,"
            + " if the buffer has not enough space for all data, then the function will return this error, it must be allocated more memory for this buffer."),
    /**
     * 18 It is a read-only property, some frame grabber properties can be read-only, if an application tries to set such a read-only property, the function will
     * return this error.
     */
    DRM_PROPERTY_READ_ONLY(18,
            "It is a read-only property, some frame grabber properties can be read-only, if an application tries to set such a read-only property, the function will return this error."),
    /**
     * 19 The camera is not supported by the frame grabber.
     */
    DRM_BAD_CAMERA_ERR(19, "The camera is not supported by the frame grabber."),
    /**
     * 20 The frame grabber does not support any specific events.
     */
    DRM_BAD_FG_EVENT_ERR(20, "The frame grabber does not support any specific events."),
    /**
     * 21 The filter cannot be set.
     */
    DRM_SET_FILTER_ERR(21, "The filter cannot be set."),
    /**
     * 22 The function is not implemented.
     */
    DRM_FUNCTION_NOT_IMPL_ERR(22, "The function is not implemented."),
    /**
     * 23 The frame grabber is not initialized.
     */
    DRM_FG_INITIALIZE_ERR(23, "The frame grabber is not initialized."),
    /**
     * 24 The frame grabber does not support EEPROM.
     */
    DRM_EEPROM_NOT_SUPPORT_ERR(24, "The frame grabber does not support EEPROM."),
    /**
     * 25 Invalid aspect ratio.
     */
    DRM_ASPECT_RATIO_ERR(25, "Invalid aspect ratio."),
    /**
     * 26 An image capturing timeout occurs
     */
    DRM_CAPTURE_TIMEOUT_ERR(26, "An image capturing timeout occurs"),
    /**
     * 27 Invalid device index.
     */
    DRM_DEVICE_INDEX_ERR(27, "Invalid device index."),
    /**
     * 28 Dialog is not implemented.
     */
    DRM_DLG_NOT_IMPL_ERR(28, "Dialog is not implemented."),
    /**
     * 29 Loading of the frame grabber instance from the frame grabber dll failed, the frame grabber dll is maybe corrupt
     */
    DRM_GET_FG_FAILED_ERR(29, "Loading of the frame grabber instance from the frame grabber dll failed, the frame grabber dll is maybe corrupt"),
    /**
     * 30 SDK ATSC51.dll module for C2 sensor was not found, check your installation
     */
    DRM_LOAD_C2_SDK_ERR(30, "SDK ATSC51.dll module for C2 sensor was not found, check your installation"),
    /**
     * 31 The version of SDK ATSC51.dll module is not supported by this C2 frame grabber
     */
    DRM_OLD_C2_SDK_VERSION_ERR(31, "The version of SDK ATSC51.dll module is not supported by this C2 frame grabber"),
    /**
     * 32 The image cannot be decompressed, the decompressor has not been found in the system.
     */
    DRM_DECOMPRESSOR_NOT_FOUND(32, "The image cannot be decompressed, the decompressor has not been found in the system."),
    /**
     * 33 The frame grabber driver was not found in the system.
     */
    DRM_DRV_NOT_FOUND_ERR(33, "The frame grabber driver was not found in the system."),
    /**
     * 34 The version of the frame grabber driver in the system is not compatible with the video capture version
     */
    DRM_DRV_VERSION_ERR(34, "The version of the frame grabber driver in the system is not compatible with the video capture version"),
    /**
     * 35 The connection to the TST Ethernet scanner failed, check the connection, the serial number or the scanner configuration
     */
    DRM_TST_CONNECTION_ERR(35, "The connection to the TST Ethernet scanner failed, check the connection, the serial number or the scanner configuration"),
    /**
     * 36 The license is not available, check the license on your workstation.
     */
    DRM_LICENSE_ERR(36, "The license is not available, check the license on your workstation."),
    /**
     * 37 The calibration data is corrupt.C interface FG
     */
    DRM_CALIBRATION_DATA_BAD(37, "The calibration data is corrupt.C interface FG"),
    /**
     * 38 The scanner is disconnected from the host
     */
    DRM_DISCONNECTED_ERR(38, "The scanner is disconnected from the host"),
    /**
     * 39 Hardware incompatible
     */
    DRM_HARDWARE_INCOMPATIBLE(39, "Hardware incompatible"),
    /**
     * 40 Software incompatible
     */
    DRM_SOFTWARE_INCOMPATIBLE(40, "Software incompatible"),
    /**
     * 41 The auto detection type is not supported by the scanner
     */
    DRM_AUTO_DETECTION_ERR(41, "The auto detection type is not supported by the scanner"),
    /**
     * 48 The error occured during the initialization of logging facility
     */
    DRM_INIT_LG_ERR(48, "The error occured during the initialization of logging facility"),
    /**
     * 49 The image width or height is negative
     */
    DRM_NEGATIVE_IMAGE_SIZE(49, "The image width or height is negative"),
    /**
     * 50 The scanner is running in the preview capture mode.
     */
    DRM_PREVIEW_TRIGGER_ERR(50, "The scanner is running in the preview capture mode."),
    /**
     * 51 Not enough memory to execute the opretion
     */
    DRM_ERROR_OUTOFMEMORY(51, "Not enough memory to execute the opretion"),
    /**
     * 52 Out of range e.g. property value
     */
    DRM_ERROR_OUT_OF_RANGE(52, "Out of range e.g. property value"),
    /**
     * 53 Input parameters are invalid
     */
    DRM_ERROR_PARAM_INVALID(53, "Input parameters are invalid"),
    /**
     * 54 The precalculated calibrate data file was not found
     */
    DRM_ERROR_PRECAL_CAL_FILE_NOT_FOUND(54, "The precalculated calibrate data file was not found"),
    /**
     * 55 Failed to open a precalculated data file
     */
    DRM_ERROR_PRECAL_CAL_FILE_FAILED_OPEN(55, "Failed to open a precalculated data file"),
    /**
     * 56 Failed to write to a precalculated data file
     */
    DRM_ERROR_PRECAL_CAL_FILE_FAILED_WRITE(56, "Failed to write to a precalculated data file"),
    /**
     * 57 The frame grabber does not support the frame information type
     */
    DRM_ERROR_FRAME_INFO_BAD_TYPE_ID(57, "The frame grabber does not support the frame information type"),
    /**
     * 58 The threshold couldn't be set because life detection isn't activated
     */
    DRM_ERROR_LIFE_DETECTION_DISABLED(58, "The threshold couldn't be set because life detection isn't activated"),
    /**
     * 59 Failed to load Bravira live detection module
     */
    DRM_ERROR_LD_LOAD_MODULE_FAILED(59, "Failed to load Bravira live detection module"),
    /**
     * 60 The pointer is null or invalid
     */
    DRM_ERROR_POINTER_INVALID(60, "The pointer is null or invalid"),
    /**
     * 61 General failure regarding internal errors
     */
    DRM_ERROR_VC_GEN_FAILURE(61, "General failure regarding internal errors"),
    /**
     * 62 The image quality is insufficient
     */
    DRM_ERROR_VC_BAD_QUALITY(62, "The image quality is insufficient"),
    /**
     * 63 The function failed because the scanner connection could not be established
     */
    DRM_ERROR_VC_OPEN_SCANNER_FAILED(63, "The function failed because the scanner connection could not be established"),
    /**
     * 64 The function failed because the scanner is temporarely not ready for function call processing, e.g. the scanner initialization needs to be completed before
     */
    DRM_ERROR_VC_SCANNER_NOT_READY(64,
            "The function failed because the scanner is temporarely not ready for function call processing, e.g. the scanner initialization needs to be completed before"),
    /**
     * 65 The function failed because the current scanner state does not allow the function call processing
     */
    DRM_ERROR_VC_SCANNER_INVALID_STATE(65, "The function failed because the current scanner state does not allow the function call processing"),
    /**
     * 66 Capturing failed, timeout occurs
     */
    DRM_ERROR_VC_TIME_OUT(66, "Capturing failed, timeout occurs"),
    /**
     * 67 Video for windows driver error, for more information call GetLastFGError function
     */
    DRM_ERROR_VFW(67, "Video for windows driver error, for more information call GetLastFGError function"),
    /**
     * 69 The function EnableFGEvents failed, because some system calls failed. e.g. windows system call GetModuleHandle failed.
     */
    DRM_ERROR_VC_EVENTS_SYS_CALL_FAILED(69, "The function EnableFGEvents failed, because some system calls failed. e.g. windows system call GetModuleHandle failed."),
    /**
     * 70 The VC3 configuration file was found, but it is incorrect or unsupported by this VC3 version.
     */
    DRM_ERROR_VC_LED_INDEX_OUT_OF_RANGE(70, "The VC3 configuration file was found, but it is incorrect or unsupported by this VC3 version."),
    /**
     * 71 The VC3 configuration file was found, but it is incorrect or unsupported by this VC3 version.
     */
    DRM_ERROR_VC_CFG_FILE_BAD_FORMAT(71, "The VC3 configuration file was found, but it is incorrect or unsupported by this VC3 version."),
    /**
     * 72 The VC3 configuration file was found, but during loading VC3 unit a full path to the unit module can not be found. The configuration file is corrupt.
     */
    DRM_ERROR_VC_CFG_FILE_MODULE_PATH_NOT_FOUND(72,
            "The VC3 configuration file was found, but during loading VC3 unit a full path to the unit module can not be found. The configuration file is corrupt."),
    /**
     * 73 Failed to load some of dependency module, for more information look log messages.
     */
    DRM_ERROR_VC_FAILED_LOAD_DEPENDENCIES(73, "Failed to load some of dependency module, for more information look log messages."),
    /**
     * 74 A module version defined in the configuration file is not supported.
     */
    DRM_ERROR_VC_CFG_FILE_MODULE_BAD_SPEC_VERSION(74, "A module version defined in the configuration file is not supported. "),
    /**
     * 75 The VC3 module could not be loaded in memory.
     */
    DRM_ERROR_VC_FAILED_MODULE_LOAD(75, "The VC3 module could not be loaded in memory."),
    /**
     * 76 The application tries detach an unit that was not attached.
     */
    DRM_ERROR_VC_DETACH_NOT_ATTACHED_UNIT(76, "The application tries detach an unit that was not attached."),
    /**
     * 77 Failed to start capturing, because it is already running.
     */
    DRM_ERROR_VC_CAPTURING_ALLREADY_RUNNING(77, "Failed to start capturing, because it is already running."),
    /**
     * 78 The scanner display doesn't support this data format.
     */
    DRM_ERROR_VC_DISPLAY_BAD_DATA_FORMAT(78, "The scanner display doesn't support this data format."),
    /**
     * 79 Attempt to install a scanner module, that already installed.
     */
    DRM_ERROR_VC_MODULE_ALREADY_INSTALLED(79, "Attempt to install a scanner module, that already installed."),
    /**
     * 80 Failed to update the configuration file. Maybe it is write protected.
     */
    DRM_ERROR_VC_CFG_FAILED_UPDATE(80, "Failed to update the configuration file. Maybe it is write protected."),
    /**
     * 81 There are not a configuration file installed on this system. Some of operation can not be accomplished. e.g remove a module.
     */
    DRM_ERROR_VC_CFG_NOT_FOUND(81, "There are not a configuration file installed on this system. Some of operation can not be accomplished. e.g remove a module."),
    /**
     * 82 The property can not be read, only set. e.g some scanner provides LED, that can be set but the current state can not be read.
     */
    DRM_ERROR_VC_PROPERTY_SET_ONLY(82,
            "The property can not be read, only set. e.g some scanner provides LED, that can be set but the current state can not be read.");

    /**
     * error code
     */
    private final int error;
    /**
     * Description text. The VCErrorCodes constructors of DeviceException and its subclasses use it
     * as the exception message.
     */
    private final String message;

    /**
     * The values are not contiguous: 42 to 47 and 68 have no constant. Lookups by value for those
     * codes give null from getEnum and the fallback text from getMessage(int).
     */
    private VCErrorCodes(final int error, final String message) {
        this.error = error;
        this.message = message;
    }

    /**
     * The code without flag bits. It is compared with the result of getErrorCode, for example 17
     * for DRM_MORE_DATA_ERR.
     */
    public int getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Linear scan in declaration order; the first constant with a matching value wins. The input
     * must already be masked: a raw 0x10000011 does not match 17.
     */
    static VCErrorCodes getEnum(final int error) {
        for (final VCErrorCodes vcError : VCErrorCodes.values()) {
            if (vcError.getError() == error) {
                return vcError;
            }
        }
        // checkError relies on this null to throw a generic DeviceException for unknown codes.
        return null;
    }

    /**
     * Never returns null. An unknown code gives text that includes the number.
     */
    static String getMessage(final int error) {
        for (final VCErrorCodes vcError : VCErrorCodes.values()) {
            if (vcError.getError() == error) {
                return vcError.getMessage();
            }
        }
        // For example, 42 gives "No error description availible. Error code: 42". This text
        // becomes the exception message for unknown codes.
        return "No error description availible. Error code: " + error;
    }
}
