/*
 * Thrown by checkError for DRM_PROPERTY_READ_ONLY, code 18, when an application tries to set a
 * property that can only be read.
 */
package com.bravira.imaging.capturing.exception;

public class PropertyReadOnlyException extends PropertyException {

    private static final long serialVersionUID = 1L;

    PropertyReadOnlyException(final int error, final String message) {
        super(error, message);
    }

    PropertyReadOnlyException(final VCErrorCodes error) {
        super(error);
    }
}
