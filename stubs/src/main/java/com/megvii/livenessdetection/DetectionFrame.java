/*
 * Stand-in for the Face++ liveness SDK's judged frame: the preview frame (NV21) and the face seen
 * in it. A frame shows a face when it is lit (mean luma at least Detector.MIN_LUMA); the face's
 * eye, mouth and size values are not judged (0 and false).
 */
package com.megvii.livenessdetection;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.megvii.livenessdetection.bean.b;

import java.io.ByteArrayOutputStream;

public final class DetectionFrame {

    private final byte[] data;
    private final int width;
    private final int height;
    private final b face;

    DetectionFrame(byte[] data, int width, int height, int rotation) {
        this.data = data;
        this.width = width;
        this.height = height;
        float brightness = meanLuma() / 255f;
        this.face = brightness * 255f >= Detector.MIN_LUMA ? new b(brightness) : null;
    }

    /** The face of the frame (obfuscated name); null when none shows. */
    public b e() {
        return face;
    }

    /** Mean luma of the frame's Y plane, 0..255. */
    public float meanLuma() {
        int pixels = Math.min(width * height, data == null ? 0 : data.length);
        if (pixels == 0) {
            return 0;
        }
        long sum = 0;
        for (int i = 0; i < pixels; i++) {
            sum += data[i] & 0xFF;
        }
        return (float) sum / pixels;
    }

    byte[] toJpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new YuvImage(data, ImageFormat.NV21, width, height, null).compressToJpeg(new Rect(0, 0, width, height), 90, out);
        return out.toByteArray();
    }
}
