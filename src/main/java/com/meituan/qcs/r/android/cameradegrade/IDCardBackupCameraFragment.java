/*
 * Camera fragment that shows a live preview, lays a mask drawable and an optional tip over it from
 * the fragment arguments, and hands a full-quality JPEG to the hosting CameraActivity. onAttach
 * keeps the host as a CameraNavigator when it is one. onCreateView and onViewCreated both run
 * initViews. onResume opens the camera through BaseCameraFragment and onPause releases it.
 * initCameraPreview wraps the base class's camera in a CameraPreview, starts the preview once the
 * surface is ready, and posts the insertion of that preview into previewContainer until contentUp
 * has a measured width. The inherited flashMode field decides what the flash toggles set, and
 * onFlashModeChanged mirrors it onto the button's selected state.
 */
package com.meituan.qcs.r.android.cameradegrade;

import android.content.Context;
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
import android.widget.ImageView;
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
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * Camera fragment for card photos; shows a mask matching the requested camera type.
 */
public class IDCardBackupCameraFragment extends BaseCameraFragment implements View.OnClickListener {
    /**
     * Most methods here, including the constructor, pass this to PatchProxy with their own key.
     * When isSupport accepts, the dispatched call replaces the method body entirely.
     */
    public static ChangeQuickRedirect quickRedirect;
    private static final String TAG = "CameraFragment";
    /**
     * Set to Other by the constructor and replaced only in initViews when the arguments hold a
     * "type" entry. It selects which mask drawable is shown.
     */
    private CameraType cameraType;
    protected ImageButton flashButton;
    protected View cancelButton;
    protected View takePictureButton;
    protected ViewGroup previewContainer;
    /**
     * Its measured width becomes the preview width in initCameraPreview. Its layout weight is
     * raised to 3 for DriverCardAndCarNum.
     */
    private View contentUp;
    /**
     * Resized to 300dp high only for DriverCardAndCarNum. For every other type it keeps its layout
     * height.
     */
    private View contentMiddle;
    /**
     * Assigned only when the attaching Context implements CameraNavigator. Otherwise it stays
     * null.
     */
    protected CameraNavigator cameraNavigator;

