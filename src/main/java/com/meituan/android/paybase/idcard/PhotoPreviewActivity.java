/*
 * A full-screen pager that previews a list of photo paths and lets the user pick the one on the
 * current page. startForResult packs the paths, the current selection, the start page and
 * maxSelectNum into the intent. onCreate reads them back, wires up PhotoPreviewAdapter and starts
 * with the controls shown. Tapping a photo flips chromeHidden and hides or shows the controls. The
 * use button adds the current path and finishes with RESULT_OK, while the back key and the toolbar
 * arrow both end in finishWithResult with RESULT_CANCELED; in either case the selection list is
 * returned.
 */
package com.meituan.android.paybase.idcard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.idcard.adapter.PhotoPreviewAdapter;
import com.meituan.android.paybase.idcard.utils.AnalyseParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.RobustBitConfig;

import java.util.ArrayList;

public class PhotoPreviewActivity extends PayBaseActivity implements View.OnClickListener {

    /**
     * This is the Robust patch hook. At the start of each method, PatchProxy is asked whether a
     * replacement exists, and if one does, the call is forwarded and the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * True while the title and bottom controls are hidden. It starts false, which matches the
     * showControls call at the end of onCreate.
     */
    private boolean chromeHidden;

    private ViewPager viewPager;
    private TextView useButton;
    private View titleLayout;
    private View bottomLayout;
    public View decorView;

    /**
     * The paths shown by the pager, one page per entry. The use button reads the entry at the
     * current page.
     */
    public ArrayList<String> photoPaths;
    /**
     * The paths chosen before this screen opened. This list is appended to and sent back as the
     * result under PHOTO_SELECTED_PATHS.
     */
    public ArrayList<String> selectedPaths;

    private PhotoPreviewAdapter adapter;

    /**
     * Above 1, the whole bottom bar is toggled together with the title; at 1 or less, only the use
     * button is toggled.
     */
    private int maxSelectNum;

