package com.meituan.banma.bioassay.camera;

import android.hardware.Camera;
import android.util.Log;

import com.meituan.banma.bioassay.ErrorReporter;
import com.meituan.banma.bioassay.R;
import com.meituan.banma.bioassay.ui.BaseFragment;
import com.meituan.banma.bioassay.utils.LogUtils2;
import com.meituan.banma.bioassay.utils.StorageConfig;
import com.meituan.banma.bioassay.utils.ToastUtils;

import java.io.File;
import java.util.List;

/**
 * Base of the camera pages: opens and releases the device camera (android.hardware.Camera), makes
 * its preview view, switches between the front and back camera and sets the flash.
 * <p>
 * A page builds on it through hooks that call each other in turn, so a page overrides the one it
 * needs and calls super first:
 * <ul>
 * <li>preview view: {@link #addPreviewView()} -> {@link #initCameraPreview()} -> {@link #startPreview()};</li>
 * <li>flash modes of the opened camera: {@link #updateFlashModes(List)} -> {@link #onSupportedFlashModes(List)}
 * -> {@link #onFlashModesLoaded(List)};</li>
 * <li>flash mode set: {@link #updateFlashIcon(String)} -> {@link #onFlashModeChanged(String)}.</li>
 * </ul>
 */
public class BaseCameraFragment extends BaseFragment {

    private static final String TAG = "BaseCameraFragment";

    /** Facing values of {@link #getCameraFacing()}. */
    public static final int FACING_FRONT = 1;
    public static final int FACING_BACK = 2;

    /** Long side of the largest picture size {@link #selectPictureSize(List)} picks. */
    private static final int MAX_PICTURE_SIDE = 1920;

    protected Camera camera;
    protected CameraPreview cameraPreview;
    protected String flashMode;
    /** How far pictures of the open camera are turned: the sensor's orientation in degrees. */
    protected int defaultRotation;
    protected int cameraFacing = FACING_BACK;