    /**
     * Because the default type is Other, no mask drawable is set from code unless the arguments
     * supply a matching "type".
     */
    public IDCardBackupCameraFragment() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "6885d6014809e7d01a6632756be515f4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "6885d6014809e7d01a6632756be515f4");
            return;
        }
        this.cameraType = CameraType.Other;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {
        Object[] objArr = {inflater, container, savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8c840e28615f7454efa7a59d01a85b0a",
                4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
                    "8c840e28615f7454efa7a59d01a85b0a");
        }
        // Inflating with a null parent means the root view's layout params in the XML are not
        // resolved against container.
        View view = inflater.inflate(getLayoutId(), null);
        // initViews runs here and again from onViewCreated on the same view. Repeating it
        // re-fetches the same views, re-registers this listener and reapplies the same sizes, so
        // the end state is unchanged.
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Object[] objArr = {view, savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "77bf02b5ed729ef4b4cb6a953226b1a1",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
                    "77bf02b5ed729ef4b4cb6a953226b1a1");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    public final int getLayoutId() {
        return R.layout.fragment_id_camera;
    }

    /**
     * Binds the controls, picks the mask from the "type" argument, shows the optional "tip" text,
     * and routes clicks on the flash, cancel, shutter and preview views to onClick. For example, a
     * type resolving to DriverCardAndCarNum gets the drive-num mask, a 300dp middle band and
     * weight 3 on the upper band. A type matching none of the five branches leaves the mask
     * background as the layout defines it.
     */
    public final void initViews(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6dd6d7e77d76e8a4f25ca67892d0cc68",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
                    "6dd6d7e77d76e8a4f25ca67892d0cc68");
            return;
        }
        flashButton = (ImageButton) view.findViewById(R.id.camera_btn_flash);
        cancelButton = view.findViewById(R.id.camera_btn_cancel_take);
        takePictureButton = (ImageView) view.findViewById(R.id.camera_btn_take_picture);
        previewContainer = (ViewGroup) view.findViewById(R.id.rl_preview);
        contentUp = view.findViewById(R.id.content_up);
        contentMiddle = view.findViewById(R.id.content_middle);
        View cameraMaskView = view.findViewById(R.id.camera_mask);
        // The get("type") null check matters because Bundle.getInt returns 0 for a missing key,
        // which would otherwise be fed to fromValue.
        if (getArguments() != null && getArguments().get("type") != null) {
            this.cameraType = CameraType.fromValue(getArguments().getInt("type"));
            if (this.cameraType.equals(CameraType.IDCard_Face)) {
                cameraMaskView.setBackgroundResource(R.drawable.camera_card_front);
            } else if (this.cameraType.equals(CameraType.IDCard_Reverse)) {
                cameraMaskView
                        .setBackgroundResource(R.drawable.camera_mask_id_card_back);
            } else if (this.cameraType.equals(CameraType.DriverCard)) {
                cameraMaskView
                        .setBackgroundResource(R.drawable.camera_mask_drive_card);
            } else if (this.cameraType.equals(CameraType.DriverCardAndCarNum)) {
                cameraMaskView
                        .setBackgroundResource(R.drawable.camera_mask_drive_num);
                LinearLayout.LayoutParams contentMiddleLayoutParams =
                        (LinearLayout.LayoutParams) contentMiddle.getLayoutParams();
                // dpToPx scales by display density. For example, at density 2.0 the band becomes
                // 600px tall.
                contentMiddleLayoutParams.height = dpToPx(300f);
                contentMiddle.setLayoutParams(contentMiddleLayoutParams);
                LinearLayout.LayoutParams contentUpLayoutParams =
                        (LinearLayout.LayoutParams) contentUp.getLayoutParams();
                contentUpLayoutParams.weight = 3f;
                contentUp.setLayoutParams(contentUpLayoutParams);
            } else if (this.cameraType.equals(CameraType.CARD_IN_HAND)) {
                cameraMaskView
                        .setBackgroundResource(R.drawable.camera_mask_card_in_hand);
            }
        }
        TextView tv_tip = (TextView) view.findViewById(R.id.camera_tip_text);
        // The tip is only made visible when text is supplied. Without it, its visibility stays as
        // the layout defines it.
        if (getArguments() != null && getArguments().get("tip") != null) {
            tv_tip.setText(getArguments().getString("tip"));
            tv_tip.setVisibility(View.VISIBLE);
        }
        flashButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        takePictureButton.setOnClickListener(this);
        previewContainer.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ab06db9f564f3466778a25c4205d668e",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
                    "ab06db9f564f3466778a25c4205d668e");
            return;
        }
        super.onAttach(context);
        // Any other host leaves cameraNavigator null, so code using it must check first.
        if (context instanceof CameraNavigator) {
            cameraNavigator = (CameraNavigator) context;
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "02e1d738deb17086cafedadf63a56fb7",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                    "02e1d738deb17086cafedadf63a56fb7");
            return;
        }
        super.onResume();
        // Opening in onResume and releasing in onPause keeps the camera held only while the
        // fragment is in the foreground.
        openCamera();
    }


    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "0eb7061730e56c349de57d2048956830",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                    "0eb7061730e56c349de57d2048956830");
            return;
        }
        super.onPause();
        releaseCamera();
    }

    @Override
    public void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ecec437cd84351a20493216d4d4b3e90",
                4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
                    "ecec437cd84351a20493216d4d4b3e90");
        } else if (view.getId() == R.id.camera_btn_take_picture) {
            takePicture();
        } else if (view.getId() == R.id.camera_btn_cancel_take) {
            finishActivity();
        } else if (view.getId() == R.id.camera_btn_flash) {
            // This branch repeats toggleFlash's logic under the same dispatch key, so a redirect
            // for toggleFlash also replaces this branch. Keep the two in step when changing
            // either.
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "f56f45288f8b8b2ee27fc4fce1bc0fae",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect,
                        false, "f56f45288f8b8b2ee27fc4fce1bc0fae");
            } else {
                // Any mode other than "off" switches to "off", and only "off" switches to "on".
                // For example, null becomes "off", "torch" becomes "off", and "off" becomes "on".
                if (flashMode == null || !flashMode.equals("off")) {
                    setFlashMode("off");
                } else {
                    setFlashMode("on");
                }
            }
        } else if (view.getId() == R.id.rl_preview) {
            // Shares its dispatch key with onPreviewClick.
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "dd6bb82482b033d7284ced6305f73e80",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                        "dd6bb82482b033d7284ced6305f73e80");
                return;
            }
            autoFocus();
        }
    }

    /**
     * Delegates to doTakePicture, which has its own redirect key, so either step can be replaced
     * on its own.
     */
    public final void takePicture() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "ec63701a7b6fa1e3bfb1ec75a878bd0c",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                    "ec63701a7b6fa1e3bfb1ec75a878bd0c");
        } else {
            doTakePicture();
        }
    }

    public final void finishActivity() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "792f35aeecac15efb7478dd0419f132f",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                    "792f35aeecac15efb7478dd0419f132f");
        } else {
            getActivity().finish();
        }
    }

    /**
     * Same decision as onClick's flash branch: only a current "off" becomes "on", and anything
     * else, null included, becomes "off".
     */
    public final void toggleFlash() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "f56f45288f8b8b2ee27fc4fce1bc0fae",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                    "f56f45288f8b8b2ee27fc4fce1bc0fae");
        } else if (flashMode != null && flashMode.equals("off")) {
            setFlashMode("on");
        } else {
            setFlashMode("off");
        }
    }

    /**
     * Does nothing when the activity is gone or finishing. Otherwise it builds the preview around
     * the base class's camera field.
     */
    @Override
    public final void initCameraPreview() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "3dc17bb2d08a9c8d2a11eaf289756494",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                    "3dc17bb2d08a9c8d2a11eaf289756494");
        } else if (getActivity() != null && !getActivity().isFinishing()) {
            cameraPreview = new CameraPreview(getActivity(), camera);
            // The preview starts only after the surface exists, because starting it earlier would
            // have nothing to draw on.
            cameraPreview.setPreviewCallback(new CameraPreview.PreviewCallback() {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                public final void onSurfaceReady() {
                    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false,
                            "bf530be0704db2fe4204538964972b8b", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                                "bf530be0704db2fe4204538964972b8b");
                    } else {
                        IDCardBackupCameraFragment.this.startPreview();
                    }
                }

                // Nothing is done when the surface goes away. Releasing the camera is left to
                // onPause.
                @Override
                public final void onSurfaceDestroyed() {
                }
            });
            // Only index 0 is checked because new previews are always inserted at index 0. This
            // makes a repeated call replace the old preview instead of stacking a second one.
            if (previewContainer.getChildCount() > 0 &&
                    (previewContainer.getChildAt(0) instanceof CameraPreview)) {
                previewContainer.removeViewAt(0);
            }
            // add the preview once the layout has been measured, sized to the content width
            contentUp.post(new Runnable() {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                public final void run() {
                    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false,
                            "ae163553fdb3856513fb794d7703202e", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                                "ae163553fdb3856513fb794d7703202e");
                    } else if (getContentUp(IDCardBackupCameraFragment.this) != null &&
                            previewContainer != null) {
                        // For example, if contentUp measures 1080px wide, the preview is 1080px
                        // wide, fills the container's height and is centred.
                        int width = getContentUp(IDCardBackupCameraFragment.this).getWidth();
                        RelativeLayout.LayoutParams t = new RelativeLayout.LayoutParams(-1, -1);
                        t.width = width;
                        // 13 is RelativeLayout.CENTER_IN_PARENT. The -1 values passed above are
                        // MATCH_PARENT, and the width is then narrowed to contentUp's width.
                        t.addRule(13);
                        previewContainer
                                .addView(getCameraView(IDCardBackupCameraFragment.this), 0, t);
                    } else {
                        // Reached when either view is missing. The preview is then not added at
                        // all.
                        CarrierLogger.log("camera", "cameraFragment", "post null null  " +
                                "mContentUp:,mCameraView:");
                    }
                }
            });
        }
    }

    /**
     * Starts from the base class's parameters and chooses one of the supported picture sizes with
     * getBestPictureSize, logging both the list and the choice. It then fixes auto white balance
     * and JPEG output at quality 100, the top of the 1 to 100 range.
     */
    @Override
    public final Camera.Parameters getCameraParameters() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "d2901fa5f436664da1d8b1e83599a51d",
                4611686018427387904L)) {
            return (Camera.Parameters) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                    "d2901fa5f436664da1d8b1e83599a51d");
        }
        Camera.Parameters parameters = super.getCameraParameters();
        List<Camera.Size> sizeList = parameters.getSupportedPictureSizes();
        LogUtils2.log(TAG, new String[]{"pictureSizeList:" + sizesToString(sizeList)});
        Camera.Size pictureSize = getBestPictureSize(sizeList);
        LogUtils2.log(TAG, new String[]{"pictureSize: width=" + pictureSize.width + ", height=" + pictureSize.height});

        parameters.setPictureSize(pictureSize.width, pictureSize.height);
        parameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
        parameters.setPictureFormat(ImageFormat.JPEG);
        parameters.setJpegQuality(100);
        return parameters;
    }

    @Override
    public final void onFlashModesLoaded(List<String> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, quickRedirect, false, "91485f2f63d4a1c5047b92d85b4e9683",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, quickRedirect, false,
                    "91485f2f63d4a1c5047b92d85b4e9683");
            return;
        }
        super.onFlashModesLoaded(list);
        if (list != null && !list.isEmpty()) {
            if (!TextUtils.isEmpty(flashMode)) {
                setFlashMode(flashMode);
            } else if (list.contains("off")) {
                setFlashMode("off");
            } else if (list.contains("on")) {
                setFlashMode("on");
            } else {
                setFlashMode("off");
            }
        } else {
            // With a null or empty list no mode is set, and only the button is shown as
            // unselected.
            flashButton.setSelected(false);
        }
    }

    @Override
    public final void onFlashModeChanged(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, quickRedirect, false, "7e68b2e604b981d214538b3acc796d56",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, quickRedirect, false,
                    "7e68b2e604b981d214538b3acc796d56");
            return;
        }
        super.onFlashModeChanged(str);
        if (str == null || !str.equals("off")) {
            flashButton.setSelected(true);
        } else {
            flashButton.setSelected(false);
        }
    }

    /**
     * This is the same focus step that onClick runs for preview taps.
     */
    public final void onPreviewClick() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "dd6bb82482b033d7284ced6305f73e80",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                    "dd6bb82482b033d7284ced6305f73e80");
        } else {
            autoFocus();
        }
    }

    /**
     * Only the JPEG callback does any work; the shutter and raw callbacks are empty. Without a
     * camera it logs, shows a retry toast and returns before calling takePicture.
     */
    public final void doTakePicture() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "b277b5bdf1d80dbc8eb6e157f049a497",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                    "b277b5bdf1d80dbc8eb6e157f049a497");
            return;
        }
        Camera.ShutterCallback mShutterCallback = new Camera.ShutterCallback() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public final void onShutter() {
            }
        };
        Camera.PictureCallback mRawCallback = new Camera.PictureCallback() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public final void onPictureTaken(byte[] data, Camera camera) {
            }
        };
        Camera.PictureCallback mJpegCallback = new Camera.PictureCallback() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public final void onPictureTaken(byte[] data, Camera camera) {
                if (PatchProxy.isSupport(new Object[]{data, camera}, this, quickRedirect, false, "436adf7b8bfc9666c7cf2cb7257400de", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{data, camera}, this, quickRedirect, false, "436adf7b8bfc9666c7cf2cb7257400de");
                    return;
                }
                // A failed cast to CameraActivity or a failed save lands in this catch. It logs
                // the error, shows a retry toast and restarts the preview, which the camera stops
                // after taking a picture.
                try {
                    ((CameraActivity) getActivity()).savePicture(data);
                } catch (Exception e) {
                    Logger.e(TAG, e.getMessage());
                    CarrierLogger.log("qcs_r", "camera_on_save", e.getMessage());
                    ToastUtils.show(getActivity(), R.string.save_picture_error_retry, true);
                    startPreview();
                }
            }
        };
        if (camera == null) {
            CarrierLogger.log("qcs_r", "camera_take_open", "打开相机失败, mCamera is null");
            Logger.e(TAG, "打开相机失败, mCamera is null");
            ToastUtils.show(getActivity(), R.string.open_camera_error_retry, true);
            return;
        }
        // Camera.takePicture throws a RuntimeException when the camera is not ready. The catch
        // here only logs and toasts; it does not restart the preview.
        try {
            this.camera.takePicture(mShutterCallback, mRawCallback, mJpegCallback);
        } catch (Exception e) {
            CarrierLogger.log("qcs_r", "camera_take_picture", e.getMessage());
            Logger.e(TAG, "调用系统相机拍照失败，msg：" + e.getMessage());
            ToastUtils.show(getActivity(), R.string.take_picture_error_retry, true);
        }
    }

    /**
     * Converts dp to whole pixels with the display density, truncating any fraction. For example,
     * 300dp at density 2.625 is 787.5, which becomes 787.
     */
    private int dpToPx(float dp) {
        if (PatchProxy.isSupport(new Object[]{Float.valueOf(dp)}, this, quickRedirect, false,
                "9823d874284828aa1c9bd6c54b99352d", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{Float.valueOf(dp)}, this, quickRedirect,
                    false, "9823d874284828aa1c9bd6c54b99352d");
        }
        // Returns 0 when resources are unavailable, which would collapse any height set from the
        // result.
        if (getResources() == null) {
            return 0;
        }
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Static accessor that the posted Runnable in initCameraPreview uses to read contentUp.
     */
    public static View getContentUp(IDCardBackupCameraFragment arg) {
        return arg.contentUp;
    }

    /**
     * Returns the cameraPreview field inherited from the base class, which initCameraPreview sets
     * before posting the Runnable that adds it.
     */
    public static CameraPreview getCameraView(IDCardBackupCameraFragment arg) {
        return arg.cameraPreview;
    }
}
