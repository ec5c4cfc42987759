/*
 * Runs one liveness check in a fixed order of calls. start fetches the SDK license and, on a
 * grant, initialises the detector and tells the view to set up; the view then opens the camera,
 * calls openPreview, which asks it to schedule a restart, and sets a listener and one action at a
 * time while feedFrame passes it preview frames. When every action has passed, completeDetection
 * sets the completed flag that blocks any restart and uploads the detector's token and best image,
 * and the verdict goes to the view. Every asynchronous answer checks for a null view, because
 * onDetachView clears it.
 */
package com.meituan.qcs.r.module.face.plus;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import com.megvii.licensemanager.Manager;
import com.megvii.livenessdetection.DetectionFrame;
import com.megvii.livenessdetection.Detector;
import com.megvii.livenessdetection.FaceQualityManager;
import com.megvii.livenessdetection.bean.FaceIDDataStruct;
import com.meituan.qcs.r.module.face.base.model.FaceResult;
import com.meituan.qcs.r.module.face.plus.util.FaceLogger;
import com.meituan.qcs.r.module.network.NetworkManager;
import com.meituan.qcs.r.module.network.callback.NetworkCallbacks;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.sankuai.meituan.retrofit2.MultipartBody;
import com.sankuai.meituan.retrofit2.RequestBodyBuilder;
import com.sankuai.meituan.retrofit2.http.Multipart;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Part;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Runs the Face++ liveness check for its view: checks the SDK's license, drives the front camera
 * and the detector, and uploads the passed check's token and best image to the back end, which
 * answers the verdict.
 */
public class LivenessPresenter<T extends LivenessContract.View> implements LivenessContract.Presenter<T>, Detector.a_2 {
    /**
     * Tag for FaceLogger when the verify call fails.
     */
    private static final String TAG = "LivenessPresenter";

    /**
     * The back end's Face++ check.
     */
    public interface LivenessService {

        /** Verifies the check's token and best image; answers the verdict. */
        @Multipart
        @POST("face/plus/verify")
        Observable<FaceResult> verify(@Part MultipartBody.Part delta, @Part MultipartBody.Part imageBest);
    }

    /**
     * Cleared in onDetachView together with view; getNotReadyMessage and getQualityErrorText
     * return empty text once it is null.
     */
    private Activity activity;
    private final CameraSource cameraSource;
    private T view;
    /**
     * Built in the constructor but only initialised in checkLicense after the license is granted;
     * released in onDetachView.
     */
    private final Detector detector;
    /**
     * Holds both the license fetch and the upload, so clearing it on detach unsubscribes whichever
     * of them is still pending.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private final LivenessService service = NetworkManager.getInstance().create(LivenessService.class);
    /**
     * The view's listener. The detector calls this presenter, which forwards to it.
     */
    private Detector.a_2 detectionListener;
    /**
     * Null until the first action is set and again after an action fails, which keeps isReady
     * false in between.
     */
    private Detector.DetectionType detectionType;
    /** True from the last passed action until the screen closes: the check is uploaded. */
    private boolean completed;

    public LivenessPresenter(Activity activity, CameraSource cameraSource, T view) {
        this.activity = activity;
        this.cameraSource = cameraSource;
        this.view = view;
        this.detector = new Detector(activity);
    }

    @Override
    public void onAttachView(T view) {
        this.view = view;
    }

    @Override
    public void onDetachView(T view) {
        // Unsubscribing comes first, so a pending license or upload answer is not delivered to a
        // view that is being detached; the camera and detector are freed before the references are
        // dropped.
        subscriptions.clear();
        cameraSource.release();
        detector.release();
        this.view = null;
        this.activity = null;
    }

    @Override
    public void start() {
        // A finished check is never restarted, and nothing starts without an attached view.
        if (completed || view == null) {
            return;
        }
        checkLicense();
    }

    @Override
    public void reload() {
        // The same path as start: a new license fetch, ignored once the check has completed.
        start();
    }

    /** The license is fetched off the main thread; the view hears the answer on it. */
    private void checkLicense() {
        final Manager manager = new Manager(activity);
        subscriptions.add(Observable.fromCallable(manager::takeLicenseFromNetwork)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(granted -> {
                    if (view == null) {
                        return;
                    }
                    // There are three outcomes. A refused license goes to isPreAgreementMockLegal,
                    // a failed detector init goes to onFaceInitFailed, and only a grant plus a
                    // successful init goes to setupToolbar.
                    if (!granted) {
                        view.isPreAgreementMockLegal();
                    } else if (!detector.init(activity)) {
                        view.onFaceInitFailed();
                    } else {
                        view.setupToolbar();
                    }
                }, e -> {
                    // An error in the license fetch is handled like a refusal.
                    if (view != null) {
                        view.isPreAgreementMockLegal();
                    }
                }));
    }

    @Override
    public Camera openCamera() {
        return cameraSource.open();
    }

    @Override
    public Camera getCamera() {
        return cameraSource.getCamera();
    }

    @Override
    public int getCameraId() {
        return cameraSource.getCameraId();
    }

    @Override
    public int getOrientation() {
        return cameraSource.getOrientation();
    }

