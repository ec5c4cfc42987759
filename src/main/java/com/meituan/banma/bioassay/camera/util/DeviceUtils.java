package com.meituan.banma.bioassay.camera.util;

import android.os.Build;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Devices whose camera writes its pictures in a fixed rotation, whatever the picture's shape.
 */
public final class DeviceUtils {

    /** Models (Build.MODEL, lower case) listed as writing pictures in a fixed rotation. */
    static final Set<String> FIXED_ROTATION_MODELS = new HashSet<>(Arrays.<String>asList());

    /** Brands (Build.BRAND, lower case) listed as writing pictures in a fixed rotation. */
    static final Set<String> FIXED_ROTATION_BRANDS = new HashSet<>(Arrays.<String>asList());

    private DeviceUtils() {
    }

    public static boolean isFixedRotationModel() {
        return Build.MODEL != null && FIXED_ROTATION_MODELS.contains(Build.MODEL.toLowerCase(Locale.US));
    }

    public static boolean isFixedRotationBrand() {
        return Build.BRAND != null && FIXED_ROTATION_BRANDS.contains(Build.BRAND.toLowerCase(Locale.US));
    }
}
