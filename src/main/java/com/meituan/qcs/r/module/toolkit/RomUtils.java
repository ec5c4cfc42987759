package com.meituan.qcs.r.module.toolkit;

import android.os.Build;

/**
 * Tells which maker's system the device runs, for the checks that only those systems need.
 */
public final class RomUtils {

    private RomUtils() {
    }

    /** True on a Xiaomi device (MIUI). */
    public static boolean isMiui() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** True on a vivo device. */
    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
