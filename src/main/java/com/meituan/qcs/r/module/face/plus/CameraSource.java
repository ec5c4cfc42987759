/*
 * Owns one camera for the liveness check: open chooses and opens it, startPreview and
 * setPreviewCallback drive it, and release frees it. The other methods do nothing while the camera
 * is null, so they are no-ops after a failed open or a release. open returns the same camera until
 * release.
 */
package com.meituan.qcs.r.module.face.plus;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.meituan.qcs.r.module.face.plus.util.FaceLogger;

/**
 * The front camera of the liveness check.
 */
public class CameraSource {
    private static final String TAG = "CameraSource";

    private Camera camera;
    /**
     * Stays -1 until open finds at least one camera; after that it holds the chosen index.
     */
    private int cameraId = -1;
    private int orientation;

    /**
     * Opens the front camera (the first one when there is none at the front); null when the device
     * has no camera or it does not open.
     */
    public Camera open() {
        if (camera != null) {
            return camera;
        }
        int count = Camera.getNumberOfCameras();
        if (count <= 0) {
            return null;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Falls back to index 0 when no camera faces the front, so a device with only a back
        // camera opens camera 0.
        cameraId = 0;
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                break;
            }
        }
        Camera.getCameraInfo(cameraId, info);
        // Read before opening, so it is set even when the open below throws.
        orientation = info.orientation;
        try {
            camera = Camera.open(cameraId);
        } catch (Exception e) {
            FaceLogger.error(TAG, "open camera failed: " + e.getMessage());
            camera = null;
        }
        return camera;
    }

    public Camera getCamera() {
        return camera;
    }

    public int getCameraId() {
        return cameraId;
    }

    public int getOrientation() {
        return orientation;
    }

    public void startPreview(SurfaceTexture surfaceTexture) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewTexture(surfaceTexture);
            camera.startPreview();
        } catch (Exception e) {
            FaceLogger.error(TAG, "start preview failed: " + e.getMessage());
        }
    }

    public void setPreviewCallback(Camera.PreviewCallback previewCallback) {
        if (camera != null) {
            camera.setPreviewCallback(previewCallback);
        }
    }

    public void release() {
        if (camera == null) {
            return;
        }
        // The callback is removed before stopping, so no frame reaches it while the camera is torn
        // down.
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }
}
