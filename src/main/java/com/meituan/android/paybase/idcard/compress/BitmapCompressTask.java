/*
 * Shrinks an image file to a JPEG close to a byte limit and reports the result through a
 * CompressCallback. The constructor fixes the input path, output path and limit. compress then
 * checks the input size and reuses an existing output file if there is one. Otherwise it decodes
 * the image with a sample size from computeSampleSize and lowers the JPEG quality until the bytes
 * fit or quality 50 is reached. The work runs on the calling thread, and the result goes to
 * onSuccess or onFailure when a callback is given.
 */
package com.meituan.android.paybase.idcard.compress;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;

import com.meituan.android.paybase.utils.AnalyticsLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BitmapCompressTask {
    /**
     * Shared hook that PatchProxy checks at the start of each method; when support is reported,
     * the dispatched call replaces the method body.
     */
    public static ChangeQuickRedirect patchRedirect;
    private String inputPath;
    private String outputPath;
    /**
     * Byte limit for the output JPEG; it is never below 10240 after construction.
     */
    private long targetSize;

    public BitmapCompressTask(String inputPath, String outputPath, long targetSize) {
        if (PatchProxy.isSupport(new Object[]{inputPath, outputPath, new Long(targetSize)}, this, patchRedirect, false, "d63be4b47a7c82cd0b62f6d41da88dd7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{inputPath, outputPath, new Long(targetSize)}, this, patchRedirect, false, "d63be4b47a7c82cd0b62f6d41da88dd7");
            return;
        }
        // Limits under 10 KiB are raised to 10240 bytes, so a request of 0 or a negative value
        // becomes 10240.
        if (targetSize < 10240) {
            this.targetSize = 10240;
        } else {
            this.targetSize = targetSize;
        }
        this.outputPath = outputPath;
        this.inputPath = inputPath;
    }

    /**
     * Chooses BitmapFactory's inSampleSize from the bounds in options, which must come from a
     * bounds-only decode. Odd dimensions are rounded up to even, and the sides are swapped so
     * srcWidth is the longer one; the short-to-long ratio then picks a branch. Example: 4000x3000
     * gives ratio 0.75 and a width in [1664, 4990), so 2. 1920x1080 gives ratio 0.5625, so
     * 1920/1280 = 1. 3000x1000 gives ratio about 0.333, so ceil(3000/3840) = 1.
     */
    private int computeSampleSize(Options options) {
        if (PatchProxy.isSupport(new Object[]{options}, this, patchRedirect, false, "c25255ced5f6b202d63c348e090cac5f", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{options}, this, patchRedirect, false, "c25255ced5f6b202d63c348e090cac5f")).intValue();
        }
        int sampleSize = 1;
        int srcWidth = options.outWidth;
        int srcHeight = options.outHeight;
        if ((srcWidth & 1) == 1) {
            srcWidth++;
        }
        if ((srcHeight & 1) == 1) {
            srcHeight++;
        }
        if (srcWidth <= srcHeight) {
            int temp = srcWidth;
            srcWidth = srcHeight;
            srcHeight = temp;
        }
        double scale = ((double) srcHeight) / ((double) srcWidth);
        // For shapes from square to 16:9, a long side under 1664 keeps sample size 1; larger
        // images use fixed steps of 2 and 4, then one step per 1280 pixels of long side.
        if (scale <= 1.0d && scale > 0.5625d) {
            if (srcWidth >= 1664) {
                if (srcWidth < 4990) {
                    sampleSize = 2;
                } else if (srcWidth < 10240) {
                    sampleSize = 4;
                } else {
                    sampleSize = srcWidth / 1280 == 0 ? 1 : srcWidth / 1280;
                }
            }
        } else if (scale <= 0.5625d && scale > 0.5d) {
            sampleSize = srcWidth / 1280 == 0 ? 1 : srcWidth / 1280;
        } else {
            // srcWidth / (1280 / scale) equals the short side over 1280, so this is ceil(shortSide
            // / 1280). If the bounds decode left both sides at 0, scale is NaN, this branch runs,
            // and the cast of NaN yields 0.
            sampleSize = (int) Math.ceil(((double) srcWidth) / (1280.0d / scale));
        }
        new StringBuilder("computeSize:").append(sampleSize);
        return sampleSize;
    }

    public final void compress(CompressCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, patchRedirect, false, "2574b3fa8a389b4cee61d2df01f70d3c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, patchRedirect, false, "2574b3fa8a389b4cee61d2df01f70d3c");
            return;
        }
        File infile = new File(this.inputPath);
        FileInputStream fis = null;
        // Files already below the target size are reported as-is
        try {
            fis = new FileInputStream(infile);
            // available() serves as the file size here. If opening fails, the exception is only
            // logged and control falls through to the compression attempt below.
            if (((long) fis.available()) < this.targetSize) {
                if (callback != null) {
                    callback.onSuccess(this.inputPath, this.inputPath);
                }
                // The finally block still closes the stream after this return.
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            AnalyticsLogger.logException(e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                    AnalyticsLogger.logException(e2);
                }
            }
        }
        ByteArrayOutputStream byteArrayOutputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            File file = new File(this.outputPath);
            // An existing output file counts as a finished result and is reported without
            // recompressing, so requests with the same output path share one file.
            if (file.isFile() && file.exists()) {
                if (callback != null) {
                    callback.onSuccess(this.inputPath, this.outputPath);
                }
                return;
            }
            Options options = new Options();
            // The first decode reads only the dimensions, so computeSampleSize can run before any
            // pixels are allocated.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(this.inputPath, options);
            options.inSampleSize = computeSampleSize(options);
            options.inJustDecodeBounds = false;
            // If decoding fails and bitmap is null, the compress call below throws and the catch
            // reports onFailure.
            Bitmap bitmap = BitmapFactory.decodeFile(this.inputPath, options);
            byteArrayOutputStream = new ByteArrayOutputStream();
            // Lower the JPEG quality in steps of 10 until the target size is met or quality 50 is reached
            int quality = 90;
            while (true) {
                // reset discards the previous attempt, so each pass measures only the current
                // quality.
                byteArrayOutputStream.reset();
                bitmap.compress(CompressFormat.JPEG, quality, byteArrayOutputStream);
                new StringBuilder().append(quality).append("压缩等级(KB):").append(byteArrayOutputStream.toByteArray().length / 1024);
                // The qualities tried are 90, 80, 70, 60 and 50, at most five passes; the last
                // result is written even if it still exceeds targetSize.
                if (byteArrayOutputStream.toByteArray().length <= this.targetSize || quality <= 50) {
                    break;
                }
                quality -= 10;
            }
            // The pixels are released before writing, because only the encoded bytes are needed
            // from here on.
            bitmap.recycle();
            fileOutputStream = new FileOutputStream(this.outputPath);
            byte[] out = byteArrayOutputStream.toByteArray();
            fileOutputStream.write(out);
            fileOutputStream.flush();
            if (callback != null) {
                callback.onSuccess(this.inputPath, this.outputPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AnalyticsLogger.logException(e);
            // An exception from the output-file check, decode, encode or write becomes onFailure
            // with the input path.
            if (callback != null) {
                callback.onFailure(this.inputPath, e);
            }
        } finally {
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                    AnalyticsLogger.logException(e3);
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                    AnalyticsLogger.logException(e4);
                }
            }
        }
    }
}
