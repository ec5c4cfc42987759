/*
 * Drives the camera for the id-card check. The camera is opened on resume, or after the camera
 * permission is granted, and released on pause while an orientation listener tracks the device
 * angle. A shutter tap sets capturing until onPictureTaken runs. That method crops and turns the
 * JPEG through processPicture, writes it with save, and hands the path to onImageCaptured. On
 * failure it shows a toast and restarts the preview. Subclasses take part through the overridable
 * hooks for rotation, capture state, preview state and saved photos, and may replace
 * processPicture to cut out the card.
 */
package com.meituan.android.paybase.idcard;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.camera.CameraPreview;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.dialog.ToastUtils;
import com.meituan.android.paybase.idcard.widgets.RotateImageView;
import com.meituan.android.paybase.utils.AnalyticsLogger;
import com.meituan.android.paybase.utils.PermissionUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Camera screen of the id-card check. It shows the preview under a frame (background, card
 * prompt, outline and mask, which the pages fill in), takes a picture with the shutter, lets the
 * page cut it out (processPicture) and saves it as a JPEG in the folder of the extra "outputDir"
 * (the id-card cache folder when there is none); the saved path goes to onImageCaptured. The
 * device's rotation is followed while the screen stays upright.
 */
public class OcrCaptureActivity extends PayBaseActivity implements View.OnClickListener, Camera.PictureCallback {

    private static final int REQUEST_CAMERA_PERMISSION = 21;
    private static final int JPEG_QUALITY = 90;

    protected ImageView backButton;
    protected RotateImageView backgroundView;
    protected ImageView cardImageView;
    protected ImageView outlineImageView;
    protected View maskView;
    protected Camera camera;
    /**
     * Sets which camera is opened and how processPicture turns the picture. The front camera is
     * also mirrored.
     */
    protected int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    /** Rotation of the device in degrees: 0, 90, 180 or 270. */
    protected int rotation;
    /**
     * Display size in pixels, filled in onCreate. Its width is passed to CameraPreview.
     */
    protected Point screenSize;

