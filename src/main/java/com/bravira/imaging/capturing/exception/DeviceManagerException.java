/*
 * Error for device manager failures that holds a code and a message; unlike DeviceException, its
 * constructor is public.
 */
package com.bravira.imaging.capturing.exception;

import com.bravira.common.exception.BraviraException;

public class DeviceManagerException extends BraviraException {

    private static final long serialVersionUID = 2831040471859678328L;

    public DeviceManagerException(final int error, final String message) {
        super(error, message);
    }

}
