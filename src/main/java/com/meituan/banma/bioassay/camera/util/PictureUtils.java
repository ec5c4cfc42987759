package com.meituan.banma.bioassay.camera.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Picture helpers of the camera pages. The save of a taken picture is written out at its caller
 * (CameraFragment), which checks this class's redirect.
 */
public final class PictureUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    private PictureUtils() {
    }

    /**
     * Decodes the picture at path, sampled down by a power of two while it stays at least
     * destWidth x destHeight; null when the file cannot be decoded.
     */
    public static Bitmap getScaledBitmap(String path, int destWidth, int destHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        if (destWidth > 0 && destHeight > 0) {
            while (options.outWidth / (sampleSize * 2) >= destWidth && options.outHeight / (sampleSize * 2) >= destHeight) {
                sampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
