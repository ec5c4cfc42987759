package com.meituan.qcsflutternavi;

import android.util.Base64;

/**
 * Image helpers of the Flutter navigation bridge.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * Base64 of the bytes on one line; null for no bytes.
     */
    public static String encode(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
