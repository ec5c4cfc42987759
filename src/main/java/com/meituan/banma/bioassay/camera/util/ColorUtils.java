package com.meituan.banma.bioassay.camera.util;

/**
 * Colours of the camera pages.
 */
public final class ColorUtils {

    private ColorUtils() {
    }

    /**
     * The status bar colour for a page of the given colour: the page colour itself, so the bar
     * blends into the page.
     */
    public static int getStatusBarColor(int pageColor) {
        return pageColor;
    }
}
