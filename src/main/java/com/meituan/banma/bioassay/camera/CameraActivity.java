/*
 * Hosts the camera flow in a single full-screen activity: onCreate sets up a black window that
 * keeps the screen on and places the camera fragment into the fragment container. Later,
 * showPreview stacks a preview fragment for a given picture path on top of it. As the
 * CameraNavigator, the activity receives calls from its fragments, and onBack pops that stack
 * through the normal back handling, so the camera fragment shows again. Every method except
 * getLayoutId and onPictureSelected first asks PatchProxy whether to dispatch the call elsewhere
 * and, if so, skips its own body.
 */
package com.meituan.banma.bioassay.camera;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.banma.bioassay.R;
import com.meituan.banma.bioassay.camera.util.ColorUtils;
import com.meituan.banma.bioassay.ui.BaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 相机的fragment容器
 */

public class CameraActivity extends BaseActivity implements CameraNavigator {
    /**
     * Static, so one value is shared by all instances; it is passed to PatchProxy.isSupport at the
     * top of each patched method.
     */
    public static ChangeQuickRedirect changeQuickRedirect3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports support, the arguments are dispatched through it and nothing
        // below runs, including super.onCreate and the fragment setup.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect3, false, "d61e66cb2dd9355b14903404efbce5b0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect3, false, "d61e66cb2dd9355b14903404efbce5b0");
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before the fragment transaction, because it supplies the
        // fragment_container view that the fragment is placed into.
        setContentView(getLayoutId());
        //沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // setStatusBarColor and setNavigationBarColor exist only from API 21, hence the outer
            // version check; ColorUtils derives the status bar colour from black.
            window.setStatusBarColor(ColorUtils.getStatusBarColor(Color.BLACK));
            window.setNavigationBarColor(Color.BLACK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View decorView = window.getDecorView();
                // The light-status-bar flag exists from API 23; it is ORed into the current flags
                // so that flags already set are kept.
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        //全屏并保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // On recreation the fragment manager restores the existing fragments from saved state, so
        // a camera fragment is added only on a first launch; adding it again would place a
        // duplicate in the container.
        if (savedInstanceState == null) {
            Fragment fragment = createContentFragment();
            // commitAllowingStateLoss lets the commit go ahead even after state has been saved, at
            // the cost of the transaction not being restored in that case.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment)
                    .commitAllowingStateLoss();
        }
    }

    public final int getLayoutId() {
        return R.layout.bio_activity_fragment_host;
    }

    /**
     * 相机界面
     */
    public Fragment createContentFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect3, false, "5adb33c4ad7b9b208819cd566d326931", 4611686018427387904L)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect3, false, "5adb33c4ad7b9b208819cd566d326931");
        }
        return new CameraFragment();
    }

    /**
     * 预览界面
     */
    public final Fragment createPreviewFragment(String picturePath) {
        if (PatchProxy.isSupport(new Object[]{picturePath}, this, changeQuickRedirect3, false, "5acfac60c99ddf79675bbe67334c1d33", 4611686018427387904L)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[]{picturePath}, this, changeQuickRedirect3, false, "5acfac60c99ddf79675bbe67334c1d33");
        }
        return CameraPreviewFragment.newInstance(picturePath);
    }

    @Override
    final public void showPreview(String picturePath) {
        if (PatchProxy.isSupport(new Object[]{picturePath}, this, changeQuickRedirect3, false, "c2398995a24171e5420f165fe226cd85", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{picturePath}, this, changeQuickRedirect3, false, "c2398995a24171e5420f165fe226cd85");
            return;
        }
        Fragment previewFragment = createPreviewFragment(picturePath);
        // add keeps the camera fragment underneath instead of replacing it, and addToBackStack
        // lets a back press or onBack pop the preview and reveal the camera again.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, previewFragment)
                .addToBackStack("PreviewFragment").commitAllowingStateLoss();
    }

    @Override
    final public void onBack() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect3, false, "6c04cfc4e0a4f89a9fcefe734525e91c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect3, false, "6c04cfc4e0a4f89a9fcefe734525e91c");
        } else {
            // The activity's back handling pops the preview entry when one is on the back stack;
            // otherwise it finishes the activity.
            onBackPressed();
        }
    }

    /**
     * Required by CameraNavigator; this activity ignores the selected path.
     */
    @Override
    public final void onPictureSelected(String filePath) {
    }
}
