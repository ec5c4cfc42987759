/*
 * Runs a portrait camera screen that scans a bank card and returns the card number it reads to the
 * screen that started it. onResume opens the camera and starts a repeating autofocus timer, and
 * onPause releases both. Each preview frame passes through card detection and digit recognition.
 * The first frame that yields digits launches DisplayCardNumActivity, and when that screen returns
 * with RESULT_OK its number is copied onto this activity's result. The camera permission is
 * requested in onCreate, and the last detected card image can be uploaded as Base64 in onStop.
 */
package com.meituan.android.paybase.camera;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.indentifycard.BankCardOcr;
import com.meituan.android.indentifycard.ExtractBankCard;
import com.meituan.android.paybase.R;
import com.meituan.android.paybase.activity.BaseActivity;
import com.meituan.android.paybase.config.PayConfig;
import com.meituan.android.paybase.dialog.BasePayDialog;
import com.meituan.android.paybase.net.NetManager;
import com.meituan.android.paybase.net.PayBaseSerivce;
import com.meituan.android.paybase.utils.AnalyticsLogger;
import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.android.paybase.utils.PageStatistics;
import com.meituan.android.paybase.utils.PermissionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Nearly every method starts with a PatchProxy.isSupport check. When it returns true, the call
 * goes to PatchProxy.accessDispatch and the body below is skipped. The constructor follows the
 * same pattern, so the field setup and both callbacks run only when isSupport is false.
 */
public class PayBaseCameraActivity extends BaseActivity {
    private static final int PERMISSION_REQUEST_CODE = 11;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int RETRY_LIMIT = 5;
    public static final String EXTRA_PHOTO = "photo";
    public static final int REQUEST_CODE_DISPLAY_CARD = 1111;
    public static final String EXTRA_NUM_PHOTO = "numPhoto";
    public static final String EXTRA_UPLOAD_PIC = "uploadPic";
    public static final String EXTRA_CARD_NUM = "cardNum";

    /**
     * Runs AutoFocusTask every 1800 ms while the camera is open. It is cancelled and replaced on
     * each startScanning and cancelled and nulled in releaseCamera.
     */
    private Timer previewTimer;
    /**
     * Visible window width minus the root view's left and right padding, computed in onCreate and
     * handed to CameraPreview when the camera opens.
     */
    private int previewWidth;
    private Camera camera;
    private CameraPreview cameraPreview;
    private BankCardOcr bankCardOcr;
    private ExtractBankCard extractBankCard;
    /**
     * Time onCreate ran, used to report whole seconds spent on this screen when the user leaves.
     */
    private long startTime;

    private Button flashButton;
    private Button backButton;
    private ViewGroup rootView;
    private FrameLayout surfaceContainer;
    /**
     * True only when the launch URI's can_upload_img parameter is exactly "true". It decides
     * whether onStop uploads capturedBitmap.
     */
    private boolean canUploadImage;
    /**
     * Full 428x270 image of the most recent frame in which a card was detected. It is overwritten
     * on every such frame, so an upload sends the latest one.
     */
    private Bitmap capturedBitmap;
    /**
     * Set once recognition produces a number, so later frames do not launch a second result
     * screen. startScanning clears it on each resume.
     */
    private boolean hasRecognizedCard;
    /**
     * Number of frames with a detected card since the last startScanning. It is logged when a
     * number is recognized.
     */
    private int photoCount;
    private boolean cameraPermissionRequested; // 是否已经请求过相机授权
    /**
     * pay_token, trans_id and userid come from the launch URI and are only forwarded in the upload
     * parameters.
     */
    private String payToken;

    private String userId;
    private String transId;

