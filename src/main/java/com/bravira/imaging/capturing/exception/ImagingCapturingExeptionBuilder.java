/*
 * Turns the raw return codes of the native vc library into Java exceptions and readable messages.
 * checkError masks off the top flag bits and looks the remaining code up in VCErrorCodes. It then
 * throws the matching DeviceException subclass, or returns quietly on DRM_NOERROR. createException
 * runs the same check but stores the result in the inherited exception field instead of throwing.
 * getErrorType and getErrorMessage ask the native library whether a code belongs to the frame
 * grabber and fetch its text with a two-call buffer exchange.
 */
package com.bravira.imaging.capturing.exception;

import com.bravira.common.exception.BraviraException;
import com.bravira.common.exception.BraviraExceptionBuilder;
import com.bravira.imaging.capturing.cwrap.vc.DermalogvcLibrary;
import com.sun.jna.Native;
import com.sun.jna.NativeLong;
import com.sun.jna.ptr.NativeLongByReference;

import java.nio.ByteBuffer;
import java.text.MessageFormat;

import org.apache.log4j.Logger;

public class ImagingCapturingExeptionBuilder extends BraviraExceptionBuilder {
    /**
     * Shared instance; the private constructor keeps other classes from making more of them.
     */
    static ImagingCapturingExeptionBuilder exceptionBuilder = new ImagingCapturingExeptionBuilder();

    private static final Logger LOG = Logger
	    .getLogger(ImagingCapturingExeptionBuilder.class);

    private static final DermalogvcLibrary VC_LIBRARY = DermalogvcLibrary.INSTANCE;

    private ImagingCapturingExeptionBuilder() {
	// forbid
    }

    public static int getErrorCode(final NativeLong error) {
	return ImagingCapturingExeptionBuilder.getErrorCode(error.intValue());
    }

    public static int getErrorCode(final int err) {
	// Keeps the low 28 bits; for example 0x80000011 becomes 17, which is DRM_MORE_DATA_ERR.
	return err & 0x0FFFFFFF;
    }

    public static ErrorType getErrorType(final int err) {
	if (VC_LIBRARY.Is_FG_Error(new NativeLong(err))) {
	    return ErrorType.FG;
	}
	return ErrorType.VC;
    }

    public static String getErrorMessage(final int error,
	    final ErrorType type, final int handle) {
	LOG.debug(MessageFormat.format("GetError = {0} error Type {1}", error,
		type));

	final NativeLong errorNl = new NativeLong(error);
	final NativeLongByReference length = new NativeLongByReference();
	// The reference starts at zero, so the first call passes an empty buffer; a DRM_MORE_DATA_ERR
	// reply then carries the needed length for the second call.
	ByteBuffer message = ByteBuffer.allocate(length.getValue().intValue());
	int retError;

	switch (type) {
	case VC:
	    retError = ImagingCapturingExeptionBuilder.getErrorCode(VC_LIBRARY
		    .GetVCErrorDescription(errorNl, message, length));

	    // check
	    if (retError == VCErrorCodes.DRM_MORE_DATA_ERR.getError()) {
		// call again with the length reported by the library
		message = ByteBuffer.allocate(length.getValue().intValue());
		retError = ImagingCapturingExeptionBuilder.getErrorCode(VC_LIBRARY
			.GetVCErrorDescription(errorNl, message,
				length));
		if (retError != VCErrorCodes.DRM_NOERROR.getError()) {
		    throw new IllegalArgumentException(
			    "GetVCErrorDescription returned: " + retError);
		}
	    }

	    break;

	case FG:
	    // The frame grabber text is read per handle, so the handle argument matters only in this
	    // branch.
	    retError = ImagingCapturingExeptionBuilder.getErrorCode(VC_LIBRARY
		    .GetLastFGError(handle, message, length));
	    // check
	    if (retError == VCErrorCodes.DRM_MORE_DATA_ERR.getError()) {
		// call again with the length reported by the library
		message = ByteBuffer.allocate(length.getValue().intValue());
		retError = getErrorCode(VC_LIBRARY.GetLastFGError(handle,
			message, length));
		if (retError != VCErrorCodes.DRM_NOERROR.getError()) {
		    throw new IllegalArgumentException();
		}
	    }
	    break;

	default:
	    throw new IllegalArgumentException("Unknown ErrorType: " + type);
	}

	// Native.toString decodes the bytes up to the first zero byte.
	return Native.toString(message.array());

    }

    @Override
    public void createException(final int error) {
	// Cleared first so that a DRM_NOERROR code leaves no exception from an earlier call.
	exception = null;

	try {
	    checkError(new NativeLong(error));
	} catch (final BraviraException e) {
	    exception = e;
	}
    }

    public static void checkError(final int err) throws BraviraException {
	checkError(new NativeLong(err));
    }

    public static void checkError(final NativeLong err)
	    throws BraviraException {
	// strip the flag bits from the code
	final int error = ImagingCapturingExeptionBuilder.getErrorCode(err);
	// Null for codes with no enum entry, such as 42 or 68, which then get the fallback message.
	final VCErrorCodes vcError = VCErrorCodes.getEnum(error);

	// handle high level errors
	if (vcError == null) {
	    // return general error
	    throw new DeviceException(error, VCErrorCodes.getMessage(error));
	}

	// handle special errors
	switch (vcError) {
	case DRM_NOERROR:
	    return;
	case DRM_FUN_NOT_SUPPORT_ERR:
	    throw new UnsupportedFunctionException(vcError);
	case DRM_PROPERTY_READ_ONLY:
	    throw new PropertyReadOnlyException(vcError);
	case DRM_PROPERTY_BAD_ERR:
	    throw new PropertyNotSupportedException(vcError);
	case DRM_ERROR_VC_PROPERTY_SET_ONLY:
	    throw new PropertyWriteOnlyException(vcError);
	// Every other known code, for example 26 for a capture timeout, becomes a plain
	// DeviceException with the enum text.
	default:
	    throw new DeviceException(error, VCErrorCodes.getMessage(error));
	}
    }
}