    /**
     * Opens the camera of the current facing, sets its parameters, reports its flash modes and
     * makes its preview view. A camera that does not open leaves camera null and tells the driver.
     */
    public void openCamera() {
        if (camera != null) {
            return;
        }
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            int cameraId = findCameraId(cameraFacing, info);
            camera = cameraId >= 0 ? Camera.open(cameraId) : Camera.open();
            defaultRotation = cameraId >= 0 ? info.orientation : 0;
        } catch (Exception e) {
            camera = null;
            LogUtils2.log(TAG, "open camera failed, msg:" + e.getMessage());
            ErrorReporter.report(TAG, "open camera error", Log.getStackTraceString(e));
        }
        if (camera == null) {
            ToastUtils.show(getActivity(), R.string.open_camera_error_retry, true);
            return;
        }
        try {
            camera.setParameters(getCameraParameters());
        } catch (Exception e) {
            LogUtils2.log(TAG, "set camera parameters failed, msg:" + e.getMessage());
        }
        updateFlashModes(camera.getParameters().getSupportedFlashModes());
        addPreviewView();
    }

    /**
     * The id of the first camera of the facing (its info written to info), or -1 when the device
     * lists none.
     */
    private static int findCameraId(int facing, Camera.CameraInfo info) {
        int wanted = facing == FACING_FRONT ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Stops the preview and hands the camera back to the system.
     */
    public void releaseCamera() {
        if (camera == null) {
            return;
        }
        camera.setPreviewCallback(null);
        stopPreview();
        camera.release();
        camera = null;
    }

    public void stopPreview() {
        if (camera == null) {
            return;
        }
        try {
            camera.stopPreview();
        } catch (Exception e) {
            LogUtils2.log(TAG, "stop preview failed, msg:" + e.getMessage());
        }
    }

    /**
     * Shows the camera's preview: on the preview view of the open camera when there is one, else
     * makes that view (it starts the preview when its surface is ready).
     */
    public void startPreview() {
        if (camera == null) {
            return;
        }
        if (cameraPreview != null && cameraPreview.getCamera() == camera) {
            cameraPreview.startPreview();
        } else if (getActivity() != null) {
            cameraPreview = new CameraPreview(getActivity(), camera);
        }
    }

    /**
     * Makes the preview view of the opened camera; a page puts it on screen.
     */
    public void addPreviewView() {
        initCameraPreview();
    }

    public void initCameraPreview() {
        startPreview();
    }

    /**
     * Told that the camera's preview runs.
     */
    public void handlePreviewStarted() {
        LogUtils2.log(TAG, "preview started");
    }

    /**
     * The parameters set on the camera when it opens.
     */
    public Camera.Parameters getCameraParameters() {
        return camera.getParameters();
    }

    /**
     * Told of the flash modes of the opened camera (null or empty: it has no flash).
     */
    public void updateFlashModes(List<String> flashModes) {
        onSupportedFlashModes(flashModes);
    }

    public void onSupportedFlashModes(List<String> flashModes) {
        onFlashModesLoaded(flashModes);
    }

    public void onFlashModesLoaded(List<String> flashModes) {
    }

    /**
     * Sets the flash mode (a Camera.Parameters FLASH_MODE_ value) on the camera when it has it,
     * keeps it for the next camera and tells the page.
     */
    public void setFlashMode(String mode) {
        flashMode = mode;
        if (camera != null) {
            try {
                Camera.Parameters parameters = camera.getParameters();
                List<String> supported = parameters.getSupportedFlashModes();
                if (supported != null && supported.contains(mode)) {
                    parameters.setFlashMode(mode);
                    camera.setParameters(parameters);
                }
            } catch (Exception e) {
                LogUtils2.log(TAG, "set flash mode failed, msg:" + e.getMessage());
            }
        }
        updateFlashIcon(mode);
    }

    public void updateFlashIcon(String mode) {
        onFlashModeChanged(mode);
    }

    public void onFlashModeChanged(String mode) {
    }

    /**
     * Focuses the camera once.
     */
    public void autoFocus() {
        if (camera == null) {
            return;
        }
        try {
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera focused) {
                    LogUtils2.log(TAG, "auto focus: " + success);
                }
            });
        } catch (Exception e) {
            LogUtils2.log(TAG, "auto focus failed, msg:" + e.getMessage());
        }
    }

    public void focusOnTouch() {
        autoFocus();
    }

    /**
     * Changes to the other camera (front or back).
     */
    public void switchCamera() {
        releaseCamera();
        cameraFacing = cameraFacing == FACING_FRONT ? FACING_BACK : FACING_FRONT;
        openCamera();
    }

    /**
     * {@link #FACING_FRONT} or {@link #FACING_BACK}.
     */
    public int getCameraFacing() {
        return cameraFacing;
    }

    /**
     * The largest size whose long side is at most 1920 pixels, else the smallest size; null for
     * an empty list.
     */
    public Camera.Size selectPictureSize(List<Camera.Size> sizes) {
        Camera.Size best = null;
        Camera.Size smallest = null;
        if (sizes == null) {
            return null;
        }
        for (Camera.Size size : sizes) {
            if (smallest == null || size.width * size.height < smallest.width * smallest.height) {
                smallest = size;
            }
            if (Math.max(size.width, size.height) <= MAX_PICTURE_SIDE
                    && (best == null || size.width * size.height > best.width * best.height)) {
                best = size;
            }
        }
        return best != null ? best : smallest;
    }

    public Camera.Size choosePictureSize(List<Camera.Size> sizes) {
        return selectPictureSize(sizes);
    }

    public Camera.Size getBestPictureSize(List<Camera.Size> sizes) {
        return selectPictureSize(sizes);
    }

    /**
     * The sizes as "WxH" joined with commas, for the log.
     */
    public String formatSizeList(List<Camera.Size> sizes) {
        StringBuilder builder = new StringBuilder();
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                if (builder.length() > 0) {
                    builder.append(',');
                }
                builder.append(size.width).append('x').append(size.height);
            }
        }
        return builder.toString();
    }

    public String formatSizes(List<Camera.Size> sizes) {
        return formatSizeList(sizes);
    }

    public String sizesToString(List<Camera.Size> sizes) {
        return formatSizeList(sizes);
    }

    /**
     * A new file for a taken picture, in the folder set in StorageConfig, else the app's cache.
     */
    public File createPictureFile() {
        String dir = StorageConfig.getCacheDir();
        File folder = dir != null ? new File(dir) : getActivity().getCacheDir();
        return new File(folder, "picture_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * Shows the progress dialog of the host page, not cancelable.
     */
    public void showProgress(String message) {
        showProgress(message, false);
    }
}
