/*
 * Checked device error carrying a numeric vc library code and its text, built either from a raw
 * pair or from a VCErrorCodes entry.
 */
package com.bravira.imaging.capturing.exception;

import com.bravira.common.exception.BraviraException;

public class DeviceException extends BraviraException {

    private static final long serialVersionUID = -1076147658194801958L;

    DeviceException(final int error, final String message) {
        super(error, message);
    }

    DeviceException(final VCErrorCodes error) {
        super(error.getError(), error.getMessage());
    }

}
