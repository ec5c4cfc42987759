package com.meituan.android.paybase;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

/**
 * The device camera as the tests feed it: Robolectric's camera, whose pictures are the JPEG the
 * test puts in front of it (Robolectric's own camera takes empty pictures).
 */
@Implements(Camera.class)
public class PictureCamera extends ShadowCamera {

    public static byte[] picture;

    /** A JPEG of the given size in one colour. */
    public static byte[] jpeg(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    public static void showCard() {
        picture = jpeg(640, 480, Color.BLUE);
    }

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (jpeg != null) {
            jpeg.onPictureTaken(picture, null);
        }
    }
}