    /**
     * 设置主题
     */
    @Override
    public final void applyOverlayTheme() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "158c3bbfdccb1269d528013847db6283", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "158c3bbfdccb1269d528013847db6283");
        } else {
            setTheme(R.style.NoActionBar_Overlay);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "278975c9e1345cae6f87433327399721", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "278975c9e1345cae6f87433327399721");
        } else {
            // The overlay theme is applied before the layout is inflated, so the views are created
            // with it.
            setTheme(R.style.NoActionBar_Overlay);
            setContentView(R.layout.paybase__ocr_activity_photo_preview);
            super.onCreate(savedInstanceState);
            setupToolbar();
            decorView = getWindow().getDecorView();
            titleLayout = findViewById(R.id.title_layout);
            bottomLayout = findViewById(R.id.bottom_layout);
            viewPager = (ViewPager) findViewById(R.id.view_pager);
            useButton = (TextView) findViewById(R.id.txt_use);
            // When extras are missing from the intent, the limit falls back to 9 and the start
            // page to 0. Null lists are replaced by empty ones, so the adapter, contains and add
            // never see null.
            maxSelectNum = getIntent().getIntExtra("MAX_SELECT_NUM", 9);
            photoPaths = getIntent().getStringArrayListExtra("PHOTO_PATHS");
            selectedPaths = getIntent().getStringArrayListExtra("PHOTO_SELECTED_PATHS");
            if (selectedPaths == null) {
                selectedPaths = new ArrayList<>();
            }
            if (photoPaths == null) {
                photoPaths = new ArrayList<>();
            }

            adapter = new PhotoPreviewAdapter(this, photoPaths);
            viewPager.setAdapter(adapter);
            adapter.onPhotoTapListener = new PhotoPreviewAdapter.OnPhotoTapListener() {

                @Override
                public void onItemTapped(int position) {
                    // tapping a photo toggles the title and bottom controls
                    if (chromeHidden) {
                        showControls();
                    } else {
                        hideControls();
                    }
                    chromeHidden = !chromeHidden;
                }
            };

            int position = getIntent().getIntExtra("POSITION", 0);
            viewPager.setCurrentItem(position);
            useButton.setOnClickListener(this);
            showControls();
        }
    }

    private void setupToolbar() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ba7e0bd7b370732adbab2e8953f8f4a5", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ba7e0bd7b370732adbab2e8953f8f4a5");
            return;
        }
        /* setup toolbar */
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        // Without a tool_bar view, nothing here runs and the screen has no support action bar.
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.paybase__ocr_base_icon_back);
            toolbar.setTitle("");
            TextView titleView = (TextView) findViewById(R.id.txt_title);
            titleView.setText("照片");
            toolbar.setBackgroundColor(Color.parseColor("#FFFFFF"));
            // 设置toolbar为actionbar
            setSupportActionBar(toolbar);
            // The navigation arrow routes through PhotoPreviewBackListener to onBackPressed, so it
            // returns the same cancelled result as the back key.
            toolbar.setNavigationOnClickListener(new PhotoPreviewBackListener(this));

            // This is read after setSupportActionBar, so it wraps the toolbar that was just
            // installed.
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                // 把返回左箭头的display开启
                supportActionBar.setDisplayHomeAsUpEnabled(true);
                // 显示toolbar上面的title文字吗?这里是false，会显示自己设置的title文字
                supportActionBar.setDisplayShowTitleEnabled(false);
            }
        }
    }

    private void showControls() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f32a8649c6a406b28e52a1f26df4a4c8", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f32a8649c6a406b28e52a1f26df4a4c8");
            return;
        }
        titleLayout.setVisibility(View.VISIBLE);
        // Example: opened with maxSelectNum 9, the whole bottom bar comes back; opened with 1,
        // only the use button is shown.
        if (maxSelectNum > 1) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            useButton.setVisibility(View.VISIBLE);
        }
    }

    private void hideControls() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b5704f6e71ce45b66a1e0134ad6509f1", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b5704f6e71ce45b66a1e0134ad6509f1");
            return;
        }
        // GONE rather than INVISIBLE, so the hidden views take no layout space while they are
        // hidden.
        titleLayout.setVisibility(View.GONE);
        if (maxSelectNum > 1) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            useButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b3dc99eeb9006fd3ab2c1044047c305b", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b3dc99eeb9006fd3ab2c1044047c305b");
            return;
        }

        if (view.getId() == R.id.txt_use) {
            // use it
            int position = viewPager.getCurrentItem();
            String path = photoPaths.get(position);
            // The current photo is appended only when it is not already selected.
            if (!selectedPaths.contains(path)) {
                // Example: with [a] selected, using a leaves [a], while using b gives [a, b].
                selectedPaths.add(path);
            }
            finishWithResult(Activity.RESULT_OK);
        }
    }

    private void finishWithResult(int resultCode) {
        Object[] objArr = {resultCode};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f7e7818d93b37a68c6e3069c86c0d7e2", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f7e7818d93b37a68c6e3069c86c0d7e2");
            return;
        }
        // The same event is logged for both result codes, so a back press is recorded as well.
        AnalyseUtils.trackEvent(getAnalyticsPage(), "点击选取照片", AnalyseParams.eventLabel, AnalyseParams.eventValue);
        Intent intent = new Intent();
        // On cancel, this is the selection as it was received, or an empty list when none was
        // passed in.
        intent.putStringArrayListExtra("PHOTO_SELECTED_PATHS", selectedPaths);
        setResult(resultCode, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9a2d14dbab61be686b796d2c03fcc017", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9a2d14dbab61be686b796d2c03fcc017");
            return;
        }
        // super.onBackPressed is not called, because finishWithResult sets the cancel result and
        // then calls finish itself.
        finishWithResult(Activity.RESULT_CANCELED);
    }

    public static void startForResult(Activity context, ArrayList<String> photoPaths, ArrayList<String> selectedPaths, int position, int maxSelectNum, int requestCode) {
        Object[] objArr = {context, photoPaths, selectedPaths, Integer.valueOf(position), Integer.valueOf(maxSelectNum), 11};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "29d1acf11b0e6c4f27d295a7485ada9e", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "29d1acf11b0e6c4f27d295a7485ada9e");
            return;
        }
        // The caller's onActivityResult receives the result under request code 11, the value
        // passed to startActivityForResult below, with the chosen paths in PHOTO_SELECTED_PATHS.
        Intent intent = new Intent(context, PhotoPreviewActivity.class);
        intent.putStringArrayListExtra("PHOTO_PATHS", photoPaths);
        intent.putStringArrayListExtra("PHOTO_SELECTED_PATHS", selectedPaths);
        intent.putExtra("MAX_SELECT_NUM", maxSelectNum);
        intent.putExtra("POSITION", position);
        context.startActivityForResult(intent, 11);
    }
}