    public PayBaseCameraActivity() {
        if (!(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e2077589f232231d7583a94122d4c790", 4611686018427387904L))) {
            this.camera = null;
            this.cameraPreview = null;
            this.bankCardOcr = null;
            this.extractBankCard = null;
            this.canUploadImage = false;
            this.capturedBitmap = null;
            this.hasRecognizedCard = false;
            this.photoCount = 0;
            // Invoked for each preview frame. It bails out early on any unusable frame, then
            // detects the card, recognizes digits and hands the first readable number to the
            // display screen.
            this.previewCallback = new android.hardware.Camera.PreviewCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void onPreviewFrame(byte[] data, Camera camera) {
                    if (PatchProxy.isSupport(new Object[]{data, camera}, this, changeQuickRedirect, false, "445be822d6340393a8fd75331cf28a78", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{data, camera}, this, changeQuickRedirect, false, "445be822d6340393a8fd75331cf28a78");
                        return;
                    }
                    Camera.Size previewSize = null;
                    try {
                        // Reading parameters can throw if the camera is in a bad state. The
                        // exception is printed and the frame is dropped.
                        previewSize = camera.getParameters().getPreviewSize();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (previewSize == null) {
                        return;
                    }
                    int width = previewSize.width;
                    int height = previewSize.height;

                    // A 4:2:0 YUV frame, such as the default NV21 preview format, holds
                    // width*height*3/2 bytes. For example, 1280x720 gives 1,382,400 bytes. Any
                    // other length means the frame does not match the current preview size and is
                    // skipped.
                    if (data.length != width * height * 3 /2) {
                        return;
                    }
                    if (!extractBankCard.prepareFrame(data, width, height)) {
                        return;
                    }

                    // startPos and digitOrNot are output arrays with 23 slots that
                    // bankCardOcr.recognize fills with per-character results.
                    int maxResultCount = 23;
                    int[] startPos = new int[maxResultCount];
                    int[] digitOrNot = new int[maxResultCount]; // indicate whether each text is a digit or not

                    int[] croppedRange = new int[2];
                    int widthAfterCropping = 428;
                    int heightAfterCropping = 270;
                    // cardPic receives the 428x270 card image from detectCard. cardPicCopy is a
                    // separate buffer for cropFrame and the bitmaps, since cardPic goes to
                    // recognize.
                    int[] cardPic = new int[widthAfterCropping * heightAfterCropping];
                    int[] cardPicCopy = new int[widthAfterCropping * heightAfterCropping];
                    boolean cardDetected = (extractBankCard.detectCard(data, width, height, cardPic, croppedRange[0], croppedRange[1]) == 1);
                    // The copy is made before the detection result is checked, so it runs on every
                    // frame that passes prepareFrame.
                    System.arraycopy(cardPic, 0, cardPicCopy, 0, widthAfterCropping * heightAfterCropping);
                    if (!cardDetected) {
                        return;
                    }
                    Bitmap image = null;
                    // Returns how many recognized entries to read. croppedRange is passed as an
                    // output, and its two values later bound the rows of the number strip.
                    int cardnum = bankCardOcr.recognize(widthAfterCropping, heightAfterCropping, cardPic, startPos, digitOrNot, croppedRange);
                    extractBankCard.cropFrame(widthAfterCropping, heightAfterCropping, cardPicCopy, croppedRange[1]);
                    photoCount++;
                    capturedBitmap = Bitmap.createBitmap(cardPicCopy, widthAfterCropping, heightAfterCropping, Bitmap.Config.ARGB_8888);

                    String cardNum = null;
                    // Appends one startPos value per recognized entry. A 0 in digitOrNot makes the
                    // builder add a space and advance num one extra step. For example, digitOrNot
                    // {1,1,1,1,0,...} gives four values, then a space, then the fifth value, with
                    // num then moving to 6.
                    if (cardnum > 0) {
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0, num = 0; i < cardnum; i++, num++) {
                            if(digitOrNot[num] == 0){
                                num++;
                                builder.append(" ");
                            }
                            builder.append(startPos[i]);
                        }
                        cardNum = builder.toString();
                    }
                    // Only the first successful frame after a resume reaches this block. Later
                    // frames still refresh capturedBitmap and photoCount.
                    if (!TextUtils.isEmpty(cardNum) && !hasRecognizedCard) {
                        hasRecognizedCard = true;
                        // Cuts the rows from croppedRange[0] up to croppedRange[1] out of the
                        // 428-wide image. For example, a range of {100,160} gives a 428x60 bitmap
                        // read from pixel offset 100*428 = 42,800.
                        image = Bitmap.createBitmap(widthAfterCropping, croppedRange[1] - croppedRange[0], Bitmap.Config.ARGB_8888);
                        image.setPixels(cardPicCopy, croppedRange[0] * widthAfterCropping, widthAfterCropping, 0, 0, widthAfterCropping, croppedRange[1] - croppedRange[0]);

                        Intent intent = new Intent(PayBaseCameraActivity.this, DisplayCardNumActivity.class);
                        intent.putExtra(EXTRA_NUM_PHOTO, image);
                        intent.putExtra(EXTRA_CARD_NUM, cardNum);
                        // The overridden startActivityForResult below suppresses the transition
                        // animation. The result comes back in onActivityResult under
                        // REQUEST_CODE_DISPLAY_CARD.
                        startActivityForResult(intent, REQUEST_CODE_DISPLAY_CARD);
                        AnalyticsLogger.logEvent(getString(R.string.paybase__mge_cid_scan_card),
                                getString(R.string.paybase__mge_act_got_result));
                        AnalyticsLogger.logEvent(getString(R.string.paybase__mge_cid_scan_card), String.valueOf(photoCount));
                    }

                }
            };
            // Passed to camera.autoFocus by AutoFocusTask. The focus outcome goes to
            // setCameraFlag.
            this.autoFocusCallback = (success, focusCamera) -> setCameraFlag(success, focusCamera);
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e2077589f232231d7583a94122d4c790");
        }
    }

