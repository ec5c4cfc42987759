/*
 * Runs the guide screen shown before ID-card capture. It is opened through an in-app deep link,
 * copies the link's bizId and needHandIdPhoto query values into static AnalyseParams fields, and
 * requests the user's authentication info with this activity as the RequestCallback. An
 * authenticated result enables the capture button and may put the user's name into the title. A
 * non-authenticated result or a request error finishes the screen with a "fail" result. A later
 * intent that carries a "result" extra is logged and passed back to the caller, and each path in
 * this class that closes the screen goes through finish, which clears the shared AnalyseParams
 * fields.
 */
package com.meituan.android.paybase.idcard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.config.PayConfig;
import com.meituan.android.paybase.idcard.bean.AuthenticationInfo;
import com.meituan.android.paybase.idcard.request.IdCardOcrRequestService;
import com.meituan.android.paybase.idcard.utils.AnalyseParams;
import com.meituan.android.paybase.net.NetManager;
import com.meituan.android.paybase.retrofit.RequestCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class IdCardOcrDemoActivity extends PayBaseActivity implements RequestCallback {
    /**
     * Request code handed to NetManager for the authentication request; the callbacks below take a
     * requestCode parameter that shadows this field, and they never check it.
     */
    private static final int requestCode = 1;
    /**
     * Passed to every PatchProxy guard in this class; whenever PatchProxy.isSupport returns true,
     * the call goes to PatchProxy.accessDispatch and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void launch(Activity activity, String bizId, String needHandIdPhoto) {
        if (PatchProxy.isSupport(new Object[]{activity, bizId, needHandIdPhoto}, null, changeQuickRedirect, true, "4b52a2b599b0f4b7329398e4295e03a5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, bizId, needHandIdPhoto}, null, changeQuickRedirect, true, "4b52a2b599b0f4b7329398e4295e03a5");
            return;
        }
        Uri.Builder builder = Uri.parse("meituanpayment://identify/idcard").buildUpon();
        builder.appendQueryParameter("bizId", bizId).appendQueryParameter("needHandIdPhoto", needHandIdPhoto);

        Intent intent = new Intent(Intent.ACTION_VIEW, builder.build());
        // CLEAR_TOP with SINGLE_TOP means that if an instance already exists in the task, the
        // activities above it are removed and that instance receives onNewIntent instead of a new
        // one being created.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Restricting the implicit ACTION_VIEW intent to the caller's own package keeps resolution
        // of the link inside this app.
        intent.setPackage(activity.getPackageName());

        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "1f7cb721502fef80ec1e8e05c50d6e7c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "1f7cb721502fef80ec1e8e05c50d6e7c");
            return;
        }
        // Runs before super.onCreate, so the static AnalyseParams are reset and filled before the
        // authentication request and the entry log below read bizId and needHandIdPhoto.
        loadIntentParams();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paybase__ocr_activity_id_card_demo);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("身份认证");
        }
        // Sets the default texts; onAuthInfoLoaded may later replace the title with one that
        // contains the user's name.
        showDemoText();
        ImageView img = findViewById(R.id.img_one);
        PayConfig.getInstance().getImageLoader().load(
                R.drawable.paybase__ocr_id_card_demo_one).config(Bitmap.Config.ARGB_8888).into(img);
        /** 请求实名认证信息 */
        NetManager.getInstance().create(IdCardOcrRequestService.class, this, requestCode).getAuthentication(AnalyseParams.bizId);
        // This activity handles the outcome of the request above in onAuthInfoLoaded and
        // onAuthError.
        AnalyseUtils.logEvent(getPageName(), "进入身份证示范页", AnalyseParams.bizId, AnalyseParams.needHandIdPhoto);
    }

    private void loadIntentParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "02df7adcf5890689be36ab10a7cb128b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "02df7adcf5890689be36ab10a7cb128b");
            return;
        }
        // All ten shared fields are cleared first so nothing left from an earlier use carries
        // over; with no URI data they all stay null.
        AnalyseParams.bizId = AnalyseParams.bizType = AnalyseParams.scene = AnalyseParams.eventLabel = null;
        AnalyseParams.needHandIdPhoto = AnalyseParams.sceneType = AnalyseParams.source = AnalyseParams.eventValue = null;
        AnalyseParams.userName = AnalyseParams.highlightText = null;
        Uri data = getIntent().getData();
        if (data != null) {
            String bizId = data.getQueryParameter("bizId");
            // A missing or empty bizId becomes "0", and that one value is written to bizId,
            // bizType, scene and eventLabel alike.
            AnalyseParams.bizId = AnalyseParams.bizType = AnalyseParams.scene = AnalyseParams.eventLabel = TextUtils.isEmpty(bizId) ? "0" : bizId;
            String needHandIdPhoto = data.getQueryParameter("needHandIdPhoto");
            // Same rule for needHandIdPhoto: empty or absent becomes "0", shared by
            // needHandIdPhoto, sceneType, source and eventValue.
            AnalyseParams.needHandIdPhoto = AnalyseParams.sceneType = AnalyseParams.source = AnalyseParams.eventValue = TextUtils.isEmpty(needHandIdPhoto) ? "0" : needHandIdPhoto;
        }
    }

    /**
     * Needs the layout to be set, which is why onCreate calls it after setContentView.
     */
    public final void showDemoText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "846a34a45ad67eb1c349e66e02921572", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "846a34a45ad67eb1c349e66e02921572");
            return;
        }
        final TextView demoTitle = findViewById(R.id.demo_title);
        final TextView demoDesc = findViewById(R.id.demo_desc);
        demoTitle.setText("拍摄身份证原件");
        demoDesc.setText("请保持照片中的边框完整，字迹清晰，亮度均匀");
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "69a35e56388d181d2f2dac34c6fac2e9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "69a35e56388d181d2f2dac34c6fac2e9");
            return;
        }
        // Replaces default back handling: it logs the cancel event, returns RESULT_CANCELED with
        // no data and finishes; super.onBackPressed is never called.
        AnalyseUtils.logBidEvent("b_yachudc1", getPageName(), "身份验证取消", AnalyseParams.bizId, AnalyseParams.needHandIdPhoto);
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public final void onAuthInfoLoaded(int requestCode, Object res) {
        if (PatchProxy.isSupport(new Object[]{requestCode, res}, this, changeQuickRedirect, false, "b9ca49ddd744719dcb54fe2f9d304d35", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, res}, this, changeQuickRedirect, false, "b9ca49ddd744719dcb54fe2f9d304d35");
            return;
        }
        // The cast expects the callback result to be an AuthenticationInfo; only a
        // getIsAuthenticated value of exactly 1 counts as authenticated, and any other value takes
        // the failure branch.
        AuthenticationInfo info = (AuthenticationInfo) res;
        /** 判断是否已实名认证 */
        if (info.getIsAuthenticated() == 1) {
            /** 允许开始拍摄 */
            findViewById(R.id.start_capture).setEnabled(true);
            // The click listener is attached only here, so the capture button gets one only once
            // authentication is confirmed.
            findViewById(R.id.start_capture).setOnClickListener(IdCardOcrDemoClickListener.create(this));

            if (info.getIdentityCardInfo() != null) {
                String userName = info.getIdentityCardInfo().getUserName();
                /** 拼接用户名*/
                if (!TextUtils.isEmpty(userName)) {
                    // Stored in the shared AnalyseParams fields, which finish clears again.
                    AnalyseParams.userName = AnalyseParams.highlightText = userName;
                    final TextView demoTitle = findViewById(R.id.demo_title);
                    final String titleAll = String.format("拍摄 %1$s 的身份证原件", userName);
                    final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(titleAll);
                    // Worked example: userName "AB" gives the title "拍摄 AB 的身份证原件", so indexOf
                    // returns 3, end is 5, and only those two characters are coloured; indexOf
                    // finds the first occurrence in the formatted title.
                    final int start = titleAll.indexOf(userName);
                    final int end = userName.length() + start;
                    final int color = Color.parseColor("#06C1AE");
                    final ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
                    // EXCLUSIVE_INCLUSIVE lets text inserted at the span's end take the highlight
                    // colour, while text inserted at its start does not.
                    spannableStringBuilder.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    demoTitle.setText(spannableStringBuilder);
                }
            }
        } else {
            // RESULT_OK is set at once, then reportAuthFailure is posted to the current thread's
            // Looper so it runs after this callback returns; it replaces the result with one
            // carrying result=fail and finishes.
            setResult(Activity.RESULT_OK);
            new Handler().post(this::reportAuthFailure);
        }
    }

    /**
     * Started with plain startActivity, so no onActivityResult comes back to this screen; the only
     * result handling here is in onNewIntent.
     */
    void onStartCaptureClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "19caeb496381901f91d86efcc6941e47", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "19caeb496381901f91d86efcc6941e47");
            return;
        }
        AnalyseUtils.logEvent(getPageName(), "点击开始拍摄", AnalyseParams.bizId, AnalyseParams.needHandIdPhoto);
        startActivity(new Intent(IdCardOcrDemoActivity.this, IdCardCaptureActivity.class));
    }

    private void reportAuthFailure() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f404c90f38c82d0c761140c725b37364", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f404c90f38c82d0c761140c725b37364");
            return;
        }
        // Unlike the other logs, the last argument is a fixed reason string rather than
        // needHandIdPhoto.
        AnalyseUtils.logBidEvent("b_li7hhcsq", getPageName(), "身份验证失败", AnalyseParams.bizId, "未实名");
        final Intent intent = new Intent();
        // The caller gets RESULT_OK with a "result" extra of "fail", the same extra key that
        // onNewIntent reads.
        intent.putExtra("result", "fail");
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public final void onAuthError(int requestCode, Exception ex) {
        if (PatchProxy.isSupport(new Object[]{requestCode, ex}, this, changeQuickRedirect, false, "93386b8f8559c9159db2bfdb6cf6b93f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, ex}, this, changeQuickRedirect, false, "93386b8f8559c9159db2bfdb6cf6b93f");
            return;
        }
        // Same deferred pattern as the non-authenticated branch of onAuthInfoLoaded: RESULT_OK
        // now, then the posted reportRealNameFailure sets result=fail and finishes.
        setResult(Activity.RESULT_OK);
        new Handler().post(this::reportRealNameFailure);
    }

    private void reportRealNameFailure() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f67e504bfd5ba8219234d674e9cbb0ea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f67e504bfd5ba8219234d674e9cbb0ea");
            return;
        }
        // Differs from reportAuthFailure only in the reason string passed as the last log
        // argument.
        AnalyseUtils.logBidEvent("b_li7hhcsq", getPageName(), "身份验证失败", AnalyseParams.bizId, "实名请求失败");
        final Intent intent = new Intent();
        intent.putExtra("result", "fail");
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * The step number is ignored; every started step shows the progress indicator and
     * onStepFinished hides it.
     */
    @Override
    public final void onStepStarted(int stareStep) {
        if (PatchProxy.isSupport(new Object[]{stareStep}, this, changeQuickRedirect, false, "68a7a3ba24dc3ff89ca4d500ed2a9d47", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{stareStep}, this, changeQuickRedirect, false, "68a7a3ba24dc3ff89ca4d500ed2a9d47");
            return;
        }
        showProgress();
    }

    @Override
    public final void onStepFinished(int step) {
        if (PatchProxy.isSupport(new Object[]{step}, this, changeQuickRedirect, false, "6367a613affa8c31caf794db88ed6426", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{step}, this, changeQuickRedirect, false, "6367a613affa8c31caf794db88ed6426");
            return;
        }
        hideProgress();
    }


    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, "f5e0656945dfde3e80e6eab7897183c4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, "f5e0656945dfde3e80e6eab7897183c4");
            return;
        }
        // Only an intent carrying a "result" extra ends this screen; any other new intent, such as
        // a repeat call to launch, leaves the screen and its AnalyseParams unchanged.
        super.onNewIntent(intent);
        /** 把收到的结果传给调用方 */
        if (null != intent.getExtras() && intent.getExtras().containsKey("result")) {
            final String result = intent.getStringExtra("result");
            // "cancel" gives RESULT_CANCELED and "success" gives RESULT_OK; any other value,
            // including a non-string extra that reads as null, is logged as a failure but still
            // returns RESULT_OK. In every case the received intent is passed back, so the caller
            // can read its extras.
            if ("cancel".equals(result)) {
                AnalyseUtils.logBidEvent("b_yachudc1", getPageName(), "身份验证取消", AnalyseParams.bizId, AnalyseParams.needHandIdPhoto);
                setResult(RESULT_CANCELED, intent);
            } else if ("success".equals(result)) {
                AnalyseUtils.logBidEvent("b_kx5y6qd5", getPageName(), "身份验证成功", AnalyseParams.bizId, AnalyseParams.needHandIdPhoto);
                setResult(RESULT_OK, intent);
            } else {
                AnalyseUtils.logBidEvent("b_li7hhcsq", getPageName(), "身份验证失败", AnalyseParams.bizId, AnalyseParams.needHandIdPhoto);
                setResult(RESULT_OK, intent);
            }

            finish();
        }
    }


    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b8f4cd0b3c81fe83b406872218937c65", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b8f4cd0b3c81fe83b406872218937c65");
            return;
        }
        // Pairs with the reset in loadIntentParams, so the static fields do not keep this screen's
        // values after it finishes.
        AnalyseParams.bizId = AnalyseParams.bizType = AnalyseParams.scene = AnalyseParams.eventLabel = null;
        AnalyseParams.needHandIdPhoto = AnalyseParams.sceneType = AnalyseParams.source = AnalyseParams.eventValue = null;
        AnalyseParams.userName = AnalyseParams.highlightText = null;
        // CleanOcrCacheService is started on every finish, including the cancel and failure paths.
        startService(new Intent(this, CleanOcrCacheService.class));
        super.finish();
    }

}
