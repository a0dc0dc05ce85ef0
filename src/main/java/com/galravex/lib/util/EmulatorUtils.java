package com.galravex.lib.util;

import android.os.Build;

public class EmulatorUtils {

    /**
     * True when the android.os.Build fields are those of an emulator image.
     */
    public static boolean isEmulator() {
        // Any single match counts; a device with none of these values is treated as real hardware.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.equals("goldfish")
                || Build.HARDWARE.equals("ranchu");
    }
}
