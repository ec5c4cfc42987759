package com.meituan.banma.bioassay.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.meituan.banma.bioassay.utils.LogUtils2;

/**
 * The live picture of one camera. When its surface is ready it shows the camera's preview on it
 * and tells its callback; when the surface goes the preview stops.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "CameraPreview";

    private final Camera camera;
    private PreviewCallback previewCallback;

    /**
     * What a camera page hears of the preview. A page overrides the pair it needs.
     */
    public interface PreviewCallback {

        /** The camera's preview runs on the surface. */
        default void onPreviewStarted() {
        }

        /** The camera's preview stopped with the surface. */
        default void onPreviewStopped() {
        }

        /** The surface is ready for the preview. */
        default void onSurfaceReady() {
        }

        /** The surface is gone. */
        default void onSurfaceDestroyed() {
        }
    }

    public CameraPreview(Context context, Camera camera) {
        super(context);
        this.camera = camera;
        getHolder().addCallback(this);
    }

    public Camera getCamera() {
        return camera;
    }

    public void setPreviewCallback(PreviewCallback previewCallback) {
        this.previewCallback = previewCallback;
    }

    /**
     * Shows the camera's preview on this surface. False when the camera refused (released, or
     * the surface not usable).
     */
    public boolean startPreview() {
        try {
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
            return true;
        } catch (Exception e) {
            LogUtils2.log(TAG, "start preview failed, msg:" + e.getMessage());
            return false;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        boolean started = startPreview();
        if (previewCallback != null) {
            previewCallback.onSurfaceReady();
            if (started) {
                previewCallback.onPreviewStarted();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        try {
            camera.stopPreview();
        } catch (Exception e) {
            LogUtils2.log(TAG, "stop preview failed, msg:" + e.getMessage());
        }
        if (previewCallback != null) {
            previewCallback.onPreviewStopped();
            previewCallback.onSurfaceDestroyed();
        }
    }
}
