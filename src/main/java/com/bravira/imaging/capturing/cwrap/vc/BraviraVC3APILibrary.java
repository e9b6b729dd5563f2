/*
 * Declares the JNA mapping of a native module API. Each method binds by name to an exported native
 * function and returns an int status. The two nested Callback interfaces let native code call back
 * into Java. Most calls take a DRMVC3_MODULE_SCHEMA structure plus an int unit number. Counts and
 * arrays come back through IntByReference and PointerByReference out-parameters. VC3APILoader
 * loads this interface or its StdCall subtype.
 */
package com.bravira.imaging.capturing.cwrap.vc;

import com.bravira.imaging.capturing.cwrap.vctypes.DRMVC3_BIOMETRIC_DATA;
import com.bravira.imaging.capturing.cwrap.vctypes.DRMVC3_FEATURE;
import com.bravira.imaging.capturing.cwrap.vctypes.DRMVC3_MODULE_SCHEMA;
import com.bravira.imaging.capturing.cwrap.vctypes.DRMVC3_PAYLOAD_DATA;
import com.bravira.imaging.capturing.cwrap.vctypes.DRMVC3_UNIT_SCHEMA;
import com.sun.jna.Callback;
import com.sun.jna.Library;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;

public interface BraviraVC3APILibrary extends Library {

    /**
     * JNA derives the native signature from the single method. The Java object must stay strongly
     * referenced while native code may still call it, or JNA may release the native stub.
     */
    interface DrmVC3_EventHandler extends Callback {
        void apply(DRMVC3_MODULE_SCHEMA moduleSchema, DRMVC3_UNIT_SCHEMA unitSchema, int eventCode, Pointer pUserData);
    }

    interface DrmVC3_CaptureEventHandler extends Callback {
        void apply(DRMVC3_MODULE_SCHEMA moduleSchema, int uUnit, int cEventCode, DRMVC3_BIOMETRIC_DATA fpData, DRMVC3_PAYLOAD_DATA fpPayload, Pointer pUserData);
    }

    /**
     * The memory behind pRet.getValue() is native and JNA does not free it; FreeVC3Mem accepts
     * such a Pointer.
     */
    int EnumVC3Modules(PointerByReference pRet, IntByReference pNumModules);

    int LoadVC3Module(int modType, DrmVC3_EventHandler pEventHandler, Pointer pUserData, DRMVC3_MODULE_SCHEMA moduleSchema);

    int UnLoadVC3Module(DRMVC3_MODULE_SCHEMA moduleSchema);

    int EnumVC3Units(DRMVC3_MODULE_SCHEMA moduleSchema, PointerByReference pRet, IntByReference pNumUnits);

    int FreeVC3Mem(Pointer pMem);

    int AttachVC3Unit(DRMVC3_MODULE_SCHEMA pScheme, int uUnit, IntByReference phUnit);

    int DetachVC3Unit(DRMVC3_MODULE_SCHEMA moduleSchema, int uUnit);

    int EnumVC3UnitFeatures(DRMVC3_MODULE_SCHEMA moduleSchema, int uUnit, PointerByReference pRet, IntByReference pNumFeatures);

    int SetVC3Feature(DRMVC3_MODULE_SCHEMA pScheme, int uUnit, DRMVC3_FEATURE featureSchema);

    int GetVC3Feature(DRMVC3_MODULE_SCHEMA pScheme, int uUnit, DRMVC3_FEATURE featureSchema);

    int VC3UnitCapture(DRMVC3_MODULE_SCHEMA pScheme, int uUnit, DRMVC3_BIOMETRIC_DATA fpData, DRMVC3_PAYLOAD_DATA fpPayload);

    /**
     * Takes a plain Callback rather than DrmVC3_CaptureEventHandler, so the compiler does not
     * check the handler type. Its method must still match the arguments native code passes.
     */
    int VC3BeginCapture(DRMVC3_MODULE_SCHEMA pScheme, int uUnit, Callback pEventHandler, Pointer pUserData);

    int VC3EndCapture(DRMVC3_MODULE_SCHEMA pScheme, int uUnit);

    /**
     * A Java byte maps to a one-byte native argument.
     */
    int VC3PauseCapture(DRMVC3_MODULE_SCHEMA pScheme, int uUnit, byte uSate);
}
