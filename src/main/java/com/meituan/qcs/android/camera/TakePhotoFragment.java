package com.meituan.qcs.android.camera;

import com.meituan.qcs.r.android.cameradegrade.NormalBackupCameraFragment;

/**
 * The camera screen's capture page for all types but the ID card's face side: the preview with
 * the type's mask and tip; the taken JPEG goes to CameraActivity.savePicture. It takes pictures
 * the way the app's backup page does.
 */
public class TakePhotoFragment extends NormalBackupCameraFragment {
}
