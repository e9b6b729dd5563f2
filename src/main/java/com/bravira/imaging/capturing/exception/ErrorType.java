package com.bravira.imaging.capturing.exception;

/**
 * Chooses which native call reads the description of an error code.
 */
public enum ErrorType {

    /**
     * errors of the vc functions that are not reported as frame grabber errors
     */
    VC,

    /**
     * frame grabber errors, as detected by
     * {@link DermalogvcLibrary#Is_FG_Error(NativeLong errorcode)}; the
     * description is read with
     * {@link DermalogvcLibrary#GetLastFGError(int FGHandle,
     *      ByteBuffer buffer, NativeLongByReference bufLen)}
     */
    FG,
}
