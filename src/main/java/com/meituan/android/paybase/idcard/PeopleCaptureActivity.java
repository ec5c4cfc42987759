/*
 * A capture screen built on OcrCaptureActivity that sizes an outline image to the screen width and
 * darkens the area around it with a translucent mask. It hands each saved photo to
 * OcrCapturePreviewActivity. Back navigation opens PeopleOcrDemoActivity instead of closing the
 * screen.
 */
package com.meituan.android.paybase.idcard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.config.PayConfig;
import com.meituan.android.paybase.idcard.utils.AnalyseParams;
import com.meituan.android.paybase.utils.AnalyticsLogger;
import com.meituan.android.paybase.utils.DensityUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PeopleCaptureActivity extends OcrCaptureActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts this screen for a result under the caller's requestCode and passes path as the
     * "outputDir" extra; unlike the other methods, the body sits in the else branch of the
     * PatchProxy guard.
     */
    public static void launch(Activity activity, String path, int requestCode) {
        if (PatchProxy.isSupport(new Object[]{activity, path, requestCode}, null, changeQuickRedirect, true, "50d77cf6e8120b7b02512dd2a5cfb52e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, path, requestCode}, null, changeQuickRedirect, true, "50d77cf6e8120b7b02512dd2a5cfb52e");
        } else {
            Intent intent = new Intent(activity, PeopleCaptureActivity.class);
            intent.putExtra("outputDir", path);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "4f9c0ee0d75b3e40b204a1b3d2ba76b2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "4f9c0ee0d75b3e40b204a1b3d2ba76b2");
            return;
        }
        super.onCreate(savedInstanceState);
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the bounds are decoded, so outWidth and outHeight are filled without allocating
            // a bitmap.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(getResources(), R.drawable.paybase__ocr_bg_people, options);
            int width = getResources().getDisplayMetrics().widthPixels - DensityUtils.dip2px(this, 50.0F);
            float scale = options.outWidth / (float) width;
            // The height keeps the drawable's aspect ratio at the new width; for example, bounds
            // of 1000x600 on a 1080 px screen where 50 dp is 150 px give a width of 930, a scale
            // of about 1.075 and a height of 558.
            int heigh = (int) (options.outHeight / scale);
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) this.outlineImageView.getLayoutParams();
            p.width = width;
            p.height = heigh;
            this.outlineImageView.setLayoutParams(p);
            this.outlineImageView.setVisibility(View.VISIBLE);
            this.outlineImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            PayConfig.getInstance().getImageLoader().load(R.drawable.paybase__ocr_bg_people).into(this.outlineImageView);
        } catch (Exception ex) {
            AnalyticsLogger.logException(ex);
        }
        // ARGB colour with alpha 0x66, which is black at about 40% opacity.
        this.maskView.setBackgroundColor(Color.parseColor("#66000000"));
    }

    @Override
    public final void onPhotoSaved(final String path) {
        if (PatchProxy.isSupport(new Object[]{path}, this, changeQuickRedirect, false, "eac93818884a5c4fe77097eb53d96423", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{path}, this, changeQuickRedirect, false, "eac93818884a5c4fe77097eb53d96423");
            return;
        }
        // The saved path is passed to the preview screen both on its own and as a one-element
        // array.
        OcrCapturePreviewActivity.startPreviewForResult(this, 1, path, 2, new String[]{path});
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7f8e253bbfb133896bc0a54b2a80f34f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7f8e253bbfb133896bc0a54b2a80f34f");
            return;
        }
        // Does not call super.onBackPressed; after logging it only opens PeopleOcrDemoActivity.
        AnalyseUtils.logEvent(getPageName(), "点击返回", AnalyseParams.bizId, AnalyseParams.needHandIdPhoto);
        PeopleOcrDemoActivity.start((Activity) this);
    }

    /**
     * Empty: preview toggles need no handling on this screen.
     */
    @Override
    public final void onPreviewToggled(boolean toggled) {

    }

    /**
     * Empty: capture state changes are ignored here.
     */
    @Override
    public final void onCaptureStateChanged(int state) {

    }
}
