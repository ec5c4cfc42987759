/*
 * Chooses which camera screen a caller gets, based on the cameraFeature value read from
 * ConfigManager on every call. Features 0 and 1 map to the standard photo fragments and feature 2
 * maps to the backup fragments. Within each pair, the ID card face type selects the ID card
 * variant and any other type gets the normal one. Features 3 and above only log.
 */
package com.meituan.qcs.r.android.moduleconfig.camera;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.meituan.qcs.android.camera.CameraType;
import com.meituan.qcs.android.camera.ICameraConfig;
import com.meituan.qcs.android.camera.IDCardTakePhotoFragment;
import com.meituan.qcs.android.camera.TakePhotoFragment;
import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.android.cameradegrade.IDCardBackupCameraFragment;
import com.meituan.qcs.r.android.cameradegrade.NormalBackupCameraFragment;
import com.meituan.qcs.r.module.config.ConfigManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class QcsCameraConfigImpl implements ICameraConfig {
    /**
     * When PatchProxy reports support for a method with this redirect, each method below forwards
     * its arguments to it and returns that result instead of running its own body.
     */
    public static ChangeQuickRedirect changeRedirect;

    private static final String TAG = "QcsCameraConfigImpl";

    /**
     * 配置为系统相机或未知类型时返回null
     */
    @Override
    @NonNull
    public final Fragment getCameraFragment(int cameraType) {
        Object[] objArr = {Integer.valueOf(cameraType)};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "024342e90d3b5b69dbb719e3faf21bbd", 4611686018427387904L)) {
            return (Fragment) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "024342e90d3b5b69dbb719e3faf21bbd");
        }
        // Read fresh on each call, so a config update changes the next fragment returned. Example:
        // feature 2 with cameraType equal to IDCard_Face's value yields
        // IDCardBackupCameraFragment, while feature 2 with any other type yields
        // NormalBackupCameraFragment.
        int cameraFeature = ConfigManager.getInstance().getConfig().cameraFeature;
        Logger.log("QcsCameraConfigImpl", "getCameraFragmentByCameraType camereType:" + cameraType + ",cameraFeature:" + cameraFeature);
        CarrierLogger.log("QcsCameraConfigImpl", "getCameraFragmentByCameraType", "cameraType:" + cameraType + ",cameraFeature:" + cameraFeature);
        // Features 0 and 1 share one branch, so they give identical fragments here.
        if (cameraFeature == 0 || cameraFeature == 1) {
            if (cameraType == CameraType.IDCard_Face.getValue()) {
                return new IDCardTakePhotoFragment();
            }
            return new TakePhotoFragment();
        } else if (cameraFeature == 2) {
            if (cameraType == CameraType.IDCard_Face.getValue()) {
                return new IDCardBackupCameraFragment();
            }
            return new NormalBackupCameraFragment();
        } else if (cameraFeature == 3) {
            CarrierLogger.log("QcsCameraConfigImpl", "system_camera", "错误,不应该走到这");
            return null;
        } else {
            CarrierLogger.log("QcsCameraConfigImpl", "unknown_error", "错误,不应该走到这");
            return null;
        }
    }

    @Override
    public final int getCameraFeature() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "883f5ad8e089ddca379d06e4cdbd7908", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "883f5ad8e089ddca379d06e4cdbd7908")).intValue();
        }
        // Same source as getCameraFragment, so both agree when no config change happens between
        // the two calls.
        return ConfigManager.getInstance().getConfig().cameraFeature;
    }
}
