/*
 * Shows a picture from the camera flow, scaled to the size of its image view, with a retry button
 * that returns to the camera. newInstance stores the picture path in the arguments, and onAttach
 * captures the host as the CameraNavigator. onCreateView finds the views, and onViewCreated reads
 * the path and waits for the first pre-draw pass, when the image view has been measured, to decode
 * and show the bitmap. showScaledBitmap does the decoding and fills cachedBitmap, which
 * onDestroyView releases.
 */
package com.meituan.banma.bioassay.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.banma.bioassay.R;
import com.meituan.banma.bioassay.camera.util.PictureUtils;
import com.meituan.banma.bioassay.ui.BaseFragment;
import com.meituan.banma.bioassay.utils.LogUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 预览界面
 */

public class CameraPreviewFragment extends BaseFragment implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect4;
    public static final String TAG = "CameraPreviewFragment";
    /**
     * Argument key shared by newInstance, which writes the path, and onViewCreated, which reads it
     * back.
     */
    public static final String PICTURE_PATH_KEY = "picturePath";
    /**
     * Each instance holds its own bitmap. It is decoded once and reused until
     * onDestroyView recycles it and clears it.
     */
    private Bitmap cachedBitmap;

    /**
     * 预览图片imageView
     */
    protected ImageView previewImage;
    /**
     * 重试按钮
     */
    protected TextView retryButton;
    /**
     * 传递的图片路径
     */
    protected String picturePath;
    /**
     * 页面跳转接口
     */
    protected CameraNavigator navigator;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect4, false, "a4bdbb5ce2a09e339303df1c13b24e14", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect4, false, "a4bdbb5ce2a09e339303df1c13b24e14");
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        previewImage = (ImageView) view.findViewById(R.id.iv_preview);
        retryButton = (TextView) view.findViewById(R.id.btn_retry);
        // Both views report to onClick, which acts only on the retry and use-picture ids; a tap on
        // the preview image matches neither branch and does nothing.
        previewImage.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        return view;
    }

    public final int getLayoutId() {
        return R.layout.bio_fragment_camera_preview;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect4, false, "f74097da2bade69867e34a5cc0659e74", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect4, false, "f74097da2bade69867e34a5cc0659e74");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Without arguments no path is known, so no listener is added and no image is loaded.
        if (getArguments() != null) {
            String path = getArguments().getString(PICTURE_PATH_KEY);
            picturePath = path;
            //imageview没初始化完毕，获取不到大小，添加监听按时机加载图片
            previewImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final boolean onPreDraw() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b8e3e99af1179632ca0ad87cf298f354", 4611686018427387904L)) {
                        return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b8e3e99af1179632ca0ad87cf298f354");
                    }
                    // Runs on the first pre-draw, when getMeasuredWidth and getMeasuredHeight are
                    // no longer 0.
                    loadPreviewBitmap();
                    // Removing the listener after the first pass makes the load happen once per
                    // view; returning true lets that frame draw.
                    previewImage.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            });

        }
    }


    private void loadPreviewBitmap() {
        // Delegates to the static helper, passing this fragment, whose measured view size and
        // cached bitmap the helper reads and fills.
        showScaledBitmap(this);
    }

    public static CameraPreviewFragment newInstance(String picturePath) {
        if (PatchProxy.isSupport(new Object[]{picturePath}, null, changeQuickRedirect4, true, "90d669a79a3be8d345328d38ab6630f4", 4611686018427387904L)) {
            return (CameraPreviewFragment) PatchProxy.accessDispatch(new Object[]{picturePath}, null, changeQuickRedirect4, true, "90d669a79a3be8d345328d38ab6630f4");
        }
        CameraPreviewFragment fragment = new CameraPreviewFragment();
        // The instance survives configuration changes of the host, so fields such as picturePath
        // stay set; onAttach still reassigns navigator for each new host.
        fragment.setRetainInstance(true);
        Bundle arguments = new Bundle();
        arguments.putString(PICTURE_PATH_KEY, picturePath);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect4, false, "15e4c808871ffb5e66ca85c4ea8dbf55", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect4, false, "15e4c808871ffb5e66ca85c4ea8dbf55");
            return;
        }
        super.onAttach(context);
        // A host that is not a CameraNavigator leaves navigator unset, and onRetry then does
        // nothing.
        if (context instanceof CameraNavigator) {
            navigator = (CameraNavigator) context;
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect4, false, "69ca776def3246ae10142138e06ae415", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect4, false, "69ca776def3246ae10142138e06ae415");
            return;
        }
        if (v.getId() == R.id.btn_retry) {
            onRetry();
        } else if (v.getId() == R.id.btn_use_picture) {
            onUsePicture();
        }
    }

    public final void onRetry() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect4, false, "84ff6cc4ba4f93a00458e7e2bab251ad", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect4, false, "84ff6cc4ba4f93a00458e7e2bab251ad");
            return;
        }
        if (navigator != null) {
            // In CameraActivity this goes to onBackPressed, which pops the back-stack entry for
            // this preview and shows the camera fragment again.
            navigator.onBack();
        }
    }

    /**
     * 使用当前图片，暂无处理
     */
    public final void onUsePicture() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect4, false, "512fcb19c2a7df25231ac13f7f43e24b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect4, false, "512fcb19c2a7df25231ac13f7f43e24b");
        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect4, false, "f755d521b55288b469f348905ff74734", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect4, false, "f755d521b55288b469f348905ff74734");
            return;
        }
        super.onDestroyView();
        // The null and isRecycled checks prevent a second recycle; clearing the field makes the
        // next showScaledBitmap decode again instead of showing a recycled bitmap. If recycle
        // throws, the error is only logged and the field keeps its reference.
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            try {
                cachedBitmap.recycle();
                cachedBitmap = null;
            } catch (Throwable e) {
                LogUtils2.log(TAG, "onDestroyView error, msg:" + e.getMessage());
            }
        }
    }

    public static void showScaledBitmap(CameraPreviewFragment fragment) {
        if (PatchProxy.isSupport(new Object[0], fragment, changeQuickRedirect4, false, "14a4a17df3861a58bfc3833b4df06704", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], fragment, changeQuickRedirect4, false, "14a4a17df3861a58bfc3833b4df06704");
            return;
        }
        // These measured sizes are the target passed to PictureUtils.getScaledBitmap; before
        // layout they would be 0, which is why this runs from the pre-draw listener.
        int destWidth = fragment.previewImage.getMeasuredWidth();
        int destHeight = fragment.previewImage.getMeasuredHeight();

        // Decodes only when nothing is cached, so a repeat call reuses the bitmap at the size it
        // was first decoded for, even if the view has since changed size.
        if (fragment.cachedBitmap == null) {
            String path = Uri.parse(fragment.picturePath).getPath();
            fragment.cachedBitmap = PictureUtils.getScaledBitmap(path, destWidth, destHeight);
        }
        fragment.previewImage.setImageBitmap(fragment.cachedBitmap);
    }
}
