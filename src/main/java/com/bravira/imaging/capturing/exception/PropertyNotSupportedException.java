/*
 * Thrown by checkError for DRM_PROPERTY_BAD_ERR, code 12, when the device does not support the
 * requested property.
 */
package com.bravira.imaging.capturing.exception;

public class PropertyNotSupportedException extends PropertyException {

    private static final long serialVersionUID = 1L;

    PropertyNotSupportedException(final int error, final String message) {
        super(error, message);
    }

    PropertyNotSupportedException(final VCErrorCodes error) {
        super(error);
    }
}
