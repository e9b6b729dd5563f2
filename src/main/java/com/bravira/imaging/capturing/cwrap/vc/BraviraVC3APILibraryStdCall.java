package com.bravira.imaging.capturing.cwrap.vc;

import com.sun.jna.win32.StdCall;
import com.sun.jna.win32.StdCallLibrary;

/**
 * Adding StdCallLibrary makes JNA call these functions with the stdcall convention. The StdCall
 * subinterfaces apply the same convention to the callbacks.
 */
public interface BraviraVC3APILibraryStdCall extends BraviraVC3APILibrary, StdCallLibrary {
    interface DrmVC3_EventHandlerStdCall extends DrmVC3_EventHandler, StdCall {
    }

    interface DrmVC3_CaptureEventHandlerStdCall extends DrmVC3_CaptureEventHandler, StdCall{
    }
}
