/*
 * Shows the example screen for taking a photo of yourself holding your ID card: a coloured title,
 * a sample image and a button that opens PeopleCaptureActivity. start opens the screen, onCreate
 * builds the views and calls setupHintText, and back goes through a confirmation dialog whose
 * confirm button leads to onExitConfirmed, which returns to IdCardOcrDemoActivity with a cancel
 * result. Each method first asks PatchProxy whether changeQuickRedirect holds a replacement; if
 * so, the call is forwarded there and the body below it is skipped.
 */
package com.meituan.android.paybase.idcard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.common.dialog.DialogFactory;
import com.meituan.android.paybase.config.PayConfig;
import com.meituan.android.paybase.idcard.utils.AnalyseParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.RobustBitConfig;

public class PeopleOcrDemoActivity extends PayBaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static void start(Activity fromActivity) {
        Object[] objArr = new Object[]{fromActivity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "f319153545ab3f1462e4eacc67e19c3b", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "f319153545ab3f1462e4eacc67e19c3b");
            return;
        }
        Intent intent = new Intent(fromActivity, PeopleOcrDemoActivity.class);
        // With CLEAR_TOP plus SINGLE_TOP, if an instance already sits in the task, the activities
        // above it are finished and that instance gets the intent through onNewIntent instead of a
        // second copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        fromActivity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "37e03fc717584dd4bdd3596a70beb346", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "37e03fc717584dd4bdd3596a70beb346");
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before setupHintText and the findViewById calls below, which look
        // up views in it.
        setContentView(R.layout.paybase__ocr_activity_id_card_hands_hold);

        // The action bar can be absent under some themes, so the title is set only when one
        // exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("身份认证");
        }
        setupHintText();
        ImageView imageView = (ImageView) findViewById(R.id.img_one);
        findViewById(R.id.start_capture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is logged before navigating. The capture screen is pushed without
                // flags, so this example screen stays in the back stack beneath it.
                AnalyseUtils.trackEvent(getAnalyticsPage(), "点击开始拍照", AnalyseParams.eventLabel, AnalyseParams.eventValue);
                Intent intent = new Intent(PeopleOcrDemoActivity.this, PeopleCaptureActivity.class);
                startActivity(intent);
            }
        });

        // The sample image goes through the loader held by PayConfig and is decoded as ARGB_8888,
        // with full 32-bit colour per pixel.
        PayConfig.instance().imageLoader()
                .load(R.drawable.paybase__ocr_id_card_hands_hold)
                .config(Bitmap.Config.ARGB_8888)
                .into(imageView);
    }

    public final void setupHintText() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "173962d90ecd62aca9c858549ee750c6", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "173962d90ecd62aca9c858549ee750c6");
            return;
        }
        TextView demoTitle = (TextView) findViewById(R.id.demo_title);
        TextView demoDesc = (TextView) findViewById(R.id.demo_desc);
        final String titleMargin = AnalyseParams.highlightText;
        // highlight the inserted text inside the title
        String titleTxtTmp = String.format("拍摄 %1$s 手持身份证照片", titleMargin);
        SpannableStringBuilder titleStyle = new SpannableStringBuilder(titleTxtTmp);
        // indexOf returns the first occurrence, which is the inserted text unless that text also
        // appears in the leading "拍摄 ". The prefix is three characters long, so a four-character
        // highlight spans [3, 7). highlightText must not be null, because indexOf(null) throws.
        int startIndex = titleTxtTmp.indexOf(titleMargin);
        int endIndex = startIndex + titleMargin.length();
        int blueColor = Color.parseColor("#06C1AE");
        // EXCLUSIVE_INCLUSIVE means text later inserted right after the highlight also takes the
        // colour, while text inserted before it does not.
        titleStyle.setSpan(new ForegroundColorSpan(blueColor), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        demoTitle.setText(titleStyle);

        String descTxtTmp = "请按照示例图拍摄，保持身份证信息清晰可见";
        demoDesc.setText(descTxtTmp);
    }

    @Override
    public void onBackPressed() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f11fa477e9de901b5964ee9be3c1d202", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f11fa477e9de901b5964ee9be3c1d202");
            return;
        }
        // super.onBackPressed is not called, so back never closes this screen directly. The dialog
        // is built non-cancelable and ignores outside touches, so leaving goes through its
        // buttons.
        new DialogFactory.Builder(this).
                setMessage("现在离开需重新上传身份证正反面照片，确认要离开吗？").
                setNegativeButton("取消", null).
                setPositiveButton("确认", dialog -> onExitConfirmed(dialog)).
                setCancelable(false).
                setCanceledOnTouchOutside(false).build().show();
    }

    private void onExitConfirmed(Dialog dialog) {
        Object[] objArr = {dialog};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6a952b175e1c53089d559e3b966a50d8", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6a952b175e1c53089d559e3b966a50d8");
            return;
        }
        AnalyseUtils.trackEvent(getAnalyticsPage(), "点击返回确认退出", AnalyseParams.eventLabel, AnalyseParams.eventValue);
        // Goes back to IdCardOcrDemoActivity with result=cancel. When that activity is below this
        // one in the task, CLEAR_TOP and SINGLE_TOP reuse its instance and finish every activity
        // above it, this one included.
        Intent intent = new Intent(PeopleOcrDemoActivity.this, IdCardOcrDemoActivity.class);
        intent.putExtra("result", "cancel");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }
}
