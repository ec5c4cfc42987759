/*
 * Runs a face liveness check: it shows a camera preview, prompts the user for one randomly chosen
 * head movement, and hands each preview frame to the presenter, which drives the detector. Setup
 * happens in stages: onCreate finds the views and creates the presenter, and onResume starts it.
 * The presenter then calls back either setupToolbar, which opens the camera and starts the
 * preview, or isPreAgreementMockLegal, which offers a reload dialog. The detector calls back
 * through the three a(...) methods, which advance the action index, show warnings about face
 * quality, and finally ask the presenter to complete. The upload callbacks then close the page
 * with a result or an error.
 */
package com.meituan.qcs.r.module.face.plus;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.megvii.livenessdetection.DetectionFrame;
import com.megvii.livenessdetection.Detector;
import com.megvii.livenessdetection.FaceQualityManager;
import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.module.base.ActivityUtils;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.ToolbarConfig;
import com.meituan.qcs.r.module.face.base.FaceBaseActivity;
import com.meituan.qcs.r.module.face.base.FaceResultUtil;
import com.meituan.qcs.r.module.face.base.model.FaceResult;
import com.meituan.qcs.r.module.face.base.report.PageReporter;
import com.meituan.qcs.r.module.face.base.view.AutoRatioImageView;
import com.meituan.qcs.r.module.face.plus.util.FaceDetectionHelper;
import com.meituan.qcs.r.module.face.plus.util.FaceLogger;
import com.meituan.qcs.r.module.face.plus.util.FaceMask;
import com.meituan.qcs.r.module.face.plus.util.FaceSessionUtil;
import com.meituan.qcs.r.module.toolkit.DialogUtil;
import com.meituan.qcs.uicomponents.widgets.dialog.QcsDialog;
import com.meituan.qcs.uicomponents.widgets.dialog.innerview.NoNetContentView;
import com.meituan.qcs.uicomponents.widgets.progressbar.QcsProgressBar;
import com.meituan.qcs.uicomponents.widgets.toast.ToastUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 人脸活体检测，使用 megvii livenessdetection SDK
 */

