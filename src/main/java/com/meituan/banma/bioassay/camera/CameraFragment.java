/*
 * Runs a still-capture camera screen: the fragment inflates its controls, opens the camera in
 * onResume and releases it in onPause, and routes taps on the shutter, cancel, flip, flash and
 * preview views to camera operations inherited from BaseCameraFragment. A shot flows from
 * takePicture through the JPEG callback into savePictureData, which checks free space, decodes and
 * rotates the image and hands it to PictureSaveThread. When that thread reports success,
 * checkSavedFile polls once a second through the fragment's single PictureSaveChecker until the
 * file appears or the count passes 15. It then either gives the path to the CameraNavigator host
 * or shows an error and restarts the preview. Most methods first offer the call to PatchProxy and
 * skip their own body when PatchProxy.accessDispatch handles it.
 */
package com.meituan.banma.bioassay.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.StatFs;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meituan.banma.bioassay.R;
import com.meituan.banma.bioassay.ErrorReporter;
import com.meituan.banma.bioassay.camera.util.DeviceUtils;
import com.meituan.banma.bioassay.camera.util.PictureSaveCallback;
import com.meituan.banma.bioassay.camera.util.PictureSaveThread;
import com.meituan.banma.bioassay.camera.util.PictureUtils;
import com.meituan.banma.bioassay.camera.util.StorageUtils;
import com.meituan.banma.bioassay.utils.LogUtils2;
import com.meituan.banma.bioassay.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.List;

public class CameraFragment extends BaseCameraFragment implements View.OnClickListener {
    /**
     * Static hook read by every PatchProxy.isSupport check in this class; each nested and
     * anonymous class declares its own copy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "CameraFragment";
    /**
     * Set in onAttach only when the host context implements CameraNavigator; otherwise it stays
     * null and saved picture paths are not passed on.
     */
    protected CameraNavigator navigator;
    /**
     * Created once in the constructor and shared by every save check, so its checkCount spans all
     * retries for a picture.
     */
    protected PictureSaveChecker saveChecker;
    protected ImageView flashModeButton;
    protected ImageView cancelButton;
    protected ImageView takePictureButton;
    protected ImageView changeCameraButton;
    /**
     * Holds the camera preview at child index 0 and is also the tap target that triggers
     * focusOnTouch.
     */
    protected ViewGroup previewContainer;

