/*
 * A worker thread that encodes one bitmap as JPEG in memory, starting at quality 90 and lowering
 * it by 10 until the bytes fit sizeLimit or quality reaches 10. It then writes the bytes to file,
 * creating missing parent folders first. Any exception is caught and handed to the callback, which
 * runs on the handler's thread; null means success.
 */
package com.meituan.banma.bioassay.camera.util;

import android.graphics.Bitmap;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a bitmap as a JPEG file off the main thread. The quality is lowered step by step until
 * the JPEG fits sizeLimit bytes (down to quality 10); the callback is told on the handler's thread.
 */
public class PictureSaveThread extends Thread {

    private static final int START_QUALITY = 90;
    private static final int MIN_QUALITY = 10;
    private static final int QUALITY_STEP = 10;

    private final File file;
    private final Bitmap bitmap;
    private final long sizeLimit;
    private final Handler handler;
    private final PictureSaveCallback callback;

    public PictureSaveThread(File file, Bitmap bitmap, long sizeLimit, Handler handler, PictureSaveCallback callback) {
        this.file = file;
        this.bitmap = bitmap;
        this.sizeLimit = sizeLimit;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void run() {
        Exception failure = null;
        try {
            int quality = START_QUALITY;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            // At most nine encodings (90, 80, … 10); if quality 10 is still over the limit, that
            // larger JPEG is written anyway.
            while (out.size() > sizeLimit && quality > MIN_QUALITY) {
                quality -= QUALITY_STEP;
                // Clears the previous attempt so the stream holds only the current encoding.
                out.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }
            File parent = file.getParentFile();
            // A failed mkdirs is raised as an IOException so the callback gets a clear cause.
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            FileOutputStream fileOut = new FileOutputStream(file);
            try {
                out.writeTo(fileOut);
            } finally {
                fileOut.close();
            }
        } catch (Exception e) {
            failure = e;
        }
        final Exception result = failure;
        // With no callback the result, including any failure, is not reported.
        if (callback == null) {
            return;
        }
        // Posting moves the result off this worker thread onto the thread of the handler's looper.
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }
}
