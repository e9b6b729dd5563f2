/*
 * Thrown by checkError for DRM_ERROR_VC_PROPERTY_SET_ONLY, code 82, when a property can be set but
 * its current value cannot be read.
 */
package com.bravira.imaging.capturing.exception;

public class PropertyWriteOnlyException extends PropertyException {

    private static final long serialVersionUID = 1L;

    PropertyWriteOnlyException(final int error, final String message) {
        super(error, message);
    }

    PropertyWriteOnlyException(final VCErrorCodes error) {
        super(error);
    }
}
