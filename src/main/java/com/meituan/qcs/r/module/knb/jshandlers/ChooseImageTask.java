/*
 * Runs as an AsyncTask: doInBackground encodes each file in order, and onPostExecute answers the
 * page's callback with the list or with a failure. encode decodes one file, turns it by its EXIF
 * tag through rotate when asked, sizes it through resize and compresses it to JPEG at the
 * request's quality. It then returns base64 text or writes the bytes under the callback context's
 * cache directory. A file that fails to decode or throws is left out, so the answer can hold fewer
 * images than there were files.
 */
package com.meituan.qcs.r.module.knb.jshandlers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.util.Base64;

import com.dianping.titans.js.JsCallback;
import com.dianping.titansmodel.JsResult;
import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.module.knb.model.ChooseImageRequest;
import com.meituan.qcs.r.module.toolkit.CloseUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns the chosen image files into what the page asked for: each image is turned upright, sized
 * and encoded as JPEG, then sent as base64 text or as the path of the encoded file. Runs off the
 * main thread and answers the page when done; a task cancelled with the page answers nothing.
 */
public final class ChooseImageTask extends AsyncTask<Void, Void, List<String>> {

    private static final String TAG = "ChooseImageTask";
    private static final int DEFAULT_QUALITY = 90;
    private static final String RETURN_BASE64 = "base64";

    private final List<File> files;
    private final ChooseImageRequest request;
    private final JsCallback<JsResult> callback;

    public ChooseImageTask(List<File> files, ChooseImageRequest request, JsCallback<JsResult> callback) {
        this.files = files;
        this.request = request;
        this.callback = callback;
    }

    /**
     * isCancelled is checked before each file, so a cancelled task stops between files; the file
     * being encoded is finished first.
     */
    @Override
    protected List<String> doInBackground(Void... voids) {
        List<String> images = new ArrayList<>();
        for (File file : files) {
            if (isCancelled()) {
                break;
            }
            try {
                String image = encode(file);
                if (image != null) {
                    images.add(image);
                }
            } catch (IOException | RuntimeException e) {
                Logger.e(TAG, "encode " + file + " failed", e);
                CarrierLogger.report("knb_camera", "type_choose_image", "encode failed:" + e.getMessage());
            }
        }
        return images;
    }

    /**
     * Runs on the main thread with doInBackground's list. An empty list, from no files or from
     * every file failing, fails the page's call. The request's returnType is echoed in both
     * answers.
     */
    @Override
    protected void onPostExecute(List<String> images) {
        JsResult result = new JsResult();
        result.returnType = request.returnType;
        if (images.isEmpty()) {
            result.message = "choose image failed.";
            callback.failCallback(result);
            return;
        }
        result.images = images;
        callback.successCallback(result);
    }

    private String encode(File file) throws IOException {
        // decodeFile gives null for a file it cannot decode; that file is skipped quietly, without
        // the report a thrown error gets.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) {
            return null;
        }
        if (request.ensureUpright) {
            // The orientation is read from the file, since the decoded bitmap does not carry it; a
            // file without the tag reads as normal and is not turned.
            bitmap = rotate(bitmap, new ExifInterface(file.getPath()).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
        }
        bitmap = resize(bitmap);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Quality 0 or 150 gives 90; 80 stays 80.
        int quality = request.quality > 0 && request.quality <= 100 ? request.quality : DEFAULT_QUALITY;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, jpeg);
        // The compare ignores case, so "BASE64" also gives text; NO_WRAP keeps the text on one
        // line.
        if (RETURN_BASE64.equalsIgnoreCase(request.returnType)) {
            return Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP);
        }
        // Any other return type writes the JPEG into a knb_images folder of the cache directory,
        // under the source file's name, and sends back its absolute path.
        File dir = new File(callback.getContext().getCacheDir(), "knb_images");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot make " + dir);
        }
        File out = new File(dir, file.getName());
        FileOutputStream stream = new FileOutputStream(out);
        try {
            jpeg.writeTo(stream);
        } finally {
            // The stream is closed even when writing fails; the IOException still reaches
            // doInBackground, which skips the file.
            CloseUtils.closeQuietly(stream);
        }
        return out.getAbsolutePath();
    }

    private static Bitmap rotate(Bitmap bitmap, int orientation) {
        int degrees;
        // Only the three plain rotations are handled; any other value, mirrored ones included,
        // returns the bitmap unchanged.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degrees = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degrees = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degrees = 270;
                break;
            default:
                return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Turning by 90 or 270 swaps width and height in the new bitmap.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * The exact width and height when both are given; else scaled down to fit the largest width
     * and height, keeping the shape.
     */
    private Bitmap resize(Bitmap bitmap) {
        // An exact size needs both sides positive and takes precedence over the limits; it may
        // change the shape, and one side given alone is ignored.
        if (request.width > 0 && request.height > 0) {
            return Bitmap.createScaledBitmap(bitmap, request.width, request.height, true);
        }
        // Example: a 4000x3000 image with maxWidth 1000 and maxHeight 1000 gives scales 0.25 and
        // 0.333; the smaller wins, so the result is 1000x750. An image within both limits keeps
        // scale 1 and is returned as it is.
        float scale = 1f;
        if (request.maxWidth > 0 && bitmap.getWidth() > request.maxWidth) {
            scale = Math.min(scale, (float) request.maxWidth / bitmap.getWidth());
        }
        if (request.maxHeight > 0 && bitmap.getHeight() > request.maxHeight) {
            scale = Math.min(scale, (float) request.maxHeight / bitmap.getHeight());
        }
        if (scale >= 1f) {
            return bitmap;
        }
        // Math.max keeps each side at least one pixel when a tiny scale would round it to 0.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }
}