    private FrameLayout previewContainer;
    private OrientationEventListener orientationListener;
    /**
     * Folder where save writes photos. It comes from the intent extra, or falls back to a folder
     * under the id-card cache that CleanOcrCacheService deletes.
     */
    private String outputDir;
    /**
     * Set while a picture is being taken, so extra shutter taps are ignored. It is cleared when
     * the picture arrives, when takePicture throws, or when the camera is released.
     */
    private boolean capturing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this runs before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.paybase__ocr_activity_capture);
        previewContainer = (FrameLayout) findViewById(R.id.preview_container);
        backButton = (ImageView) findViewById(R.id.btn_back);
        backgroundView = findViewById(R.id.capture_background);
        cardImageView = (ImageView) findViewById(R.id.card_image);
        outlineImageView = (ImageView) findViewById(R.id.outline_image);
        maskView = findViewById(R.id.mask);
        backButton.setOnClickListener(this);
        findViewById(R.id.btn_capture).setOnClickListener(this);

        screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        outputDir = getIntent().getStringExtra("outputDir");
        if (TextUtils.isEmpty(outputDir)) {
            outputDir = new File(getCacheDir(), CleanOcrCacheService.CACHE_DIR + "/capture").getPath();
        }
        orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation == ORIENTATION_UNKNOWN) {
                    return;
                }
                // Rounds the angle to the nearest quarter turn. For example, 44 gives 0, 45 gives
                // 90, and 350 gives 360 % 360 = 0. The hook only fires when the quarter changes.
                int snapped = ((orientation + 45) / 90 * 90) % 360;
                if (snapped != rotation) {
                    onRotationChanged(snapped);
                }
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        orientationListener.enable();
        if (PermissionUtils.hasPermission(this, Manifest.permission.CAMERA)) {
            // openCamera returns early if a camera is already open, so an extra call from
            // onRequestPermissionsResult does no harm.
            openCamera();
        } else {
            PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        }
    }

    @Override
    public void onPause() {
        orientationListener.disable();
        // The camera is released on every pause so other apps can open it; onResume opens it
        // again.
        releaseCamera();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CAMERA_PERMISSION) {
            return;
        }
        // An empty result array means the request was interrupted; it is treated as a denial and
        // closes the screen.
        if (grantResults.length > 0 && PermissionUtils.isPermissionGranted(grantResults[0])) {
            openCamera();
        } else {
            ToastUtils.show(this, getString(R.string.paybase__camera_without_permission));
            finish();
        }
    }

    private void openCamera() {
        if (camera != null) {
            return;
        }
        try {
            // If no camera faces the requested way, cameraId falls back to camera 0.
            camera = Camera.open(cameraId(cameraFacing));
            previewContainer.removeAllViews();
            previewContainer.addView(new CameraPreview(this, camera, screenSize.x));
            camera.setDisplayOrientation(getCameraOrientation(cameraFacing));
            camera.startPreview();
            onPreviewToggled(true);
        } catch (RuntimeException e) {
            AnalyticsLogger.logException(e);
            if (camera != null) {
                camera.release();
            }
            camera = null;
            ToastUtils.show(this, getString(R.string.paybase__camera_without_permission));
            finish();
        }
    }

    private void releaseCamera() {
        if (camera == null) {
            return;
        }
        try {
            // stopPreview can throw on some camera states. The error is only logged so that
            // release still runs.
            camera.stopPreview();
        } catch (RuntimeException e) {
            AnalyticsLogger.logException(e);
        }
        camera.release();
        camera = null;
        capturing = false;
        onPreviewToggled(false);
    }

    private static int cameraId(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Returns the index of the first camera with the requested facing.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return 0;
    }

    /** How far the camera's sensor is turned against the upright screen, in degrees. */
    public int getCameraOrientation(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return info.orientation;
            }
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            onBackPressed();
        } else if (v.getId() == R.id.btn_capture) {
            takePicture();
        }
    }

    private void takePicture() {
        if (camera == null || capturing) {
            return;
        }
        capturing = true;
        onCaptureStateChanged(true);
        try {
            // The camera stops its preview once it takes a picture. The picture then arrives in
            // onPictureTaken.
            camera.takePicture(null, null, this);
        } catch (RuntimeException e) {
            AnalyticsLogger.logException(e);
            capturing = false;
            onCaptureStateChanged(false);
        }
    }

    @Override
    public void onPictureTaken(byte[] data, Camera pictureCamera) {
        Bitmap picture = processPicture(data);
        // A null picture from processPicture and a failed save both end in the same failure path
        // below.
        String path = picture == null ? null : save(picture);
        capturing = false;
        onCaptureStateChanged(false);
        if (path == null) {
            ToastUtils.show(this, getString(R.string.paybase__ocr_capture_failed));
            if (camera != null) {
                // The preview was stopped by takePicture, so it is restarted to let the user try
                // again. The check covers the camera having been released meanwhile.
                camera.startPreview();
            }
            return;
        }
        onImageCaptured(path);
    }

    private String save(Bitmap picture) {
        File dir = new File(outputDir);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // Files are named by the current time in milliseconds.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            return file.getPath();
        } catch (IOException e) {
            AnalyticsLogger.logException(e);
            return null;
        }
    }

    /**
     * The picture to keep, made from the camera's JPEG. The default keeps the whole picture,
     * turned upright.
     */
    public Bitmap processPicture(byte[] data) {
        boolean front = cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        return cropAndRotate(data, 0, 0, Integer.MAX_VALUE, Integer.MAX_VALUE, front,
                (getCameraOrientation(cameraFacing) + rotation) % 360);
    }

    /**
     * Decodes the JPEG, turns it by degrees (mirrored first for the front camera) and cuts out the
     * given rectangle of the turned picture, kept inside its bounds. Null when the data is no
     * picture.
     */
    public Bitmap cropAndRotate(byte[] data, int left, int top, int width, int height, boolean mirror, int degrees) {
        Bitmap source = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
        if (source == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        if (mirror) {
            // The mirror is applied before the turn, since postScale and postRotate apply in call
            // order.
            matrix.postScale(-1, 1);
        }
        matrix.postRotate(degrees);
        Bitmap turned = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        // The origin is clamped into the turned picture. For example, left = 5000 on a 1080-wide
        // picture gives x = 1079.
        int x = Math.max(0, Math.min(left, turned.getWidth() - 1));
        int y = Math.max(0, Math.min(top, turned.getHeight() - 1));
        // The width is capped at what remains right of x. Passing Integer.MAX_VALUE as
        // processPicture does gives 1080 - 0 = 1080 for a picture 1080 wide; the result always
        // fits back in int.
        int w = (int) Math.min((long) width, turned.getWidth() - x);
        int h = (int) Math.min((long) height, turned.getHeight() - y);
        return Bitmap.createBitmap(turned, x, y, w, h);
    }

    /** The device turned; rotation holds the new value. */
    public void onRotationChanged(int rotation) {
        // onOrientationChanged compares later angles with this field, so an override must call
        // super or store the value itself.
        this.rotation = rotation;
    }

    /** A picture was saved at path. */
    public void onImageCaptured(String path) {
        // Forwards to onPhotoSaved, so a subclass may override either hook.
        onPhotoSaved(path);
    }

    /** Same hook as onImageCaptured. */
    public void onPhotoSaved(String path) {
    }

    /** Taking a picture started (true) or ended (false). */
    public void onCaptureStateChanged(boolean capturing) {
        // Maps true to 1 and false to 0 for the int hook.
        onCaptureStateChanged(capturing ? 1 : 0);
    }

    /** Same hook as onCaptureStateChanged(boolean): 1 while taking a picture, 0 after. */
    public void onCaptureStateChanged(int state) {
    }

    /** The camera's preview started (true) or stopped (false). */
    public void onPreviewToggled(boolean previewing) {
    }
}
