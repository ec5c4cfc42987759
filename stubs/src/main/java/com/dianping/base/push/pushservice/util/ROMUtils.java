/*
 * Stand-in for the push service SDK's ROM detection, which picks the vendor push channel.
 */
package com.dianping.base.push.pushservice.util;

import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

public final class ROMUtils {

    private ROMUtils() {
    }

    /** The name of the device's ROM vendor in lower case, "unknown" when the device names none. */
    public static String b() {
        String manufacturer = Build.MANUFACTURER;
        return TextUtils.isEmpty(manufacturer) ? "unknown" : manufacturer.toLowerCase(Locale.ROOT);
    }
}