    @Override
    public RelativeLayout.LayoutParams getPreviewLayoutParams() {
        // The width is the full screen width, and the height keeps the preview's ratio. For
        // example, a 1080 px screen with a 1280x720 preview gives 1080*1280/720 = 1920. With no
        // camera or no usable size, the preview stays a 1080x1080 square. Integer division rounds
        // the height down.
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = width;
        Camera camera = cameraSource.getCamera();
        if (camera != null) {
            Camera.Size size = camera.getParameters().getPreviewSize();
            // the frames are turned upright: their long side is the height on the screen
            if (size != null && size.width > 0 && size.height > 0) {
                height = width * Math.max(size.width, size.height) / Math.min(size.width, size.height);
            }
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        return params;
    }

    /**
     * Starts the preview and then a new check.
     */
    @Override
    public void openPreview(Activity activity, SurfaceTexture surfaceTexture) {
        // openCamera must have succeeded first. Nothing happens after completion or after detach.
        if (cameraSource.getCamera() == null || completed || view == null) {
            return;
        }
        cameraSource.startPreview(surfaceTexture);
        // Only once frames are flowing does the view start a new check.
        view.scheduleRestart();
    }

    @Override
    public void setPreviewCallback(Camera.PreviewCallback previewCallback) {
        cameraSource.setPreviewCallback(previewCallback);
    }

    @Override
    public void setDetectionListener(Detector.a_2 listener) {
        detectionListener = listener;
        // The detector gets this presenter rather than the view's listener, so a failed action can
        // reset the state here as well as reach the view.
        detector.setDetectionListener(this);
    }

    @Override
    public void setDetectionType(Detector.DetectionType type) {
        detectionType = type;
        // Remembering the action makes isReady true until an action fails or the check completes.
        detector.changeDetectionType(type);
    }

    @Override
    public void feedFrame(byte[] data, int width, int height, int orientation) {
        // Frames that arrive after completion are dropped instead of being judged again.
        if (!completed) {
            detector.doDetection(data, width, height, orientation);
        }
    }

    @Override
    public void completeDetection() {
        // Setting the flag first stops feedFrame, start and openPreview. Removing the preview
        // callback stops new frames before the detector's result is read.
        completed = true;
        cameraSource.setPreviewCallback(null);
        FaceIDDataStruct data = detector.getFaceIDDataStruct();
        submitFrameData(data.delta, data.images);
    }

    @Override
    public boolean isReady() {
        // Ready means an action is running and nothing has been uploaded yet.
        return detectionType != null && !completed;
    }

    @Override
    public String getNotReadyMessage() {
        // After completion the message says the upload is loading; before it, the message asks for
        // the face.
        return activity == null ? "" : activity.getString(completed ? R.string.face_loading : R.string.face_warn_face);
    }

    @Override
    public String getQualityErrorText(List<FaceQualityManager.FaceQualityErrorType> list) {
        if (list == null || list.isEmpty() || activity == null) {
            return "";
        }
        // Only the first fault decides the warning. For example, [FACE_TOO_DARK, FACE_NOT_FOUND]
        // gives the light warning, and any type other than these two gives empty text.
        switch (list.get(0)) {
            case FACE_NOT_FOUND:
                return activity.getString(R.string.face_warn_face);
            case FACE_TOO_DARK:
                return activity.getString(R.string.face_warn_light);
            default:
                return "";
        }
    }

    @Override
    public void submitFrameData(String faceToken, Map<String, byte[]> images) {
        if (view == null) {
            return;
        }
        // A null map or a missing "image_best" key is sent as an empty JPEG part rather than
        // skipping the call.
        byte[] best = images == null ? null : images.get("image_best");
        // String.valueOf sends a null token as the text "null".
        MultipartBody.Part delta = MultipartBody.Part.createFormData("delta", null,
                RequestBodyBuilder.build(String.valueOf(faceToken).getBytes(StandardCharsets.UTF_8), "text/plain"));
        MultipartBody.Part image = MultipartBody.Part.createFormData("image_best", "image_best.jpg",
                RequestBodyBuilder.build(best == null ? new byte[0] : best, "image/jpeg"));
        // Both the success path and the failure path hide this loading again, but only while a
        // view is attached.
        view.showLoading();
        subscriptions.add(service.verify(delta, image)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCallbacks<FaceResult>() {
                    @Override
                    public void onFailed(@NonNull ApiException apiException) {
                        // The failure is logged even when the view is gone.
                        FaceLogger.error(TAG, "verify failed: " + apiException.code + " " + apiException.msg);
                        if (view != null) {
                            view.hideLoading();
                            view.onUploadFailed(apiException.code);
                        }
                    }

                    @Override
                    public void onResponse(FaceResult faceResult) {
                        if (view != null) {
                            view.hideLoading();
                            view.onUploadSuccess(faceResult);
                        }
                    }
                }));
    }

    @Override
    public Detector.DetectionType a(DetectionFrame frame) {
        // Without a listener, the detector is told the check is DONE.
        return detectionListener == null ? Detector.DetectionType.DONE : detectionListener.a(frame);
    }

    /**
     * An action failed: the view hears it, and the check starts again from the license check.
     */
    @Override
    public void a(Detector.DetectionFailedType type) {
        if (detectionListener != null) {
            detectionListener.a(type);
        }
        // Clearing the action keeps isReady false until the view sets the next action; start then
        // fetches the license again unless the check has completed.
        detectionType = null;
        start();
    }

    @Override
    public void a(long timeLeft, DetectionFrame frame) {
        // Only the countdown is forwarded; no state here changes.
        if (detectionListener != null) {
            detectionListener.a(timeLeft, frame);
        }
    }
}
