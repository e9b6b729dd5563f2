/*
 * Groups the property-related device errors so that callers can catch read-only, write-only and
 * unsupported properties with one handler.
 */
package com.bravira.imaging.capturing.exception;

public class PropertyException extends DeviceException{

    private static final long serialVersionUID = 1L;
    
    PropertyException(final int error, final String message) {
        super(error, message);
    }
    
    PropertyException(final VCErrorCodes error) {
        super(error.getError(), error.getMessage());
    }

}
