/*
 * Thrown by checkError for DRM_FUN_NOT_SUPPORT_ERR, code 14, a function the frame grabber lacks.
 */
package com.bravira.imaging.capturing.exception;

public class UnsupportedFunctionException extends DeviceException {

    private static final long serialVersionUID = -8900419986466753329L;

    UnsupportedFunctionException(final VCErrorCodes error) {
        super(error);
    }
}