public class LivenessActivity extends FaceBaseActivity
        implements Camera.PreviewCallback, TextureView.SurfaceTextureListener, Detector.a_2, LivenessContract.View {
    /**
     * Hot-patch hook shared by the methods below; each one checks it first and, if a patch claims
     * the call, hands the call over and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "Detection-LivenessActivity";

    private TextureView textureView;

    /**
     * Overlay drawn on top of the preview; it is given the same layout params as the texture view
     * so that the two line up.
     */
    private FaceMask faceMask;

    private TextView warnText;

    private QcsProgressBar progressBar;

    /**
     * Set to startPreview once the camera is ready, so that a surface arriving later still starts
     * the preview.
     */
    private SdkChecker sdkChecker;

    //检测动作提示
    private TextView actionPrompt;

    private FaceDetectionHelper detectionHelper;

    /**
     * Counter shared by every warning in checkFaceQuality and showQualityError; it limits warning
     * text updates to about one every 11 frames.
     */
    private int frameCount = 0;

    //检测是否结束
    private boolean detectionEnded;

    //开始检测的下一步动作
    private Handler handler2;

    /**
     * Becomes true in onSurfaceTextureAvailable; until then startPreview does nothing because
     * there is no SurfaceTexture to draw on.
     */
    private boolean surfaceReady = false;

    private boolean initialized = false;

    /**
     * Stays null until the camera opens successfully; checkFaceQuality skips the quality check
     * while it is null.
     */
    private FaceQualityManager qualityManager;

    /**
     * Created in onCreate, not passed in through setPresenter; camera, preview, detection and
     * upload all go through it.
     */
    LivenessContract.Presenter<LivenessActivity> mPresenter;

    public AutoRatioImageView maskImage;

    private PageReporter pageReporter;

    /**
     * Posted by scheduleRestart on handler2, so onPause can drop it while it is still pending.
     */
    private Runnable restartRunnable;

    public LivenessActivity() {
        // If a patch is registered, the patched constructor runs instead and neither pageReporter
        // nor restartRunnable is created here.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cb3bf11ebc71f0e19af7463f214f9d69",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "cb3bf11ebc71f0e19af7463f214f9d69");
            return;
        }
        pageReporter = new PageReporter();
        restartRunnable = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "decd11b0d101eca688289526315c5c43",
                        4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                            "decd11b0d101eca688289526315c5c43");
                    return;
                }
                // startDetection returns early when the presenter has no camera, leaving
                // detectionTypes unset, so the null check below guards the first-action prompt.
                startDetection();
                if (detectionHelper.detectionTypes != null) {
                    applyDetectionType(detectionHelper.detectionTypes.get(0));
                }
            }
        };
    }

    /**
     * Starts this page with a plain intent that carries no extras.
     */
    public static void startLivenessActivity(Activity context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "0cb9bf3cbc90df27344965d8b51843bb",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "0cb9bf3cbc90df27344965d8b51843bb");
            return;
        }
        Intent i = new Intent(context, LivenessActivity.class);
        context.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "e16f7e700c5edc95633f0ecf21ab9c83",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                    "e16f7e700c5edc95633f0ecf21ab9c83");
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below.
        setContentView(R.layout.face_activity_liveness);
        pageReporter.attach(this);
        // initViews()
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7004b39a7f58d802fc1b326bdc282631",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "7004b39a7f58d802fc1b326bdc282631");
        } else {
            // Does the same view setup as initViews, written out here; a Handler made with no
            // arguments uses this thread's looper, which is the main thread during onCreate.
            handler2 = new Handler();
            actionPrompt = findViewById(R.id.tv_action_prompt);
            detectionHelper = new FaceDetectionHelper(this, actionPrompt);
            faceMask = findViewById(R.id.liveness_layout_facemask);
            warnText = findViewById(R.id.tv_warn);

            textureView = findViewById(R.id.liveness_layout_textureview);
            // The surface callbacks make surfaceReady true and may start the preview.
            textureView.setSurfaceTextureListener(this);

            maskImage = findViewById(R.id.iv_mask);
            // The faded mask is shown until the presenter reports success through setupToolbar.
            maskImage.setImageResource(R.drawable.face_img_detect_mask_fade);
        }
        // Keeps the screen on while the user performs the movement.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The presenter is created after the views exist, so its callbacks can reach them; start()
        // is called in onResume.
        mPresenter = new LivenessPresenter<>(this, new CameraSource(), this);
        // onAttachView
        mPresenter.onAttachView(this);
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7004b39a7f58d802fc1b326bdc282631",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "7004b39a7f58d802fc1b326bdc282631");
            return;
        }
        handler2 = new Handler();
        actionPrompt = findViewById(R.id.tv_action_prompt);
        detectionHelper = new FaceDetectionHelper(this, actionPrompt);
        faceMask = findViewById(R.id.liveness_layout_facemask);
        warnText = findViewById(R.id.tv_warn);

        textureView = findViewById(R.id.liveness_layout_textureview);
        textureView.setSurfaceTextureListener(this);

        maskImage = findViewById(R.id.iv_mask);
        maskImage.setImageResource(R.drawable.face_img_detect_mask_fade);
    }


    @Override
    public final void configureToolbar(ToolbarConfig toolbarConfig) {
        if (PatchProxy.isSupport(new Object[]{toolbarConfig}, this, changeQuickRedirect, false, "268c7a458b79b649b28af0d07371a971",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{toolbarConfig}, this, changeQuickRedirect, false,
                    "268c7a458b79b649b28af0d07371a971");
            return;
        }
        toolbarConfig.showBack(true).setTitle(R.string.face_detect_title);
    }


    @Override
    public final void onFaceInitFailed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "30b2ad8e62590c4fd6521b2f91173479",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "30b2ad8e62590c4fd6521b2f91173479");
            return;
        }
        // Shows an error and closes the page; nothing is retried.
        ToastUtils2.showError(this, getString(R.string.face_meglive_detect_initfailed));
        finish();
    }


    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c0fef0a87a56a373c56efd247504c7b0",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c0fef0a87a56a373c56efd247504c7b0");
            return;
        }
        super.onResume();
        if (mPresenter != null) {
            // Runs on every resume, including the return from background; the null check covers a
            // patched onCreate that left mPresenter unset.
            mPresenter.start();
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b9feceb8daa68e4e91cd67bb446f9769",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b9feceb8daa68e4e91cd67bb446f9769");
            return;
        }
        super.onStart();
        // Runs each time the page becomes visible again, not only the first time.
        pageReporter.resetPageName(this);
    }

    @SuppressWarnings("deprecation")
    private void initCamera() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "294a115b65ec783c91944c4c831ccc59",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "294a115b65ec783c91944c4c831ccc59");
            return;
        }
        // Opens the camera and sizes the views; setupToolbar runs the same steps inline.
        FaceSessionUtil.init(this);
        // Clears the end flag so that scheduleRestart and the warnings in checkFaceQuality are
        // active again.
        detectionEnded = false;
        if (mPresenter.openCamera() != null) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(mPresenter.getCameraId(), cameraInfo);
            // Tells the overlay whether the camera faces the front, using the id of the camera the
            // presenter opened.
            faceMask.setFrontal(cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);

            RelativeLayout.LayoutParams params = mPresenter.getPreviewLayoutParams();

            // The same params go to both views so that the overlay's face drawing matches the
            // preview's position and size.
            textureView.setLayoutParams(params);
            faceMask.setLayoutParams(params);

            // Initialize the face quality manager
            qualityManager = new FaceQualityManager(0.5f, 0.5f);
            qualityManager.m = 0.5f;
        } else {
            // If the camera fails to open, the failure is logged and reported under the
            // camera-permission category, then the page closes.
            FaceLogger.error(TAG, "initCamera open camera failure");
            Sniffer.getInstance().reportAbnormal("qcs_r", "module_face_plus_check_process", "type_face_camera_permission");
            ToastUtils2.showErrorRes(this, R.string.face_meglive_camera_initfailed);
            finish();
        }
    }


    @Override
    public final void scheduleRestart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a16f2e3c40f20f68b827066c0b447350",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "a16f2e3c40f20f68b827066c0b447350");
            return;
        }

        // Only the first call after a camera init does anything; detectionEnded stays true until
        // initCamera or setupToolbar clears it, so later calls are ignored until then.
        if (detectionEnded) {
            return;
        }
        detectionEnded = true;

        // The restart runs later on the handler's looper, not inside the caller's stack.
        handler2.post(restartRunnable);
    }

    //开始检测人脸
    private void startDetection() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7b8193bdac069fd3e59ce71a30f4cd11",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7b8193bdac069fd3e59ce71a30f4cd11");
            return;
        }
        // Without an open camera no detection types are chosen, and restartRunnable's null check
        // covers that case.
        if (mPresenter.getCamera() == null) {
            FaceLogger.error(TAG, "initDetectSession mPresenter.getCamera() == null");
            return;
        }

        FaceDetectionHelper faceDetectionHelper = detectionHelper;
        if (PatchProxy.isSupport(new Object[0],
                faceDetectionHelper, FaceDetectionHelper.changeQuickRedirect, false, "467d650d8f857f5ede6250c81ae42030", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0],
                    faceDetectionHelper, FaceDetectionHelper.changeQuickRedirect, false, "467d650d8f857f5ede6250c81ae42030");
        } else {
            // Builds the two candidate movements, shuffles them and keeps the first actionCount;
            // with actionCount 1, a shuffle to [POS_YAW, POS_PITCH] gives detectionTypes =
            // [POS_YAW].
            ArrayList<Detector.DetectionType> sequence = new ArrayList<>();

            sequence.add(Detector.DetectionType.POS_PITCH); // 点头
            sequence.add(Detector.DetectionType.POS_YAW);   // 摇头

            //打乱数组, 随机出动作顺序
            Collections.shuffle(sequence);
            //检测动作的个数
            int actionCount = 1;
            // A new list replaces the old one on each restart, so a success count from an earlier
            // run cannot carry over.
            faceDetectionHelper.detectionTypes = new ArrayList<>(actionCount);

            // 选取前actionCount个
            for (int i = 0; i < actionCount; i++) {
                faceDetectionHelper.detectionTypes.add(sequence.get(i));
            }
        }

        // The index goes back to 0 so that the first success callback compares 1 against the list
        // size.
        detectionIndex = 0;
        mPresenter.setDetectionType(detectionHelper.detectionTypes.get(0));
    }

    //Camera.PreviewCallback的回调方法，获取摄像头中的视频流
    //计算视频帧的旋转方向然后交给presenter进行动作验证
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (PatchProxy.isSupport(new Object[]{data, camera}, this, changeQuickRedirect, false, "9dce66c0c7183d36303e76a4d2799efc",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data, camera}, this, changeQuickRedirect, false,
                    "9dce66c0c7183d36303e76a4d2799efc");
            return;
        }
        try {
            //摄像头参数
            Camera.Size previewSize = camera.getParameters().getPreviewSize();
            // Reading the preview size from the camera parameters on every frame keeps width and
            // height in step with the camera's current settings.
            int orientation = mPresenter.getOrientation();
            // The presenter gets the raw frame with its size and rotation and does the detection
            // work.
            mPresenter.feedFrame(data, previewSize.width, previewSize.height, orientation);
        } catch (Exception e) {
            // Any failure on a frame is logged and shown as a toast, and the next frame is still
            // processed; a failure that repeats can toast on every frame.
            FaceLogger.error(TAG,
                    "onPreviewFrame,exception:" + e.getMessage());
            ToastUtils2.showToastRes(this, R.string.face_meglive_camera_warn);
        }
    }

    /**
     * Number of movements already passed; it is reset in startDetection and advanced in
     * a(DetectionFrame).
     */
    private int detectionIndex = 0;

    //当前动作验证完毕，准备验证下一个动作
    @Override
    public final Detector.DetectionType a(DetectionFrame detectionFrame) {
        if (PatchProxy.isSupport(new Object[]{detectionFrame}, this, changeQuickRedirect, false, "6cc3547213499bc4d1bd00a6b5ea6b5d",
                4611686018427387904L)) {
            return (Detector.DetectionType) PatchProxy.accessDispatch(new Object[]{detectionFrame}, this,
                    changeQuickRedirect, false, "6cc3547213499bc4d1bd00a6b5ea6b5d");
        }
        Logger.info(TAG, "onDetectionSuccess:");
        // One movement has passed, so the index moves on; with one action it goes from 0 to 1,
        // which equals the list size.
        detectionIndex++;

        // Clears the face drawn on the overlay so that the old outline does not stay through the
        // next prompt.
        faceMask.setFaceInfo(null);

        // When every chosen movement has passed, the presenter completes the session; otherwise
        // the next movement's prompt is shown.
        if (detectionIndex == detectionHelper.detectionTypes.size()) {
            //检测完所设置的动作类型
            mPresenter.completeDetection();
        } else {
            applyDetectionType(detectionHelper.detectionTypes.get(detectionIndex));
        }

        // Reported on every success callback, not only on the last one.
        Sniffer.getInstance().reportNormal("qcs_r", "module_face_plus_check_sdk", "SUCCESS");
        // Tells the detector what to expect next: DONE after the last movement, otherwise the
        // movement at the new index.
        return detectionIndex >= detectionHelper.detectionTypes.size() ? Detector.DetectionType.DONE : detectionHelper.detectionTypes.get(detectionIndex);
    }

    @Override
    public final void a(Detector.DetectionFailedType detectionFailedType) {
        if (PatchProxy.isSupport(new Object[]{detectionFailedType}, this, changeQuickRedirect, false, "13e4267a2de661206fa470b8b72f6054",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{detectionFailedType}, this, changeQuickRedirect, false,
                    "13e4267a2de661206fa470b8b72f6054");
            return;
        }
        Sniffer.getInstance().reportAbnormal("qcs_r", "face_check_sdk", "onDetectionFailed:" + detectionFailedType);
        // A timeout is reported as abnormal under the SDK key; any other failure type is reported
        // as normal under that key and as abnormal under the process key. The screen is not
        // changed and no restart is started here.
        if (detectionFailedType == Detector.DetectionFailedType.TIMEOUT) {
            Sniffer.getInstance().reportAbnormal("qcs_r", "module_face_plus_check_sdk", detectionFailedType.name());
        } else {
            Sniffer.getInstance().reportNormal("qcs_r", "module_face_plus_check_sdk", detectionFailedType.name());
            Sniffer.getInstance().reportAbnormal("qcs_r", "module_face_plus_check_process", detectionFailedType.name());
        }
        FaceLogger.error(TAG,
                "onDetectionFailed,type:" + detectionFailedType.name());
    }


    @Override
    public final void a(long time, DetectionFrame detectionFrame) {
        if (PatchProxy.isSupport(new Object[]{Long.valueOf(time), detectionFrame}, this, changeQuickRedirect, false, "b6e6d3063297721fe3b722349647b6cf",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Long.valueOf(time), detectionFrame}, this, changeQuickRedirect,
                    false,
                    "b6e6d3063297721fe3b722349647b6cf");
            return;
        }
        // Frames can still arrive while the page is closing, so they are ignored once the activity
        // is no longer valid.
        if (ActivityUtils.isActivityInvalid(this)) {
            return;
        }
        // When the presenter is ready, the frame's quality is checked and its face is drawn;
        // otherwise the presenter's not-ready message is shown in place of the quality warnings.
        if (mPresenter.isReady()) {
            checkFaceQuality(detectionFrame);
            faceMask.setFaceInfo(detectionFrame);
        } else {
            warnText.setVisibility(View.VISIBLE);
            warnText.setText(mPresenter.getNotReadyMessage());
        }
    }


    private void checkFaceQuality(DetectionFrame detectionFrame) {
        if (PatchProxy.isSupport(new Object[]{detectionFrame}, this, changeQuickRedirect, false, "50de9316caaa2a2b2adfefad2bf0a0f0",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{detectionFrame}, this, changeQuickRedirect, false,
                    "50de9316caaa2a2b2adfefad2bf0a0f0");
            return;
        }
        // Counted on every frame; each warning below is shown only when the count is above 10 and
        // then resets it, so frames 1 to 10 stay quiet and frame 11 updates the text.
        frameCount++;
        if (detectionFrame != null) {
            com.megvii.livenessdetection.bean.b faceInfo = detectionFrame.e();
            if (faceInfo != null) {
                // The checks run in order: x or y above 0.5, then z above 0.5, then B. The first
                // match returns early, so the quality manager does not run for that frame, even on
                // a frame where the throttle kept the text unchanged.
                if ((faceInfo.x > 0.5 || faceInfo.y > 0.5) && !detectionEnded) {
                    if (frameCount > 10) {
                        frameCount = 0;
                        warnText.setVisibility(View.VISIBLE);
                        warnText.setText(R.string.face_meglive_keep_eyes_open);
                    }
                    return;
                } else if (faceInfo.z > 0.5 && !detectionEnded) {
                    if (frameCount > 10) {
                        frameCount = 0;
                        warnText.setVisibility(View.VISIBLE);
                        warnText.setText(R.string.face_meglive_keep_mouth_open);
                    }
                    return;
                } else if (faceInfo.B) {
                    if (frameCount > 10) {
                        frameCount = 0;
                        warnText.setVisibility(View.VISIBLE);
                        warnText.setText(R.string.face_too_large);
                    }
                    return;
                }
            }

            // qualityManager is null until the camera has opened, so no quality warnings appear
            // before that.
            if (qualityManager != null) {
                List<FaceQualityManager.FaceQualityErrorType> errorTypeList =
                        qualityManager.a(detectionFrame);
                showQualityError(errorTypeList);
            }
        }
    }

    public final void showQualityError(List<FaceQualityManager.FaceQualityErrorType> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "4d88cafdd8d78e8e36b31654baabfacb",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false,
                    "4d88cafdd8d78e8e36b31654baabfacb");
            return;
        }
        String qualityError = mPresenter.getQualityErrorText(list);
        // A quality error is shown only when the throttle allows it, while no quality error, or an
        // ended detection, hides the warning at once without waiting for the throttle.
        if (!TextUtils.isEmpty(qualityError) && !detectionEnded) {
            if (frameCount > 10) {
                frameCount = 0;
                warnText.setVisibility(View.VISIBLE);
                warnText.setText(qualityError);
            }
        } else {
            warnText.setVisibility(View.INVISIBLE);
        }
    }


    private void setFrameData(String faceToken, Map<String, byte[]> image) {
        if (PatchProxy.isSupport(new Object[]{faceToken, image}, this, changeQuickRedirect, false, "20596a7fcc768bf8e58684589ff2f221",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{faceToken, image}, this, changeQuickRedirect, false,
                    "20596a7fcc768bf8e58684589ff2f221");
            return;
        }
        // Passes the token and image map to the presenter for submission.
        mPresenter.submitFrameData(faceToken, image);
    }

    //切换检测动作并清除界面残留
    public final void applyDetectionType(Detector.DetectionType detectionType) {
        if (PatchProxy.isSupport(new Object[]{detectionType}, this, changeQuickRedirect, false, "ae48f03581129f2262df7d29c49b446d",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{detectionType}, this, changeQuickRedirect, false,
                    "ae48f03581129f2262df7d29c49b446d");
            return;
        }

        // The helper updates the action prompt view it was given in onCreate.
        detectionHelper.showDetectionType(detectionType);

        // Clears the overlay so that a face drawn for the previous movement does not linger.
        faceMask.setFaceInfo(null);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (PatchProxy.isSupport(new Object[]{surface, Integer.valueOf(width), Integer.valueOf(height)}, this, changeQuickRedirect, false,
                "9d92585dc30a63e94230ee948e712664", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{surface, Integer.valueOf(width), Integer.valueOf(height)}, this, changeQuickRedirect, false, "9d92585dc30a63e94230ee948e712664");
            return;
        }
        // Recorded so that a later startPreview can proceed.
        surfaceReady = true;
        Logger.info(TAG, "onSurfaceTextureAvailable");

        // sdkChecker is only set after setupToolbar, so a surface that arrives before the camera
        // is ready just records surfaceReady, and setupToolbar's own startPreview then succeeds.
        if (sdkChecker != null) {
            sdkChecker.onSurfaceAvailable();
        }
    }

    private void prepareDetection() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1ef2d6fc6baf077d6bf555fb80489ae8",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1ef2d6fc6baf077d6bf555fb80489ae8");
            return;
        }
        // 启动预览
        startPreview();
        // Stored so that a surface arriving after this call still starts the preview through
        // onSurfaceTextureAvailable.
        sdkChecker = this::startPreview;
        mPresenter.setDetectionListener(this);
        mPresenter.setPreviewCallback(this);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false tells TextureView not to release the SurfaceTexture itself when the
        // surface is destroyed.
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public final void setupToolbar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cb4b76abbc6d75c2369480af57992a1e",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cb4b76abbc6d75c2369480af57992a1e");
            return;
        }
        // Called by the presenter when its check succeeds; it turns on the camera, preview and
        // detection callbacks.
        Logger.info(TAG, "onCheckLicenseSuccess");
        if (maskImage != null) {
            // Replaces the faded placeholder with the active mask.
            maskImage.setImageResource(R.drawable.face_img_detect_mask);
        }

        // 校验成功后再开启检测界面功能
        // initCamera()
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "294a115b65ec783c91944c4c831ccc59", 4611686018427387904L)) {
            // Runs the initCamera steps inline, under initCamera's patch key.
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "294a115b65ec783c91944c4c831ccc59");
        } else {
            FaceSessionUtil.init(this);
            detectionEnded = false;
            // Same sequence as initCamera: on failure the error is reported, a toast is shown and
            // finish() is called.
            if (mPresenter.openCamera() != null) {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(mPresenter.getCameraId(), cameraInfo);
                faceMask.setFrontal(cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);

                RelativeLayout.LayoutParams params = mPresenter.getPreviewLayoutParams();

                textureView.setLayoutParams(params);
                faceMask.setLayoutParams(params);

                // Initialize the face quality manager
                qualityManager = new FaceQualityManager(0.5f, 0.5f);
                qualityManager.m = 0.5f;
            } else {
                FaceLogger.error(TAG, "initCamera open camera failure");
                Sniffer.getInstance().reportAbnormal("qcs_r", "module_face_plus_check_process", "type_face_camera_permission");
                ToastUtils2.showErrorRes(this, R.string.face_meglive_camera_initfailed);
                finish();
            }
        }
        // Runs the prepareDetection steps inline, under prepareDetection's patch key.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1ef2d6fc6baf077d6bf555fb80489ae8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1ef2d6fc6baf077d6bf555fb80489ae8");
        } else {
            // 启动预览
            startPreview();
            // Whichever of the surface and this call comes last triggers the preview: startPreview
            // returns early if the surface is not ready, and sdkChecker retries it when the
            // surface arrives.
            sdkChecker = this::startPreview;
            mPresenter.setDetectionListener(this);
            mPresenter.setPreviewCallback(this);
        }
    }

    @Override
    public final void isPreAgreementMockLegal() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dd9b614ca0e6d917f8926edafbdc5423",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "dd9b614ca0e6d917f8926edafbdc5423");
            return;
        }
        // Called by the presenter when its check fails; the failure is reported under the license
        // category.
        FaceLogger.error(TAG, "onCheckLicenseFailed");
        Sniffer.getInstance().reportAbnormal("qcs_r", "module_face_plus_check_process", "type_face_sdk_license");
        if (maskImage != null) {
            maskImage.setImageResource(R.drawable.face_img_detect_mask_fade);
        }
        // Restores the faded mask and lets the user reload or leave.
        showNoNetDialog();
    }

    private void startPreview() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "693fbc8b9b5e32c6ab2c99ba22af23aa",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "693fbc8b9b5e32c6ab2c99ba22af23aa");
            return;
        }
        // Calls made before the SurfaceTexture exists do nothing; onSurfaceTextureAvailable calls
        // this again through sdkChecker.
        if (!surfaceReady) {
            return;
        }

        Logger.info(TAG, "doPreview");
        // The presenter opens the preview on the texture view's surface, with this activity as the
        // context.
        mPresenter.openPreview(this, textureView.getSurfaceTexture());
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f6fc49548fd6f44ce5595416aa20b2a4",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f6fc49548fd6f44ce5595416aa20b2a4");
            return;
        }
        super.onPause();

        if (handler2 != null) {
            // Drops any pending restartRunnable, so a restart queued before pausing never runs.
            handler2.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "48d736a98fa8310e82f2259837d661b0",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "48d736a98fa8310e82f2259837d661b0");
            return;
        }
        super.onDestroy();

        // Closes the loading dialog if it is still open, then releases the helper and detaches the
        // presenter and the page reporter.
        DialogUtil.dismiss(progressBar);
        if (detectionHelper != null) {
            detectionHelper.release();
        }
        if (mPresenter != null) {
            mPresenter.onDetachView(this);
        }
        pageReporter.detach();
    }

    public final void showNoNetDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "71b1ad83d4b2071fb85271e2ba30bfca",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "71b1ad83d4b2071fb85271e2ba30bfca");
            return;
        }
        // Builds a dialog with cancel and reload buttons; onNoNetDialogClick handles both buttons.
        NoNetContentView content = new NoNetContentView(this);
        content.setContentDetail(R.string.face_detect_no_net_msg);
        DialogUtil.showDialog(new QcsDialog.Builder(this, R.string.face_dialog_common_title).setContentView(content)
                .setNegativeButton(R.string.face_dialog_cancel)
                .setPositiveButton(R.string.face_dialog_reload)
                .setOnClickListener(this::onNoNetDialogClick)
                .build(), this);
    }

    public final void onNoNetDialogClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, Integer.valueOf(which)}, this, changeQuickRedirect, false, "2fe632a42940409208c99038090054af",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog, Integer.valueOf(which)}, this, changeQuickRedirect, false, "2fe632a42940409208c99038090054af");
            return;
        }
        // Reload asks the presenter to start over, which can lead to setupToolbar or this dialog
        // again; cancel closes the page. Any other button value is ignored.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (mPresenter != null) {
                mPresenter.reload();
            }
            dialog.dismiss();
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            dialog.dismiss();
            finish();
        }
    }

    @Override
    public final void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4dce67a097ceb489ca8b648d95fabfe7",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "4dce67a097ceb489ca8b648d95fabfe7");
            return;
        }
        // The progress dialog is created on first use and cannot be cancelled by the user.
        if (progressBar == null) {
            progressBar = new QcsProgressBar(this);
            progressBar.setCancelable(false);
        }
        // Guards against showing on a closing activity and against stacking a second show.
        if (!isFinishing() && !progressBar.isShowing()) {
            progressBar.show(getString(R.string.face_loading));
        }
    }

    @Override
    public final void hideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bd1aecce3b69c9799a15accf7767ec4c",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "bd1aecce3b69c9799a15accf7767ec4c");
            return;
        }
        DialogUtil.dismiss(progressBar);
    }

    /**
     * Builds an intent that opens this app's system settings page, with NEW_TASK so that it can
     * start as a new task.
     */
    private Intent getAppSettingsIntent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c936dce80dbf289752a04cc5d9c6f2ed",
                4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "c936dce80dbf289752a04cc5d9c6f2ed");
        }
        final Intent i = new Intent();
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        i.setData(Uri.fromParts("package", getPackageName(), null));
        return i;
    }

    @Override
    public final void onUploadSuccess(FaceResult faceResult) {
        if (PatchProxy.isSupport(new Object[]{faceResult}, this, changeQuickRedirect, false, "6f8bf2a2beee4c294621e72f185438e7",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{faceResult}, this, changeQuickRedirect, false,
                    "6f8bf2a2beee4c294621e72f185438e7");
            return;
        }
        Logger.info(TAG, "onUploadSuccess");
        Sniffer.getInstance().reportNormal("qcs_r", "module_face_plus_check_process", "success");
        Sniffer.getInstance().reportNormal("qcs_r", "module_face_plus_upload", "success");
        // Reports success to both the process and upload keys, then closes the page with the
        // result under the router name.
        FaceResultUtil.finishWithResult(this, faceResult, "FacePlusDetectActivityRouter");
    }

    @Override
    public final void onUploadFailed(int errorCode) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(errorCode)}, this, changeQuickRedirect, false, "8dcbbfa67c2f27f22a73c7a8c74df59c",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(errorCode)}, this, changeQuickRedirect, false, "8dcbbfa67c2f27f22a73c7a8c74df59c");
            return;
        }
        FaceLogger.error(TAG, "onUploadFailed,errorCode:" + errorCode);
        Sniffer.getInstance().reportAbnormal("qcs_r", "module_face_plus_check_process", "failure");
        Sniffer.getInstance().reportAbnormal("qcs_r", "module_face_plus_upload", "failure" + errorCode);
        // The error code is appended to the upload report; the page then closes with an error
        // under the same router name.
        FaceResultUtil.finishWithError(this, "FacePlusDetectActivityRouter");
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e181bfca496ec7e1529e0054af0ba2d3",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "e181bfca496ec7e1529e0054af0ba2d3");
            return;
        }
        super.onBackPressed();
        // Reported after the default back handling, which normally finishes the page.
        pageReporter.reportBack();
    }

    /**
     * Does nothing; the presenter is created in onCreate.
     */
    public void setPresenter(BasePresenter basePresenter) {
    }
}
