/*
 * JNA structure laid out as two fixed 100-byte character arrays followed by an int.
 * AvailableDevices fills an array of it.
 */
package com.bravira.imaging.capturing.cwrap.vc;

import com.sun.jna.Native;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class DeviceInfo extends Structure {

    private static final int DRM_MAX_DEVICE_NAME_LENGHT = 100;
    private static final int DRM_MAX_DEVICE_VERSION_LENGHT = 100;

    /**
     * The array lengths fix the native size. Changing them shifts the offset of index and breaks
     * the layout.
     */
    public byte[] name = new byte[DRM_MAX_DEVICE_NAME_LENGHT];
    public byte[] version = new byte[DRM_MAX_DEVICE_VERSION_LENGHT];
    public int index;

    /**
     * JNA lays out memory in this order. Each name must equal a public field name exactly.
     */
    @Override
    protected List getFieldOrder() {
        return Arrays.asList(new String[]{"name", "version", "index"});
    }

    public String getName() {
        // Native.toString stops at the first zero byte, or uses the whole array if it has none.
        return Native.toString(name);
    }

    public String getVersion() {
        return Native.toString(version);
    }

    public int getIndex() {
        return index;
    }

    public static class ByReference extends DeviceInfo implements Structure.ByReference {
    }

    public static class ByValue extends DeviceInfo implements Structure.ByValue {
    }
}
