package com.meituan.qcs.android.camera;

import com.meituan.qcs.r.android.cameradegrade.IDCardBackupCameraFragment;

/**
 * The camera screen's capture page for the ID card's face side; it takes pictures the way the
 * app's backup ID-card page does.
 */
public class IDCardTakePhotoFragment extends IDCardBackupCameraFragment {
}
