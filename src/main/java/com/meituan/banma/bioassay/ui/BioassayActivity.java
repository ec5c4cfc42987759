/*
 * Camera activity that hosts a BioassayFragment and ties itself to the shared BioassayManager
 * singleton. onCreate registers this instance as the manager's callback, clears any session data
 * left from an earlier run and chooses a cache directory in the static StorageConfig; onDestroy
 * unregisters the callback. The launch intent's extras become the fragment's arguments unchanged,
 * and the key constants name those extras.
 */
package com.meituan.banma.bioassay.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.meituan.banma.bioassay.BioassayManager;
import com.meituan.banma.bioassay.bean.BioassayDetailBean;
import com.meituan.banma.bioassay.bean.BioassayDetectResult;
import com.meituan.banma.bioassay.camera.CameraActivity;
import com.meituan.banma.bioassay.utils.LogUtils2;
import com.meituan.banma.bioassay.utils.StorageConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class BioassayActivity extends CameraActivity implements BioassayManager.BioassayCallback {
    /**
     * Names of intent extras; the whole extras bundle is handed to the content fragment, so
     * options stored under these names travel with it.
     */
    public static final String ACTIONS_KEY = "bioassayActions";
    public static final String BEST_FRAME_ACTION_TYPE_KEY = "bestFrameActionType";
    public static final String GUIDE_IMG_RES_ID_KEY = "guide_img_res_id";
    public static final String RESULT_DEGRADE_KEY = "resultDegrade";
    public static final String TAKE_BEST_FRAME_ANY_WAY_KEY = "takeBestFrameAnyWay";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void onBestFrame(BioassayDetectResult bioassayDetectResult) {
    }

    @Override
    public final void onDetectResult(BioassayDetectResult bioassayDetectResult) {
    }

    @Override
    public final void onFrameSaved(File file) {
    }

    @Override
    public void onCreate(Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c88e02becdcb95759a536486c872e066", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c88e02becdcb95759a536486c872e066");
            return;
        }
        // super.onCreate runs first so the camera base is set up before this instance is
        // registered as the callback on the manager.
        super.onCreate(bundle);
        BioassayManager.getInstance().callback = this;
        // The manager is a singleton that outlives activities, so clearing sessionData here keeps
        // a previous session's data out of this one.
        BioassayManager.getInstance().sessionData = null;
        initCacheDir();
    }

    @Override
    public final Fragment createContentFragment() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "43157bec09c41d8b914cd32338a9217e", 4611686018427387904L)) {
            return (Fragment) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "43157bec09c41d8b914cd32338a9217e");
        }
        // getExtras returns null when the intent carries no extras; the fragment then gets null
        // arguments.
        Bundle extras = getIntent().getExtras();
        BioassayFragment bioassayFragment = new BioassayFragment();
        bioassayFragment.setArguments(extras);
        return bioassayFragment;
    }

    private void initCacheDir() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8150110f69cb4ed0e6616d4384f6eea8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8150110f69cb4ed0e6616d4384f6eea8");
            return;
        }
        // Prefer the external cache dir, falling back to the internal one.
        try {
            // getExternalCacheDir returns null when external storage is unavailable, and any
            // exception is only logged, so the check below still runs.
            File externalCacheDir = getExternalCacheDir();
            if (externalCacheDir != null) {
                StorageConfig.cacheDirPath = externalCacheDir.getAbsolutePath();
            }
        } catch (Exception e) {
            LogUtils2.logException(this.tag, e);
        }
        // cacheDirPath is static and survives across activity instances, so a path set by an
        // earlier run stays in place; the internal cache dir is used only while the path is still
        // null or empty.
        if (TextUtils.isEmpty(StorageConfig.cacheDirPath)) {
            StorageConfig.cacheDirPath = getCacheDir().getAbsolutePath();
        }
    }

    public final BioassayDetailBean getBioassayData() {
        return null;
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3b583269d6f4f2e71ccc37b00425b892", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3b583269d6f4f2e71ccc37b00425b892");
            return;
        }
        super.onDestroy();
        // The callback is cleared after super.onDestroy and unconditionally, so it becomes null
        // even if another instance registered in the meantime.
        BioassayManager.getInstance().callback = null;
    }
}