    /**
     * PictureSaveChecker is an inner class, so it is built here, where the outer instance exists;
     * its Handler is bound to the Looper of the thread that constructs the fragment.
     */
    public CameraFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d720d9abcb3b2d1b0746ca54c8dde702", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d720d9abcb3b2d1b0746ca54c8dde702");
            return;
        }
        this.saveChecker = new PictureSaveChecker();
    }

    /**
     * Inflates the capture layout without a parent and binds the controls at once, so the button
     * fields are set before onViewCreated runs.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "63d4dcbfbeef6757d2bb079a5df85f96", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "63d4dcbfbeef6757d2bb079a5df85f96");
        }
        View view = layoutInflater.inflate(R.layout.bio_fragment_camera_capture, null);
        bindViews(view);
        return view;
    }

    /**
     * Runs bindViews again on the view returned by onCreateView; each call reassigns the five
     * fields and their click listeners from the given view.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{view, bundle}, this, changeQuickRedirect, false, "41d612f0aa70de851bcf1e15293fe614", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, bundle}, this, changeQuickRedirect, false, "41d612f0aa70de851bcf1e15293fe614");
            return;
        }
        super.onViewCreated(view, bundle);
        bindViews(view);
    }

    /**
     * Looks up the five controls and makes this fragment their click listener, so every tap
     * reaches onClick. Each id must be present in the inflated layout, because the listener calls
     * need non-null views.
     */
    public final void bindViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "aecddd8092d570508ec170d142ac5823", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "aecddd8092d570508ec170d142ac5823");
            return;
        }
        this.flashModeButton = (ImageView) view.findViewById(R.id.btn_flash_mode);
        this.cancelButton = (ImageView) view.findViewById(R.id.btn_cancel_take);
        this.takePictureButton = (ImageView) view.findViewById(R.id.btn_take_picture);
        this.changeCameraButton = (ImageView) view.findViewById(R.id.btn_change_camera);
        this.previewContainer = (ViewGroup) view.findViewById(R.id.rl_preview);
        this.flashModeButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        this.takePictureButton.setOnClickListener(this);
        this.changeCameraButton.setOnClickListener(this);
        this.previewContainer.setOnClickListener(this);
    }

    /**
     * Names the same layout that onCreateView inflates.
     */
    public final int getLayoutId() {
        return R.layout.bio_fragment_camera_capture;
    }

    /**
     * The host is checked with instanceof, so a host that does not implement CameraNavigator is
     * accepted silently and picture results go unreported.
     */
    @Override
    public void onAttach(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "9c0f32c20c90da99717095ffdc1c3187", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "9c0f32c20c90da99717095ffdc1c3187");
            return;
        }
        super.onAttach(context);
        if (context instanceof CameraNavigator) {
            this.navigator = (CameraNavigator) context;
        }
    }

    /**
     * Each resume opens the camera and each pause releases it, so the two calls stay paired across
     * the fragment's visible periods.
     */
    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b46017aaffb1a84b99fef0807c92921a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b46017aaffb1a84b99fef0807c92921a");
            return;
        }
        super.onResume();
        openCamera();
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7ce729ec43cbb7f80cc813e7efe2007b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7ce729ec43cbb7f80cc813e7efe2007b");
            return;
        }
        super.onPause();
        releaseCamera();
    }

    /**
     * Dispatches on the clicked view's id. Each branch repeats the body of the matching onXxxClick
     * method and checks the same redirect id, so a redirect registered under that id changes both
     * paths. Ids that match none of the five views do nothing.
     */
    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "a940269d22b5486a0d46142f71a96822", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "a940269d22b5486a0d46142f71a96822");
        } else if (view.getId() == R.id.btn_take_picture) {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e9ad6bccdb0dcfbdb12d3568934065e1", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e9ad6bccdb0dcfbdb12d3568934065e1");
            } else {
                takePicture();
            }
        } else if (view.getId() == R.id.btn_cancel_take) {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "39e122212c03e8004f21c76f34f62a9f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "39e122212c03e8004f21c76f34f62a9f");
            } else {
                getActivity().finish();
            }
        } else if (view.getId() == R.id.btn_change_camera) {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dc403fe4a80554d385672fcc77a68af2", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dc403fe4a80554d385672fcc77a68af2");
            } else {
                switchCamera();
            }
        } else if (view.getId() == R.id.btn_flash_mode) {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1ee6cf8b06c477f438ae81b2539597fd", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1ee6cf8b06c477f438ae81b2539597fd");
            } else {
                // Toggle rule: any mode other than exactly "off", including null, switches to
                // "off", and only "off" switches to "on". For example, "auto" becomes "off".
                if (this.flashMode == null || !this.flashMode.equals("off")) {
                    setFlashMode("off");
                } else {
                    setFlashMode("on");
                }
            }
        } else if (view.getId() == R.id.rl_preview) {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4f948d4fd6bbd3b0d7091afaeb4296b8", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4f948d4fd6bbd3b0d7091afaeb4296b8");
            } else {
                focusOnTouch();
            }
        }
    }

    /**
     * Same action as the shutter branch of onClick, under the same redirect id.
     */
    public final void onTakePictureClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e9ad6bccdb0dcfbdb12d3568934065e1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e9ad6bccdb0dcfbdb12d3568934065e1");
        } else {
            takePicture();
        }
    }

    /**
     * Uses the same toggle rule as onClick: null or any mode other than "off" goes to "off", and
     * "off" goes to "on".
     */
    public final void onFlashModeClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1ee6cf8b06c477f438ae81b2539597fd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1ee6cf8b06c477f438ae81b2539597fd");
        } else if (this.flashMode == null || !this.flashMode.equals("off")) {
            setFlashMode("off");
        } else {
            setFlashMode("on");
        }
    }

    /**
     * Same action as the flip branch of onClick; switchCamera comes from the base class.
     */
    public final void onChangeCameraClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dc403fe4a80554d385672fcc77a68af2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dc403fe4a80554d385672fcc77a68af2");
        } else {
            switchCamera();
        }
    }

    /**
     * Finishes the host activity to close the capture screen; getActivity must return non-null, so
     * this relies on the fragment still being attached.
     */
    public final void onCancelClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "39e122212c03e8004f21c76f34f62a9f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "39e122212c03e8004f21c76f34f62a9f");
        } else {
            getActivity().finish();
        }
    }

    /**
     * Same action as tapping the preview container in onClick: asks the base class to focus.
     */
    public final void onPreviewClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4f948d4fd6bbd3b0d7091afaeb4296b8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4f948d4fd6bbd3b0d7091afaeb4296b8");
        } else {
            focusOnTouch();
        }
    }

    /**
     * Lets the base class prepare cameraPreview, then removes any CameraPreview already at index 0
     * before adding the new one. Repeated calls therefore leave one preview, and index 0 makes it
     * draw beneath the buttons.
     */
    @Override
    public final void addPreviewView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b05b2cd5a8c1d073a22f0fd7ea4e9c25", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b05b2cd5a8c1d073a22f0fd7ea4e9c25");
            return;
        }
        super.addPreviewView();
        if (this.previewContainer.getChildCount() > 0 && (this.previewContainer.getChildAt(0) instanceof CameraPreview)) {
            this.previewContainer.removeViewAt(0);
        }
        // -1 is MATCH_PARENT for both dimensions and rule 13 is CENTER_IN_PARENT, so the preview
        // fills the container and is centred in it.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        layoutParams.addRule(13);
        this.previewContainer.addView(this.cameraPreview, 0, layoutParams);
    }

    /**
     * Starts from the base parameters, logs the supported picture sizes, applies the size picked
     * by selectPictureSize, and fixes the output as JPEG at quality 100 with automatic white
     * balance.
     */
    @Override
    public final Camera.Parameters getCameraParameters() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8b0b7095e6237e0db3900608d05756d5", 4611686018427387904L)) {
            return (Camera.Parameters) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8b0b7095e6237e0db3900608d05756d5");
        }
        Camera.Parameters cameraParameters = super.getCameraParameters();
        List<Camera.Size> supportedPictureSizes = cameraParameters.getSupportedPictureSizes();
        LogUtils2.logLines(TAG, new String[]{"pictureSizeList:" + formatSizeList(supportedPictureSizes)});
        Camera.Size pictureSize = selectPictureSize(supportedPictureSizes);
        LogUtils2.logLines(TAG, new String[]{"pictureSize: width=" + pictureSize.width + ", height=" + pictureSize.height});
        cameraParameters.setPictureSize(pictureSize.width, pictureSize.height);
        cameraParameters.setWhiteBalance("auto");
        cameraParameters.setPictureFormat(ImageFormat.JPEG);
        cameraParameters.setJpegQuality(100);
        return cameraParameters;
    }

    /**
     * Refreshes the flash button for the modes the current camera reports, after the base class
     * has handled the list.
     */
    @Override
    public final void updateFlashModes(List<String> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "ca2d0e8337a8de02907d4989b2c705d3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "ca2d0e8337a8de02907d4989b2c705d3");
            return;
        }
        super.updateFlashModes(list);
        // A null or empty list is treated as no flash support, so the button shows the off icon
        // and is disabled.
        if (list != null && !list.isEmpty()) {
            // An existing mode is reapplied as is. Without one, "on" is chosen only when the list
            // has "on" but lacks "off". Example: ["on","torch"] gives "on", and ["off","on"] gives
            // "off".
            if (!TextUtils.isEmpty(this.flashMode)) {
                setFlashMode(this.flashMode);
            } else if (!list.contains("off") && list.contains("on")) {
                setFlashMode("on");
            } else {
                setFlashMode("off");
            }
            this.flashModeButton.setEnabled(true);
            return;
        }
        this.flashModeButton.setImageResource(R.drawable.bio_capture_flash_off);
        this.flashModeButton.setEnabled(false);
    }

    /**
     * Only the exact string "off" shows the off icon. Null, "on", "auto" or any other value shows
     * the on icon.
     */
    @Override
    public final void updateFlashIcon(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "a4c180e2a873aab63c2826e1a5bbaa95", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "a4c180e2a873aab63c2826e1a5bbaa95");
            return;
        }
        super.updateFlashIcon(str);
        if (str == null || !str.equals("off")) {
            this.flashModeButton.setImageResource(R.drawable.bio_capture_flash_on);
        } else {
            this.flashModeButton.setImageResource(R.drawable.bio_capture_flash_off);
        }
    }

    /**
     * Starts a capture on the held camera. The result arrives asynchronously in the JPEG callback,
     * and this method returns as soon as the request is made.
     */
    public final void takePicture() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "46c80711bef96ca6b594f6252eb5c468", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "46c80711bef96ca6b594f6252eb5c468");
            return;
        }
        // The shutter and raw callbacks are passed as no-ops; only the JPEG callback does any
        // work.
        Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onShutter() {
                // nothing to do on shutter
            }
        };
        Camera.PictureCallback rawCallback = new Camera.PictureCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onPictureTaken(byte[] data, Camera camera) {
                // raw data is not used
            }
        };
        // Runs when the camera delivers the compressed image. android.hardware.Camera stops the
        // preview after a capture, so on any exception from creating the file or starting the
        // save, the error is logged, reported and shown, and restartPreview brings the viewfinder
        // back.
        Camera.PictureCallback jpegCallback = new Camera.PictureCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onPictureTaken(byte[] data, Camera camera) {
                if (PatchProxy.isSupport(new Object[]{data, camera}, this, changeQuickRedirect, false, "8b2ed3ca9e18a5798c0c4ca8983b316e", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{data, camera}, this, changeQuickRedirect, false, "8b2ed3ca9e18a5798c0c4ca8983b316e");
                    return;
                }
                try {
                    CameraFragment.this.savePictureData(data, CameraFragment.this.createPictureFile());
                } catch (Exception e) {
                    LogUtils2.logError(TAG, e);
                    ErrorReporter.report(TAG, "save picture error", Log.getStackTraceString(e));
                    ToastUtils.show(CameraFragment.this.getActivity(), R.string.save_picture_error_retry, true);
                    CameraFragment.this.restartPreview();
                }
            }
        };
        // Without a camera object the user gets the open-camera error instead of a capture.
        if (this.camera != null) {
            try {
                this.camera.takePicture(shutterCallback, rawCallback, jpegCallback);
            } catch (Exception e) {
                LogUtils2.log(TAG, "\u8c03\u7528\u7cfb\u7edf\u76f8\u673a\u62cd\u7167\u5931\u8d25\uff0cmsg\uff1a" + e.getMessage());
                ErrorReporter.report(TAG, "take picture error", Log.getStackTraceString(e));
                ToastUtils.show(getActivity(), R.string.take_picture_error_retry, true);
            }
        } else {
            LogUtils2.log(TAG, "\u6253\u5f00\u76f8\u673a\u5931\u8d25, mCamera is null");
            ToastUtils.show(getActivity(), R.string.open_camera_error_retry, true);
        }
    }

    /**
     * Checks free space in the file's directory, decodes the JPEG, rotates it if needed and starts
     * PictureSaveThread. The outcome comes back through the callback below, which either reports
     * failure or starts the existence polling in checkSavedFile.
     */
    public final void savePictureData(byte[] data, File file) {
        boolean hasEnoughSpace;
        if (PatchProxy.isSupport(new Object[]{data, file}, this, changeQuickRedirect, false, "94a0983b9cbcc33db4f9d3769ae42fcd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data, file}, this, changeQuickRedirect, false, "94a0983b9cbcc33db4f9d3769ae42fcd");
            return;
        }
        long length = (long) data.length;
        String parent = file.getParent();
        // check that the target directory has room for the picture data
        if (PatchProxy.isSupport(new Object[]{Long.valueOf(length), parent}, null, StorageUtils.changeQuickRedirect, true, "161ee9e9d8688b46f97a51cd5fc41dd0", 4611686018427387904L)) {
            hasEnoughSpace = (Boolean) PatchProxy.accessDispatch(new Object[]{Long.valueOf(length), parent}, null, StorageUtils.changeQuickRedirect, true, "161ee9e9d8688b46f97a51cd5fc41dd0");
        } else if (new File(parent).exists()) {
            StatFs statFs = new StatFs(parent);
            if (((long) statFs.getBlockSize()) * statFs.getAvailableBlocks() < length) {
                hasEnoughSpace = false;
            } else {
                hasEnoughSpace = true;
            }
        } else {
            hasEnoughSpace = true;
        }
        // Without room the picture is dropped: the user is told storage is full, the preview
        // restarts and no file is written.
        if (!hasEnoughSpace) {
            LogUtils2.log(TAG, "\u4e0d\u80fd\u4fdd\u5b58\u56fe\u7247\uff0c\u56e0\u4e3a\u5b58\u50a8\u7a7a\u95f4\u5df2\u7ecf\u6ee1\u4e86: data length = " + data.length);
            ToastUtils.show(getActivity(), R.string.save_picture_error_storage_full, true);
            restartPreview();
            return;
        }
        showProgress(getString(R.string.taking_picture));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, so a 4000x3000 image
        // decodes to about 24 MB rather than 48 MB. It has no alpha channel, and a camera JPEG
        // carries none.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // Only a positive angle triggers rotation; 0 or a negative value leaves the decoded bitmap
        // as it is.
        int rotation = getPictureRotation(bitmap);
        if (rotation > 0) {
            Matrix matrix = new Matrix();
            matrix.reset();
            matrix.postRotate(rotation);
            // createBitmap with filtering builds a rotated copy. At 90 or 270 degrees the width
            // and height swap, so a 4000x3000 bitmap becomes 3000x4000.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        // Receives the save thread's outcome. A non-null exception stops the preview and goes
        // through onSaveFailed, which starts it again. Null starts polling for the file on disk.
        PictureSaveCallback callback = new PictureSaveCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onResult(Exception exc) {
                if (PatchProxy.isSupport(new Object[]{exc}, this, changeQuickRedirect, false, "6cbca72be391c1b78eed2b4f4f7d359a", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{exc}, this, changeQuickRedirect, false, "6cbca72be391c1b78eed2b4f4f7d359a");
                } else if (exc != null) {
                    CameraFragment.this.stopPreview();
                    CameraFragment.this.onSaveFailed(file);
                    LogUtils2.log(TAG, "\u62cd\u7167\u5931\u8d25,msg:" + exc.getMessage());
                    ErrorReporter.report(TAG, "save picture error", Log.getStackTraceString(exc));
                } else {
                    CameraFragment.checkSavedFile(CameraFragment.this, file);
                }
            }
        };
        long sizeLimit = 4348848;
        if (PatchProxy.isSupport(new Object[]{bitmap, Long.valueOf(sizeLimit), file, callback}, null, PictureUtils.changeQuickRedirect, true, "b3fb959405f7981a9f38b6f491432bfe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bitmap, Long.valueOf(sizeLimit), file, callback}, null, PictureUtils.changeQuickRedirect, true, "b3fb959405f7981a9f38b6f491432bfe");
            return;
        }
        // new Handler() binds to the Looper of the thread running this method and goes to
        // PictureSaveThread with the callback. The thread starts at once, and this method returns
        // without waiting for the save.
        new PictureSaveThread(file, bitmap, sizeLimit, new Handler(), callback).start();
    }

    /**
     * Identity transform: returns the given bitmap unchanged.
     */
    public final Bitmap processBitmap(Bitmap bitmap) {
        return bitmap;
    }

    /**
     * Devices matched by the fixed-rotation model or brand checks always get a set angle: 90 when
     * getCameraFacing returns 2, otherwise 270, whatever the bitmap's shape. On other devices a
     * landscape bitmap such as 4000x3000 gets defaultRotation, and a portrait or square one gets
     * 0, because the test is strictly width greater than height.
     */
    public final int getPictureRotation(Bitmap bitmap) {
        if (PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, false, "1794bc8f8ba10cc7ffabb41ccb652937", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, false, "1794bc8f8ba10cc7ffabb41ccb652937")).intValue();
        }
        if (DeviceUtils.isFixedRotationModel() || DeviceUtils.isFixedRotationBrand()) {
            if (getCameraFacing() == 2) {
                return 90;
            }
            return 270;
        } else if (bitmap.getWidth() > bitmap.getHeight()) {
            return this.defaultRotation;
        } else {
            return 0;
        }
    }

    /**
     * Runnable that the polling code posts with a one-second delay; it runs checkSavedFile again
     * for the same file through the outer fragment.
     */
    final class SaveRetryTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public File file;

        public SaveRetryTask(File file) {
            if (PatchProxy.isSupport(new Object[]{CameraFragment.this, file}, this, changeQuickRedirect, false, "8181ecfd33d9598601f6160831fd8e48", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{CameraFragment.this, file}, this, changeQuickRedirect, false, "8181ecfd33d9598601f6160831fd8e48");
                return;
            }
            this.file = file;
        }

        @Override
        public final void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3a3993328700533af8ca23b31080493f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3a3993328700533af8ca23b31080493f");
                return;
            }
            CameraFragment.checkSavedFile(CameraFragment.this, this.file);
        }
    }

    // The picture is written on a background thread; poll until the file exists or give up.
    public static void checkSavedFile(CameraFragment cameraFragment, File file) {
        if (PatchProxy.isSupport(new Object[]{file}, cameraFragment, changeQuickRedirect, false, "055ac17bfe455d7e59356f8d81a8a196", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{file}, cameraFragment, changeQuickRedirect, false, "055ac17bfe455d7e59356f8d81a8a196");
        } else if (file.exists()) {
            cameraFragment.saveChecker.checkCount = 0;
            cameraFragment.stopPreview();
            try {
                String absolutePath = file.getAbsolutePath();
                // This check uses onPictureReady's redirect id, so a redirect for that method also
                // replaces this inlined copy.
                if (PatchProxy.isSupport(new Object[]{absolutePath}, cameraFragment, changeQuickRedirect, false, "ea0061ee6c4cf9f952a8b84bae5136ca", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{absolutePath}, cameraFragment, changeQuickRedirect, false, "ea0061ee6c4cf9f952a8b84bae5136ca");
                    return;
                }
                if (cameraFragment.camera != null) {
                    cameraFragment.camera.startPreview();
                }
                if (cameraFragment.navigator != null) {
                    cameraFragment.navigator.onPictureSaved(absolutePath);
                }
            } catch (Exception e) {
                cameraFragment.onSaveFailed(file);
                LogUtils2.log(TAG, "\u62cd\u7167\u5931\u8d25,msg:" + e.getMessage());
                ErrorReporter.report(TAG, "save picture error", Log.getStackTraceString(e));
            }
        } else {
            PictureSaveChecker pictureSaveChecker = cameraFragment.saveChecker;
            // Uses checkPictureSaved's redirect id; this branch is an inlined copy of that
            // method's counting.
            if (PatchProxy.isSupport(new Object[]{file}, pictureSaveChecker, PictureSaveChecker.changeQuickRedirect, false, "da11ee4b39ad3c8bd9b29b9536337b0c", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{file}, pictureSaveChecker, PictureSaveChecker.changeQuickRedirect, false, "da11ee4b39ad3c8bd9b29b9536337b0c");
                return;
            }
            // checkCount lives on the single fragment-owned checker and is reset when it passes
            // 15 or the file is found. Attempts for one picture therefore add up across calls.
            int count = pictureSaveChecker.checkCount + 1;
            pictureSaveChecker.checkCount = count;
            // Trace: the first miss sets the count to 1 and posts a retry, and the 15th miss posts
            // the last one. The 16th miss makes it 16, resets it to 0 and fails the save, about 15
            // seconds after the first check.
            if (count > 15) {
                pictureSaveChecker.checkCount = 0;
                cameraFragment.onSaveFailed(file);
                return;
            }
            // The retry goes through the checker's Handler, which is bound at fragment
            // construction, and calls back into this method after 1000 ms.
            pictureSaveChecker.handler.postDelayed(cameraFragment.new SaveRetryTask(file), 1000L);
            LogUtils2.logObject(TAG, "check picture saved times:" + pictureSaveChecker.checkCount);
        }
    }

    /**
     * Instance form of checkSavedFile with the same steps and redirect ids: on an existing file it
     * resets the counter and reports, otherwise it counts and schedules a retry.
     */
    private void verifySavedFile(File file) {
        if (PatchProxy.isSupport(new Object[]{file}, this, changeQuickRedirect, false, "055ac17bfe455d7e59356f8d81a8a196", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{file}, this, changeQuickRedirect, false, "055ac17bfe455d7e59356f8d81a8a196");
        } else if (file.exists()) {
            this.saveChecker.checkCount = 0;
            stopPreview();
            try {
                String absolutePath = file.getAbsolutePath();
                if (PatchProxy.isSupport(new Object[]{absolutePath}, this, changeQuickRedirect, false, "ea0061ee6c4cf9f952a8b84bae5136ca", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{absolutePath}, this, changeQuickRedirect, false, "ea0061ee6c4cf9f952a8b84bae5136ca");
                    return;
                }
                if (this.camera != null) {
                    this.camera.startPreview();
                }
                if (this.navigator != null) {
                    this.navigator.onPictureSaved(absolutePath);
                }
            } catch (Exception e) {
                onSaveFailed(file);
                LogUtils2.log(TAG, "\u62cd\u7167\u5931\u8d25,msg:" + e.getMessage());
                ErrorReporter.report(TAG, "save picture error", Log.getStackTraceString(e));
            }
        } else {
            PictureSaveChecker pictureSaveChecker = this.saveChecker;
            if (PatchProxy.isSupport(new Object[]{file}, pictureSaveChecker, PictureSaveChecker.changeQuickRedirect, false, "da11ee4b39ad3c8bd9b29b9536337b0c", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{file}, pictureSaveChecker, PictureSaveChecker.changeQuickRedirect, false, "da11ee4b39ad3c8bd9b29b9536337b0c");
                return;
            }
            int count = pictureSaveChecker.checkCount + 1;
            pictureSaveChecker.checkCount = count;
            if (count > 15) {
                pictureSaveChecker.checkCount = 0;
                onSaveFailed(file);
                return;
            }
            // Retries scheduled here run checkSavedFile through SaveRetryTask, not this method,
            // and share the same counter.
            pictureSaveChecker.handler.postDelayed(new SaveRetryTask(file), 1000L);
            LogUtils2.logObject(TAG, "check picture saved times:" + pictureSaveChecker.checkCount);
        }
    }

    /**
     * Informs the user, logs the path and restarts the preview. No file is deleted here.
     */
    public final void onSaveFailed(File file) {
        if (PatchProxy.isSupport(new Object[]{file}, this, changeQuickRedirect, false, "cdbdbea9503f07ac6edcc28c77a10447", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{file}, this, changeQuickRedirect, false, "cdbdbea9503f07ac6edcc28c77a10447");
            return;
        }
        ToastUtils.show(getActivity(), R.string.take_picture_error_retry, true);
        LogUtils2.log(TAG, "\u56fe\u7247\u4fdd\u5b58\u5931\u8d25, filePath:" + file.getAbsolutePath());
        // restartPreview catches any startPreview exception, so this failure path does not throw
        // on the camera's account.
        restartPreview();
    }

    /**
     * Restarts the preview if a camera is held. Any exception from startPreview is logged and
     * dropped, so the error paths that call this stay quiet.
     */
    private void restartPreview() {
        try {
            if (this.camera != null) {
                this.camera.startPreview();
            }
        } catch (Exception e) {
            LogUtils2.log(TAG, "restart preview error, msg:" + e.getMessage());
        }
    }

    /**
     * Restarts the preview, which the camera stopped after the capture, and passes the saved path
     * to the host. With no navigator the path is not delivered.
     */
    public final void onPictureReady(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "ea0061ee6c4cf9f952a8b84bae5136ca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "ea0061ee6c4cf9f952a8b84bae5136ca");
            return;
        }
        if (this.camera != null) {
            this.camera.startPreview();
        }
        if (this.navigator != null) {
            this.navigator.onPictureSaved(str);
        }
    }

    /**
     * Holds the retry counter and the Handler used for polling. One instance is created per
     * fragment, so all pictures share a single counter.
     */
    final class PictureSaveChecker {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Matches the literal 15 used by the polling branches; a count above it ends the polling
         * with a failure.
         */
        public static final int MAX_CHECK_TIMES = 15;
        int checkCount;
        /**
         * Created on the thread that builds the checker; every delayed SaveRetryTask is posted
         * through it.
         */
        public Handler handler;

        public PictureSaveChecker() {
            if (PatchProxy.isSupport(new Object[]{CameraFragment.this}, this, changeQuickRedirect, false, "15e76ab65945de0f744a7b2062d1a0d2", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{CameraFragment.this}, this, changeQuickRedirect, false, "15e76ab65945de0f744a7b2062d1a0d2");
                return;
            }
            this.handler = new Handler();
            this.checkCount = 0;
        }

        /**
         * Same counting as the else branches of checkSavedFile and verifySavedFile: increment,
         * reset and fail once past 15, otherwise retry after 1000 ms. It does not look at the file
         * itself, so callers invoke it only after a miss.
         */
        public final void checkPictureSaved(File file) {
            if (PatchProxy.isSupport(new Object[]{file}, this, changeQuickRedirect, false, "da11ee4b39ad3c8bd9b29b9536337b0c", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{file}, this, changeQuickRedirect, false, "da11ee4b39ad3c8bd9b29b9536337b0c");
                return;
            }
            int count = this.checkCount + 1;
            this.checkCount = count;
            if (count > 15) {
                this.checkCount = 0;
                CameraFragment.this.onSaveFailed(file);
                return;
            }
            this.handler.postDelayed(new SaveRetryTask(file), 1000L);
            LogUtils2.logObject(TAG, "check picture saved times:" + this.checkCount);
        }
    }
}