    private Camera.AutoFocusCallback autoFocusCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "4ae2ef8e0470f2655ec134d0524d711e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "4ae2ef8e0470f2655ec134d0524d711e");
            return;
        }
        // The theme has to be set before super.onCreate and setContentView so the views are
        // inflated with it.
        setTheme(R.style.Theme_AppCompat_Light);
        super.onCreate(savedInstanceState);
        PayBaseCameraActivity.super.getWindow().setBackgroundDrawableResource(R.color.paybase__background_color);
        setContentView(R.layout.paybase__activity_camara_acitvity);
        getSupportActionBar().hide();

        AnalyticsLogger.logEvent(getString(R.string.paybase__mge_cid_scan_card),
                getString(R.string.paybase__mge_act_start_scan),
                getString(R.string.paybase__mge_lab_start_acan));

        // Only asks for permission here. The camera is opened from onResume, or from
        // onRequestPermissionsResult once access is granted.
        requestCameraPermission();

        this.flashButton = (Button) this.findViewById(R.id.btn_flicker);
        this.backButton = (Button) this.findViewById(R.id.btn_back);

        this.rootView = (ViewGroup) this.findViewById(R.id.root);
        this.surfaceContainer = (FrameLayout) this.findViewById(R.id.surface);

        Rect rectangle = new Rect();
        Window window = getWindow();
        // The visible display frame leaves out system decorations, so previewWidth matches the
        // space actually available to the preview.
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);

        this.previewWidth = rectangle.width() - rootView.getPaddingLeft() - rootView.getPaddingRight();
        this.startTime = System.currentTimeMillis();
        if (getIntent() != null) {
            // Reads all launch options from the intent's data URI query parameters. Missing
            // parameters leave the strings null, and buildUploadParams then omits them.
            this.canUploadImage = "true".equals(getIntent().getData().getQueryParameter("can_upload_img"));
            payToken = getIntent().getData().getQueryParameter("pay_token");
            transId = getIntent().getData().getQueryParameter("trans_id");
            userId = getIntent().getData().getQueryParameter("userid");
        }

        // Devices without a flash never get a flash button. startScanning also hides it when the
        // opened camera reports no flash mode.
        if (!getPackageManager().hasSystemFeature("android.hardware.camera.flash")) {
            this.flashButton.setVisibility(View.GONE);
        } else {
            this.flashButton.setOnClickListener(this::toggleFlash);
        }

        this.backButton.setOnClickListener(this::onBackClick);

        bankCardOcr = new BankCardOcr();
        extractBankCard = new ExtractBankCard();
    }

    /**
     * Switches between torch and off based on the mode the camera currently reports, and updates
     * the button background to match. Failures when reading or setting parameters are printed and
     * the flash state is left unchanged.
     */
    private void toggleFlash(View view) {
        if (!PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "13d481b6939f50e307e5ac3f2aa48fa9", 4611686018427387904L)) {
            if (camera != null) {
                try {
                    Camera.Parameters params = this.camera.getParameters();
                    String openedFlashMode = params.getFlashMode();
                    if (openedFlashMode.equals(Camera.Parameters.FLASH_MODE_TORCH)) {
                        params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        this.flashButton.setBackgroundResource(R.drawable.paybase__flicker_normal);
                    } else {
                        params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        this.flashButton.setBackgroundResource(R.drawable.paybase__flicker_pressed);
                    }
                    this.camera.setParameters(params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "13d481b6939f50e307e5ac3f2aa48fa9");
        }
    }

    private void onBackClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "c7073c0c47a87c949d5e9839fe4cc165", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "c7073c0c47a87c949d5e9839fe4cc165");
            return;
        }
        // Elapsed milliseconds are divided by 1000 to log whole seconds. For example, 12,345 ms is
        // logged as 12.
        long stayTime = System.currentTimeMillis() - startTime;
        AnalyticsLogger.logEvent(getString(R.string.paybase__mge_cid_scan_card), getString(R.string.paybase__mge_act_on_back_press), getString(R.string.paybase__mge_lab_stay_time, stayTime / 1000));
        finish();
    }


    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "81b036af1eb8a6b1c95d1c643b4ac53a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "81b036af1eb8a6b1c95d1c643b4ac53a");
            return;
        }
        super.onResume();
        PageStatistics.logPage(Statistics.getPageName(), getCameraPermissionParams(), "pay");
        // Reopens the camera each time the screen returns to the foreground, including after
        // DisplayCardNumActivity closes without a result, which also re-enables recognition.
        startScanning();
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5d0d3746d6a77a0a0727217b4abebec9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5d0d3746d6a77a0a0727217b4abebec9");
            return;
        }
        super.onStart();
        AnalyticsLogger.logEvent("b_jnbDw", "MTCCameraActivity", "POP", null);
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c91504a7792673a8ca273ee1ca74ba53", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c91504a7792673a8ca273ee1ca74ba53");
            return;
        }
        super.onStop();
        AnalyticsLogger.logEvent("b_r3Uej", "MTCCameraActivity", "CLOSE", null);
        if (canUploadImage) {
            // Runs on every stop while the flag is set. Nothing is sent if no card frame has been
            // captured, because the encoder then returns null.
            uploadCapturedImage();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8641316ffe9dd52677662db6e0121d91", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8641316ffe9dd52677662db6e0121d91");
            return;
        }
        // The camera is released before super.onPause so the device is freed as soon as the screen
        // leaves the foreground.
        releaseCamera();
        super.onPause();
    }

    /**
     * Opens the camera if it is not already open, resets the per-session counters, and restarts
     * the focus timer, with the first autofocus firing immediately.
     */
    public final void startScanning() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d336537011bae400ddaf6b2fb6ec468a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d336537011bae400ddaf6b2fb6ec468a");
            return;
        }
        openCamera();
        this.photoCount = 0;
        this.hasRecognizedCard = false;

        // Cancelling the old timer first keeps two timers from issuing autofocus calls at the same
        // time.
        if (previewTimer != null) {
            previewTimer.cancel();
        }
        previewTimer = new Timer();
        previewTimer.schedule(new AutoFocusTask(), 0L, 1800L);

        try {
            // An empty flash mode from the opened camera means it has no usable flash, so the
            // button is hidden. It stays hidden until the activity is recreated.
            if (camera != null && TextUtils.isEmpty(camera.getParameters().getFlashMode())) {
                flashButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AnalyticsLogger.logException(e);
        }
    }

    public final void openCamera() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9ddc912322fe18c6fa39384603b4548b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9ddc912322fe18c6fa39384603b4548b");
            return;
        }
        // Without camera permission nothing happens. The permission result handler calls
        // startScanning again once access is granted.
        if (!PermissionUtils.hasPermission(this, Manifest.permission.CAMERA)) {
            return;
        }

        // Repeated calls, for example from both onResume and the permission result, do not reopen
        // a camera that is already held.
        if (camera == null) {
            AnalyticsLogger.logEvent(getString(R.string.paybase__mge_cid_scan_card), getString(R.string.paybase__mge_act_open_camera));
            try {
                camera = Camera.open();

                Camera.Parameters parameters = camera.getParameters();
                // The preview size is matched to the screen and the picture size to the preview's
                // aspect ratio, so the two agree in shape.
                Camera.Size previewSize = findPreviewSize(parameters.getSupportedPreviewSizes(), getWindowManager().getDefaultDisplay());
                parameters.setPreviewSize(previewSize.width, previewSize.height);
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                parameters.setJpegQuality(100);
                Camera.Size pictureSize = findPictureSize(parameters.getSupportedPictureSizes(), previewSize.width * 1.0f / previewSize.height);
                parameters.setPictureSize(pictureSize.width, pictureSize.height);
                camera.setParameters(parameters);
                // Rotates the preview by 90 degrees for the portrait layout. This is also why
                // findPreviewSize compares camera width with display height.
                camera.setDisplayOrientation(90);

                // Removes any preview view left from an earlier open before adding a new one bound
                // to the current camera.
                surfaceContainer.removeAllViews();
                cameraPreview = new CameraPreview(PayBaseCameraActivity.this, camera, previewWidth);
                surfaceContainer.addView(cameraPreview);
                camera.setPreviewCallback(previewCallback);
                camera.startPreview();
            } catch (Exception e) {
                AnalyticsLogger.logEvent(getString(R.string.paybase__mge_cid_scan_card), getString(R.string.paybase__mge_act_fail_open_camera));
                // Any RuntimeException here, including a failed Camera.open, is treated as lost
                // camera access and shows the dialog that ends the screen.
                if (e instanceof RuntimeException) {
                    showPermissionDeniedDialog();
                } else {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Safe to call when nothing is open. It must run before another open, because camera is nulled
     * only here.
     */
    public final void releaseCamera() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7a1bfffa450b348d79fba1fc10f3b963", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7a1bfffa450b348d79fba1fc10f3b963");
            return;
        }
        // The timer is stopped first so AutoFocusTask cannot touch a camera that is being
        // released.
        if (previewTimer != null) {
            previewTimer.cancel();
            previewTimer = null;
        }
        if (camera != null) {
            try {
                // Clearing the callback before stopPreview stops any further frames from reaching
                // the recognition code.
                camera.setPreviewCallback(null);
                camera.stopPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The torch goes off with the camera, so a visible flash button is reset to its normal
            // image.
            if (flashButton.getVisibility() == View.VISIBLE) {
                flashButton.setBackgroundResource(R.drawable.paybase__flicker_normal);
            }
            camera.release();
            camera = null;
        }
    }

    /**
     * Scores each size by |width - display height| + |height - display width|, because camera
     * sizes are landscape and the screen is portrait. On a 1080x1920 display, 1920x1080 scores 0
     * and is returned at once, while 1280x720 scores 1000. The lowest score wins, and null is
     * returned for an empty list.
     */
    private Camera.Size findPreviewSize(List<Camera.Size> sizes, Display defaultDisplay) {
        if (PatchProxy.isSupport(new Object[]{sizes, defaultDisplay}, this, changeQuickRedirect, false, "fb34e6144012f0b30fce53d2492e31a0", 4611686018427387904L)) {
            return (Camera.Size) PatchProxy.accessDispatch(new Object[]{sizes, defaultDisplay}, this, changeQuickRedirect, false, "fb34e6144012f0b30fce53d2492e31a0");
        }
        final int Tolerance = Integer.MAX_VALUE;
        int minDeviation = Tolerance;
        Camera.Size bestSize = null;
        if (!CollectionUtils.isEmpty(sizes)) {
            for (Camera.Size currentSize : sizes) {
                int currentDeviation = Math.abs(currentSize.width - defaultDisplay.getHeight()) + Math.abs(currentSize.height - defaultDisplay.getWidth());
                if (currentDeviation == 0) {
                    return currentSize;
                }

                if (currentDeviation < minDeviation) {
                    minDeviation = currentDeviation;
                    bestSize = currentSize;
                }
            }
        }
        return bestSize;
    }

    /**
     * Picks the size whose width/height ratio is closest to the preview ratio. Because the
     * comparison is <=, a tie goes to the later size in the list. With a 16:9 preview, 3840x2160
     * beats 4000x3000 (about 1.333). An empty list gives null.
     */
    private Camera.Size findPictureSize(List<Camera.Size> sizes, float previewAspectRatio) {
        if (PatchProxy.isSupport(new Object[]{sizes, new Float(previewAspectRatio)}, this, changeQuickRedirect, false, "0520661acb5ab4c05247a3123d8e80c0", 4611686018427387904L)) {
            return (Camera.Size) PatchProxy.accessDispatch(new Object[]{sizes, new Float(previewAspectRatio)}, this, changeQuickRedirect, false, "0520661acb5ab4c05247a3123d8e80c0");
        }

        float minDeviation = Float.MAX_VALUE;
        Camera.Size bestSize = null;
        if (!CollectionUtils.isEmpty(sizes)) {
            for (Camera.Size currentSize : sizes) {
                float currentAspectRatio = currentSize.width * 1.0f / currentSize.height;
                if (Math.abs(currentAspectRatio - previewAspectRatio) <= minDeviation) {
                    minDeviation = Math.abs(currentAspectRatio - previewAspectRatio);
                    bestSize = currentSize;
                }
            }
        }
        return bestSize;
    }

    private Camera.PreviewCallback previewCallback;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false, "ef5c276f8c6b000c0ab62650bf78a1b0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, false, "ef5c276f8c6b000c0ab62650bf78a1b0");
            return;
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Builds the list of missing permissions, which can only be the camera here, and requests them
     * under PERMISSION_REQUEST_CODE.
     */
    private void requestCameraPermission() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "29311d6f0fffb32f2100c3fd5d590b88", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "29311d6f0fffb32f2100c3fd5d590b88");
            return;
        }
        List<String> requestPermissionList = new ArrayList<>();
        if (!PermissionUtils.hasPermission(this, Manifest.permission.CAMERA)) {
            requestPermissionList.add(Manifest.permission.CAMERA);
            // Records whether a rationale was due before this request. showPermissionRationale
            // compares it with the state after a denial.
            cameraPermissionRequested = PermissionUtils.shouldShowRationale(this, Manifest.permission.CAMERA);
        }

        if (!requestPermissionList.isEmpty()) { // 如果有缺失权限,申请补充
            PermissionUtils.requestPermissions(this, requestPermissionList.toArray(new String[requestPermissionList.size()]), PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, false, "1d79392b81995ae054a3b1b52705da53", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, false, "1d79392b81995ae054a3b1b52705da53");
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Handles only the CAMERA entry in the results. On a grant scanning starts at once, and on
        // a denial the rationale logic decides what to show.
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];

            if (permission.equals(Manifest.permission.CAMERA)) {
                if (!PermissionUtils.isPermissionGranted(grantResults[i])) {
                    showPermissionRationale();
                } else {
                    startScanning();
                }
            }
        }
    }

    private void showPermissionDeniedDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "81233de0f6dbd1302f74ceba7fcb3c0d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "81233de0f6dbd1302f74ceba7fcb3c0d");
            return;
        }

        AnalyticsLogger.logEvent(getString(R.string.paybase__mge_cid_scan_card), getString(R.string.paybase__mge_act_fail_get_perimission),
                getString(R.string.paybase__mge_lab_fail_get_camera_perimission));
        // The only button finishes the activity, so this dialog always ends the scanning screen.
        new BasePayDialog.DialogBuilder(this)
                .setMessage(PayBaseCameraActivity.this.getString(R.string.paybase__camera_without_permission))
                .setPositiveButton(getString(R.string.paybase__ok), this::onDialogCancel)
                .build()
                .show();
    }

    private void onDialogCancel(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "e9a44700c73f8532b897b8a58fd51d25", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "e9a44700c73f8532b897b8a58fd51d25");
            return;
        }
        finish();
    }

    private void showPermissionRationale() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d7d39b83d814e87f6d9d9c6bc349a739", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d7d39b83d814e87f6d9d9c6bc349a739");
            return;
        }
        // When no rationale is due now and none was due before the request, the request goes
        // through requestPermissionWithCallback with the camera message. Its callback shows the
        // denied dialog. Every other case shows the denied dialog straight away.
        if (!PermissionUtils.shouldShowRationale(this, Manifest.permission.CAMERA) && !cameraPermissionRequested) {
            String cameraRationale = getString(R.string.paybase__permission_camera_message);
            PermissionUtils.requestPermissionWithCallback(this, cameraRationale, PERMISSION_REQUEST_CODE, this::handleCameraUnavailable);
        } else {
            showPermissionDeniedDialog();
        }
    }

    private void handleCameraUnavailable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "39a2bb203f95c581378a8cb68f4b7bbb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "39a2bb203f95c581378a8cb68f4b7bbb");
            return;
        }
        showPermissionDeniedDialog();
    }

    /**
     * Scheduled by startScanning on the timer's own thread. It checks camera for null before each
     * use, since releaseCamera can null it.
     */
    private class AutoFocusTask extends TimerTask {
        public static ChangeQuickRedirect changeQuickRedirect;

        AutoFocusTask() {
            if (PatchProxy.isSupport(new Object[]{PayBaseCameraActivity.this}, this, changeQuickRedirect, false, "e6a0b741e48c245c4951ff153d87d4e3", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{PayBaseCameraActivity.this}, this, changeQuickRedirect, false, "e6a0b741e48c245c4951ff153d87d4e3");
            }
        }

        @Override
        public final void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "957883df61a9a2c6321a87698ecfe9d5", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "957883df61a9a2c6321a87698ecfe9d5");
                return;
            }
            if (camera != null) {
                try {
                    // Cancelling any focus still in progress before starting a new one restarts
                    // the focus cycle every 1800 ms.
                    camera.cancelAutoFocus();
                    camera.autoFocus(autoFocusCallback);
                } catch (Exception e) {
                    AnalyticsLogger.logException(e);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{requestCode, Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, "e9ab072a10ef8297761e78099e35d9fc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, "e9ab072a10ef8297761e78099e35d9fc");
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the screen opened for the camera permission repeats the check and asks
        // again if access is still missing.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            requestCameraPermission();
        } else if (requestCode == REQUEST_CODE_DISPLAY_CARD) {
            // A cancelled result screen leaves this activity open, and the resume that follows
            // restarts scanning.
            if (resultCode != RESULT_OK) {
                return;
            }
            // The "fixed" flag only adds an analytics event. The number is always taken from
            // "fixedNum".
            if (data.getBooleanExtra("fixed", false)) {
                AnalyticsLogger.logEvent(getString(R.string.paybase__mge_cid_scan_card), getString(R.string.paybase__mge_act_got_fail_result));
            }
            String cardNum = data.getStringExtra("fixedNum");
            Intent intent = getIntent();
            // The number is placed on the launching intent and returned as this activity's result,
            // so callers read EXTRA_CARD_NUM.
            intent.putExtra(EXTRA_CARD_NUM, cardNum);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6a05e6f40d6221a13381ad4b58889540", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6a05e6f40d6221a13381ad4b58889540");
            return;
        }
        long stayTime = System.currentTimeMillis() - startTime;
        AnalyticsLogger.logEvent(getString(R.string.paybase__mge_cid_scan_card), getString(R.string.paybase__mge_act_on_back_press),
                getString(R.string.paybase__mge_lab_stay_time, stayTime / 1000));
        super.onBackPressed();
    }

    private void uploadCapturedImage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "95fd198cbdd53cfae18a5b9b1bc80979", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "95fd198cbdd53cfae18a5b9b1bc80979");
            return;
        }
        // Encodes the latest card frame. The upload is skipped when there is no frame or encoding
        // failed.
        String base64Str = encodeBitmapToBase64(capturedBitmap);
        if (!TextUtils.isEmpty(base64Str)) {
            PayBaseSerivce service = NetManager.getInstance().getService(PayBaseSerivce.class, null, 0);
            service.uploadCardPic(buildUploadParams(base64Str), PayConfig.getInstance().getUuid());
        }
    }

    /**
     * Compresses to JPEG at quality 70 and Base64-encodes it with the DEFAULT flags, which insert
     * line breaks. Returns null for a null bitmap or when an IOException is caught.
     */
    public final String encodeBitmapToBase64(Bitmap bitmap) {
        if (PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, false, "206e4cd2861b77dea1ec96b8bb536dce", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, false, "206e4cd2861b77dea1ec96b8bb536dce");
        }
        String result = null;
        if (bitmap != null) {
            ByteArrayOutputStream byteOut = null;
            try {
                byteOut = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, byteOut);
                byteOut.flush();
                byteOut.close();
                result = Base64.encodeToString(byteOut.toByteArray(), Base64.DEFAULT);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (byteOut != null) {
                    try {
                        byteOut.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return result;
    }

    public final HashMap<String, Object> getCameraPermissionParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "de4a8ceee7e1355d17069c2a879228dc", 4611686018427387904L)) {
            return (HashMap<String, Object>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "de4a8ceee7e1355d17069c2a879228dc");
        }
        HashMap<String, Object> map = new HashMap<>();
        // The value is "TRUE" when camera permission is held and "FALSE" otherwise. It is sent
        // with the page view on every resume.
        map.put("IS_LIMIT", PermissionUtils.hasPermission(this, android.Manifest.permission.CAMERA)
                ? "TRUE" : "FALSE");
        return map;
    }

    public final HashMap<String, String> buildUploadParams(String base64Str) {
        if (PatchProxy.isSupport(new Object[]{base64Str}, this, changeQuickRedirect, false, "06e0b9988164ed7989bbe32bcc1711b9", 4611686018427387904L)) {
            return (HashMap<String, String>) PatchProxy.accessDispatch(new Object[]{base64Str}, this, changeQuickRedirect, false, "06e0b9988164ed7989bbe32bcc1711b9");
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("image", base64Str);

        // trans_id and pay_token are added only as a pair. If either is empty, neither is sent.
        // userid is added on its own.
        if (!TextUtils.isEmpty(transId) && !TextUtils.isEmpty(payToken)) {
            params.put("trans_id", transId);
            params.put("pay_token", payToken);
        }
        if (!TextUtils.isEmpty(userId)) {
            params.put("userid", userId);
        }
        return params;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (PatchProxy.isSupport(new Object[]{intent, Integer.valueOf(requestCode)}, this, changeQuickRedirect, false, "245acdce007a3f7fd2e31c375857475a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{intent, Integer.valueOf(requestCode)}, this, changeQuickRedirect, false, "245acdce007a3f7fd2e31c375857475a");
        } else {
            super.startActivityForResult(intent, requestCode);
            // Passing 0 for both animations removes the transition for every activity this screen
            // starts, including the card result screen.
            overridePendingTransition(0, 0);
        }
    }

    // 自动对焦回调,对焦结果不做处理
    private static void setCameraFlag(boolean success, Camera camera) {
        if (PatchProxy.isSupport(new Object[]{success ? (byte) 1 : (byte) 0, camera}, null, changeQuickRedirect, true, "d4a5506d9dedd06e8450f300c7336d45", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{success ? (byte) 1 : (byte) 0, camera}, null, changeQuickRedirect, true, "d4a5506d9dedd06e8450f300c7336d45");
        }
    }
}
