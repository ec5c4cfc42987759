package com.meituan.banma.bioassay.camera.util;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Storage helpers of the camera pages. The free-space check is written out at its caller
 * (CameraFragment.savePictureData), which checks this class's redirect.
 */
public final class StorageUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    private StorageUtils() {
    }
}
