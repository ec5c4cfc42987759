package com.meituan.qcs.r.module.face.plus;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.widget.RelativeLayout;

import com.megvii.livenessdetection.Detector;
import com.megvii.livenessdetection.FaceQualityManager;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.BaseView;
import com.meituan.qcs.r.module.face.base.model.FaceResult;

import java.util.List;
import java.util.Map;

/**
 * The view and presenter of the Face++ liveness check: license, camera, actions, upload.
 */
public interface LivenessContract {

    interface View extends BaseView {

        /** The SDK's detector could not start. */
        void onFaceInitFailed();

        /** Starts a new check with new actions. */
        void scheduleRestart();

        /** The SDK's license is granted: the camera and the preview start. */
        void setupToolbar();

        /** The SDK's license is refused. */
        void isPreAgreementMockLegal();

        void showLoading();

        void hideLoading();

        void onUploadSuccess(FaceResult faceResult);

        void onUploadFailed(int errorCode);
    }

    interface Presenter<T extends View> extends BasePresenter<T> {

        /** Checks the license; the view hears the answer. */
        void start();

        /** Checks the license again after a refusal. */
        void reload();

        /** The front camera, opened; null when it does not open. */
        Camera openCamera();

        Camera getCamera();

        int getCameraId();

        /** The turn of the camera's frames, in degrees. */
        int getOrientation();

        /** Size of the preview on the screen, in the camera's ratio. */
        RelativeLayout.LayoutParams getPreviewLayoutParams();

        void openPreview(Activity activity, SurfaceTexture surfaceTexture);

        void setPreviewCallback(Camera.PreviewCallback previewCallback);

        void setDetectionListener(Detector.a_2 listener);

        /** Starts the action of the check. */
        void setDetectionType(Detector.DetectionType detectionType);

        void feedFrame(byte[] data, int width, int height, int orientation);

        /** Every action passed: the check's images are uploaded. */
        void completeDetection();

        boolean isReady();

        String getNotReadyMessage();

        /** The warning of the frame's quality faults; empty when none. */
        String getQualityErrorText(List<FaceQualityManager.FaceQualityErrorType> list);

        void submitFrameData(String faceToken, Map<String, byte[]> images);
    }
}
