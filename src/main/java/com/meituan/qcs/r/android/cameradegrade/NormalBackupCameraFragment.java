/*
 * Runs a document-capture camera screen: it inflates the camera layout, picks a mask drawable and
 * optional tip from the fragment arguments, and wires the flash, cancel, shutter and preview
 * buttons. It opens the camera in onResume and releases it in onPause, using the inherited camera,
 * cameraPreview, flashMode and setFlashMode members. It also overrides the inherited preview,
 * parameter and flash callbacks. A shot's JPEG bytes go to the hosting CameraActivity's
 * savePicture. Every failure is logged, reported through CarrierLogger and shown as a toast.
 */
package com.meituan.qcs.r.android.cameradegrade;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.banma.bioassay.camera.BaseCameraFragment;
import com.meituan.banma.bioassay.camera.CameraNavigator;
import com.meituan.banma.bioassay.camera.CameraPreview;
import com.meituan.banma.bioassay.utils.LogUtils2;
import com.meituan.banma.bioassay.utils.ToastUtils;
import com.meituan.qcs.android.camera.CameraActivity;
import com.meituan.qcs.android.camera.CameraType;
import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.roc.android.R;

import java.util.List;

import static android.hardware.Camera.Parameters.FLASH_MODE_OFF;
import static android.hardware.Camera.Parameters.FLASH_MODE_ON;

    public class NormalBackupCameraFragment extends BaseCameraFragment implements View.OnClickListener {
    
        private static final String TAG = "CameraFragment";
        
        protected ImageButton flashButton;
        protected View cancelButton;
        protected View takePictureButton;

        protected ViewGroup previewContainer;
        protected CameraNavigator callback;

        private View contentUp, contentMiddle;

        /**
         * Stays Other unless the arguments carry a "type" entry, which then selects the mask
         * drawable in initViews.
         */
        private CameraType cameraType = CameraType.Other;

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // The view is inflated without a parent, so the root's XML layout params are not
            // applied. onViewCreated later runs initViews again on the same view, which reassigns
            // the same fields and listeners.
            View v = inflater.inflate(R.layout.fragment_id_camera, null);
            initViews(v);
            return v;
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            initViews(view);
        }

        public final void initViews(View view) {
            this.flashButton = (ImageButton) view.findViewById(R.id.camera_btn_flash);
            this.cancelButton = view.findViewById(R.id.camera_btn_cancel_take);
            this.takePictureButton = view.findViewById(R.id.camera_btn_take_picture);
            this.previewContainer = (ViewGroup) view.findViewById(R.id.rl_preview);
            this.contentUp = view.findViewById(R.id.content_up);
            this.contentMiddle = view.findViewById(R.id.content_middle);
            View mask = view.findViewById(R.id.camera_mask);
            // Presence is checked before getInt because getInt yields 0 for a missing key, which
            // would otherwise be mapped through CameraType.fromValue.
            if (getArguments() != null && (getArguments().get("type") != null)) {
                cameraType = CameraType.fromValue(getArguments().getInt("type"));
                if (cameraType.equals(CameraType.IDCard_Face)) {
                    mask.setBackgroundResource(R.drawable.camera_card_front);
                } else if (cameraType.equals(CameraType.IDCard_Reverse)) {
                    mask.setBackgroundResource(R.drawable.camera_mask_id_card_back);
                } else if (cameraType.equals(CameraType.DriverCard)) {
                    mask.setBackgroundResource(R.drawable.camera_mask_drive_card);
                } else if (cameraType.equals(CameraType.DriverCardAndCarNum)) {
                    // This type alone also resizes the layout: the middle band becomes a fixed
                    // 300dp (600px at density 2.0) and the upper band's weight becomes 3, giving
                    // the taller mask more room.
                    mask.setBackgroundResource(R.drawable.camera_mask_drive_num);
                    LinearLayout.LayoutParams contentMiddleParams = (LinearLayout.LayoutParams) contentMiddle.getLayoutParams();
                    contentMiddleParams.height = dpToPx(300);
                    contentMiddle.setLayoutParams(contentMiddleParams);
                    LinearLayout.LayoutParams contentUpParams = (LinearLayout.LayoutParams) contentUp.getLayoutParams();
                    contentUpParams.weight = 3;
                    contentUp.setLayoutParams(contentUpParams);
                } else if (cameraType.equals(CameraType.CARD_IN_HAND)) {
                    mask.setBackgroundResource(R.drawable.camera_mask_card_in_hand);
                }
            }

            TextView cameraTipText = (TextView) view.findViewById(R.id.camera_tip_text);
            // The tip is made visible only when a "tip" argument exists; otherwise the text view
            // keeps the visibility set in the layout.
            if (getArguments() != null && (getArguments().get("tip") != null)) {
                cameraTipText.setText(getArguments().getString("tip"));
                cameraTipText.setVisibility(View.VISIBLE);
            }

            this.flashButton.setOnClickListener(this);
            this.cancelButton.setOnClickListener(this);
            this.takePictureButton.setOnClickListener(this);
            this.previewContainer.setOnClickListener(this);
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            // callback is assigned only when the host implements CameraNavigator, so it stays null
            // otherwise.
            if (context instanceof CameraNavigator) {
                callback = (CameraNavigator) context;
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            // The camera is held only between onResume and onPause, so it is reopened each time
            // the screen returns to the foreground.
            openCamera();
        }

        @Override
        public void onPause() {
            super.onPause();
            releaseCamera();
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.camera_btn_take_picture) {
                capture();
            } else if (view.getId() == R.id.camera_btn_cancel_take) {
                finishActivity();
            } else if (view.getId() == R.id.camera_btn_flash) {
                toggleFlash();
            } else if (view.getId() == R.id.rl_preview) {
                handlePreviewTap();
            }

        }

        public final void capture() {
            takePicture();
        }

        public final void finishActivity() {
            getActivity().finish();
        }

        public final void toggleFlash() {
            // Only an explicit OFF switches the flash to ON; any other value, including null or
            // modes such as auto, switches it to OFF.
            if (flashMode != null && flashMode.equals(FLASH_MODE_OFF)) {
                setFlashMode(FLASH_MODE_ON);
            } else {
                setFlashMode(FLASH_MODE_OFF);
            }
        }

        @Override
        public final void startPreview() {
            Activity activity = getActivity();
            // The preview needs a live activity as its context, so nothing is built once the
            // fragment is detached or the activity is finishing.
            if (activity == null || activity.isFinishing()) {
                return;
            }

            cameraPreview = new CameraPreview(getActivity(), camera);
            cameraPreview.setPreviewCallback(new CameraPreview.PreviewCallback() {
                @Override
                public final void onPreviewStarted() {
                    handlePreviewStarted();
                }

                @Override
                public final void onPreviewStopped() {

                }
            });

            // Only an existing CameraPreview in slot 0 is removed, so repeated startPreview calls
            // do not stack previews and other children such as the mask stay in place.
            if (previewContainer.getChildCount() > 0) {
                if (previewContainer.getChildAt(0) instanceof CameraPreview) {
                    previewContainer.removeViewAt(0);
                }
            }
            RelativeLayout.LayoutParams previewLayoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            previewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            // Inserting at index 0 draws the preview beneath the container's other children.
            previewContainer.addView(cameraPreview, 0, previewLayoutParams);
        }

        @Override
        public final Camera.Parameters getCameraParameters() {
            Camera.Parameters parameters = super.getCameraParameters();

            List<Camera.Size> pictureSizeList = parameters.getSupportedPictureSizes();
            LogUtils2.log(TAG, "pictureSizeList:" + formatSizes(pictureSizeList));

            // The log line below reads the result's fields, so choosePictureSize must return a
            // non-null size.
            Camera.Size pictureSize = choosePictureSize(pictureSizeList);
            LogUtils2.log(TAG, "pictureSize: width=" + pictureSize.width+ ", height=" + pictureSize.height);
            parameters.setPictureSize(pictureSize.width, pictureSize.height);

            // The base parameters are extended with auto white balance and JPEG output at quality
            // 100, the highest the Camera API accepts.
            parameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
            parameters.setPictureFormat(ImageFormat.JPEG);
            parameters.setJpegQuality(100);

            return parameters;
        }

        @Override
        public final void onSupportedFlashModes(List<String> flashList) {
            super.onSupportedFlashModes(flashList);
            // A mode already chosen is reapplied. Otherwise ON is used only when the device lacks
            // OFF but offers ON; for example, ["on","torch"] gives ON and ["off","on"] gives OFF.
            if (flashList != null && !flashList.isEmpty()) {
                if (!TextUtils.isEmpty(flashMode)) {
                    setFlashMode(flashMode);
                } else if (!flashList.contains(FLASH_MODE_OFF) && flashList.contains(FLASH_MODE_ON)) {
                    setFlashMode(FLASH_MODE_ON);
                } else {
                    setFlashMode(FLASH_MODE_OFF);
                }
            } else {
                // With no supported flash modes, no mode is set and the button is simply shown as
                // unselected.
                flashButton.setSelected(false);
            }
        }

        @Override
        public final void onFlashModeChanged(String flashMode) {
            super.onFlashModeChanged(flashMode);
            // The button is selected for every mode except OFF, so a null mode also shows it as
            // selected.
            if (flashMode != null && flashMode.equals(FLASH_MODE_OFF)) {
                this.flashButton.setSelected(false);
            } else {
                this.flashButton.setSelected(true);
            }
        }

        public final void handlePreviewTap() {
            // A tap anywhere on the preview container triggers the inherited autofocus.
            autoFocus();
        }

        public final void takePicture() {
            // The shutter and raw callbacks are empty; only the JPEG callback below does any work.
            Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
                @Override
                public final void onShutter() {

                }
            };
            Camera.PictureCallback rawCallback = new Camera.PictureCallback() {
                @Override
                public final void onPictureTaken(byte[] data, Camera camera) {

                }
            };
            Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
                @Override
                public final void onPictureTaken(byte[] data, Camera camera) {
                    try {
                        ((CameraActivity) getActivity()).savePicture(data);
                    } catch (Exception e) {
                        Logger.e(TAG, e.getMessage());
                        CarrierLogger.report("qcs_r", "not_on_picture_taken", e.getMessage());
                        ToastUtils.show(getActivity(), R.string.save_picture_error_retry, true);
                        if (cameraPreview != null) {
                            // The Camera API stops the preview after takePicture, so the preview
                            // is restarted after a failed save to let the user retry.
                            cameraPreview.startPreview();
                        }
                    }
                }
            };


            // A null camera means openCamera did not succeed, so the failure is reported and
            // toasted instead of attempting a capture.
            if (camera != null) {
                try {
                    camera.takePicture(shutterCallback, rawCallback, pictureCallback);
                } catch (Exception e) {
                    // takePicture can throw at runtime, for example when it is called again before
                    // the previous capture has finished. Such an exception is reported and shown
                    // as a retry toast.
                    CarrierLogger.report("qcs_r", "not_camera_take_picture", e.getMessage());
                    Logger.e(TAG, "调用系统相机拍照失败，msg：" + e.getMessage());
                    ToastUtils.show(getActivity(), R.string.take_picture_error_retry, true);
                }
            } else {
                CarrierLogger.report("qcs_r", "not_camera_on_save", "打开相机失败");
                Logger.e(TAG, "打开相机失败, mCamera is null");
                ToastUtils.show(getActivity(), R.string.open_camera_error_retry, true);
            }
        }

        public final int getLayoutId() {
            // Returns the same layout that onCreateView inflates.
            return R.layout.fragment_id_camera;
        }

    /**
     * 将dp转化为px
     *
     * @param dp dp值
     * @return 转化后的数值
     */
    private int dpToPx(float dp) {
        // Returns 0 when resources are unavailable. Otherwise the scaled value is truncated by the
        // int cast, so 300dp at density 1.5 gives 450px.
        Resources resources = getResources();
        if (resources == null) {
            return 0;
        }
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }
}
