/*
 * Loads the native "dermalogvc3" library at most once and hands every caller the same proxy. On
 * Windows it binds the stdcall mapping, elsewhere the default one.
 */
package com.bravira.imaging.capturing.cwrap.vc;

import com.sun.jna.Native;

public class VC3APILoader {

    private static volatile BraviraVC3APILibrary _instance = null;
    static Object lock = new Object();

    public static BraviraVC3APILibrary GetInstance()
    {
        // Double-checked locking. The volatile field makes a thread that sees non-null also see
        // the loaded proxy. The second check inside the lock keeps two threads from loading twice.
        if (_instance == null)
        {
            synchronized(lock)
            {
                if (_instance == null)
                {
                    String os = System.getProperty("os.name").toLowerCase();
                    // Matches any os.name containing "win" after lowercasing, for example "Windows
                    // 10".
                    if(os.contains("win")) {
                        _instance = Native.loadLibrary("dermalogvc3", BraviraVC3APILibraryStdCall.class);
                    } else {
                        _instance = Native.loadLibrary("dermalogvc3", BraviraVC3APILibrary.class);
                    }
                }
            }
        }

        return _instance;
    }

    public static boolean isStdCall() {
        // Calls GetInstance, so it triggers loading if that has not happened yet. It is true only
        // when the Windows branch ran.
        return GetInstance() instanceof BraviraVC3APILibraryStdCall;
    }

    private VC3APILoader() {
    }
}
