/*
 * Shows the outcome of one face detection attempt and decides what the single action button does
 * next. start packs the caller's params into intent extras. onCreate inflates the layout, runs
 * readIntent to copy those extras into fields, then runs setupToolbar, which binds the views and
 * uses result, timesRest, timesAll and type to choose the image, text and button label. A click
 * goes through FaceDetectFinishActivity$1 to handleResultAction, which sends type 1 to
 * finishWithResult and type 2 to handleTempCheckResult. Those handlers may restart detection
 * through a router looked up by routerKey or open a web page, and they usually finish this
 * activity. Every method except the two type checks first hands the call to a patch redirect when
 * PatchProxy reports one is supported.
 */
package com.meituan.qcs.r.module.face.result;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.base.ToolbarConfig;
import com.meituan.qcs.r.module.face.api.FaceActivityRouter;
import com.meituan.qcs.r.module.face.api.IFaceFunctionProvider;
import com.meituan.qcs.r.module.knb.api.IWebViewService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FaceDetectFinishActivity extends BaseActivity {

    private static final String TAG = "FaceDetectFinishActivity";

    /**
     * Static patch hook shared by all instances: when PatchProxy.isSupport matches a method, that
     * method's own body is skipped and the call is dispatched to the patch instead.
     */
    public static ChangeQuickRedirect patchRedirect;
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAIL = 2;
    /**
     * Besides arriving in the extra, this value is assigned by setupToolbar when a failure arrives
     * with no attempts left, so later click handling no longer takes the retry path.
     */
    public static final int RESULT_FAIL_BY_TIMES = 3;

    // 默认最大人脸检测次数为3
    public static final int DEFAULT_TIMES_ALL = 3;
    /**
     * Fallback when the extra is absent, so a plain failure then shows the retry layout with a
     * warning about 2 remaining attempts.
     */
    public static final int DEFAULT_TIMES_REST = 2;

    public static final String EXTRA_RESULT = "extra_result";
    public static final String EXTRA_APPEAL_URL = "extra_appeal_url";
    public static final String EXTRA_TEMP_CHECK_URL = "extra_temp_check_url";
    public static final String EXTRA_TYPE = "extra_type";
    public static final String EXTRA_TIMES_ALL = "extra_times_all";
    public static final String EXTRA_TIMES_REST = "extra_times_rest";
    /**
     * Keys written by start and read back by readIntent; both must use the same constant for each
     * value.
     */
    public static final String EXTRA_ROUTER_KEY = "extra_activity_Router_key";

    /**
     * Holds one of the RESULT_ codes; setupToolbar may overwrite it, and the click handlers read
     * it afterwards.
     */
    private int result;
    private String appealUrl;
    private String tempCheckUrl;
    private int timesAll;
    private int timesRest;
    /**
     * Key passed to ServiceLocator.getServiceByKey to find the router that opens a new detection
     * page.
     */
    private String routerKey;

    //普通人脸检测(1) 或 突击临检(2)
    private int type;

    private ImageView resultImage;
    private TextView resultText;
    private ViewGroup issueWrapper;
    private TextView timesWarnText;
    private Button actionButton;

    public FaceDetectFinishActivity() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "744c0c115517d16279054580c5e4caf3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "744c0c115517d16279054580c5e4caf3");
            return;
        }
        // Defaults to a normal face check; readIntent overrides it unless the intent is null.
        type = 1;
    }

    /**
     * Static so the listener can call it with the activity it holds. A type other than 1 or 2
     * matches neither branch, so the click does nothing and the page stays open.
     */
    public static void handleResultAction(FaceDetectFinishActivity activity) {
        if (PatchProxy.isSupport(new Object[0], activity, patchRedirect, false, "2b95d54f33b578718e4af7d49d0c8ea1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], activity, patchRedirect, false, "2b95d54f33b578718e4af7d49d0c8ea1");
            return;
        }
        if (activity.isNormalFace()) {
            activity.finishWithResult();
        } else if (activity.isTempCheck()) {
            activity.handleTempCheckResult();
        }
    }

    public static void start(Activity activity, @NonNull FaceDetectParams params) {
        if (PatchProxy.isSupport(new Object[]{activity, params}, null, patchRedirect, true, "7a56c37e1e6ad01393908ac3aa355a94", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, params}, null, patchRedirect, true, "7a56c37e1e6ad01393908ac3aa355a94");
            return;
        }
        // Each params field is stored under its extra key; readIntent reads the same keys into the
        // matching fields.
        Intent intent = new Intent(activity, FaceDetectFinishActivity.class);
        intent.putExtra(EXTRA_RESULT, params.resultStatus);
        intent.putExtra(EXTRA_APPEAL_URL, params.resultMessage);
        intent.putExtra(EXTRA_TIMES_ALL, params.passType);
        intent.putExtra(EXTRA_TIMES_REST, params.faceMode);
        intent.putExtra(EXTRA_TYPE, params.registerType);
        intent.putExtra(EXTRA_TEMP_CHECK_URL, params.detail);
        intent.putExtra(EXTRA_ROUTER_KEY, params.bestFrameUrl);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "c6c36d0ee4e8ba48cd91b6ec0e38079f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "c6c36d0ee4e8ba48cd91b6ec0e38079f");
            return;
        }
        // readIntent must run before setupToolbar, because setupToolbar branches on the fields
        // that readIntent fills.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.face_activity_detect_finish);
        readIntent();
        setupToolbar();
    }

    @Override
    public final void configureToolbar(ToolbarConfig toolbarConfig) {
        if (PatchProxy.isSupport(new Object[]{toolbarConfig}, this, patchRedirect, false, "3d03ac5329aaff2ed744d9023516d58f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{toolbarConfig}, this, patchRedirect, false, "3d03ac5329aaff2ed744d9023516d58f");
            return;
        }
        super.configureToolbar(toolbarConfig);
        // Turns the toolbar on and gives it the detection-finished title.
        toolbarConfig.setEnabled(true).setTitle(R.string.face_detect_finish_title);
    }

    /**
     * 绑定视图并展示检测结果
     */
    private void setupToolbar() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "afd8aa5cccb4fdaa70e7a1ba36b086ad", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "afd8aa5cccb4fdaa70e7a1ba36b086ad");
            return;
        }
        resultImage = (ImageView) findViewById(R.id.iv_face_detect_result);
        resultText = (TextView) findViewById(R.id.tv_face_detect_result);
        issueWrapper = (ViewGroup) findViewById(R.id.face_detect_issue_wrapper);
        actionButton = (Button) findViewById(R.id.btn_face_detect_result);
        timesWarnText = (TextView) findViewById(R.id.tv_face_detect_times_warn);

        // Trace: result 2 with timesRest 0 shows the fail-by-times layout and rewrites result to
        // 3. With type 1, a click then opens appealUrl instead of a new detection page.
        if (result == RESULT_SUCCESS) {
            resultImage.setImageResource(R.drawable.face_img_detect_success);
            resultText.setText(R.string.face_detect_result_success);
            issueWrapper.setVisibility(View.GONE);
            if (isNormalFace()) {
                Logger.log(TAG, "普通人脸检测");
                Sniffer.getInstance().reportNormal("qcs_r", "face_check_process", "普通人脸检测");
                actionButton.setText(R.string.face_detect_result_button_success);
            } else {
                Logger.log(TAG, "突击临检");
                Sniffer.getInstance().reportNormal("qcs_r", "face_check_process", "突击临检");
                actionButton.setText(R.string.face_detect_result_button_success_temp);
            }
        } else if(result == RESULT_FAIL) {
            if (timesRest == 0) {
                showFailByTimes();
                Logger.log(TAG, "剩余次数为0");
                Sniffer.getInstance().reportAbnormal("qcs_r", "face_check_process", "剩余次数为0");
                result = RESULT_FAIL_BY_TIMES;
            } else {
                Logger.log(TAG, "重新识别");
                Sniffer.getInstance().reportNormal("qcs_r", "face_check_process", "重新识别");
                resultImage.setImageResource(R.drawable.face_img_detect_fail);
                resultText.setText(R.string.face_detect_result_fail);
                issueWrapper.setVisibility(View.VISIBLE);
                actionButton.setText(R.string.face_detect_result_button_redetect);
                // Only a positive remaining count shows the warning line; zero or negative hides
                // it.
                timesWarnText.setVisibility(timesRest <= 0 ? View.GONE : View.VISIBLE);
                timesWarnText.setText(buildTimesWarnText());
            }
        } else {
            showFailByTimes();
            Logger.log(TAG, "识别失败");
            Sniffer.getInstance().reportAbnormal("qcs_r", "face_check_process", "识别失败");
        }
        // Attached after every branch, so each result uses the same click path; what the click
        // does depends on result and type at click time.
        actionButton.setOnClickListener(new FaceDetectFinishActivity$1(this));
    }

    private void finishWithResult() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "bfe5df1d1b004902dc011225609dbe21", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "bfe5df1d1b004902dc011225609dbe21");
            return;
        }
        // Success just closes the page. Failure starts a new detection through the router, then
        // closes. Any other code, including 3, opens appealUrl in a web page, then closes.
        if (result == RESULT_SUCCESS) {
            finish();
        } else if (result == RESULT_FAIL) {
            openFaceRouter();
            finish();
        } else {
            openWebView(this, appealUrl);
            finish();
        }
    }

    private void handleTempCheckResult() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6c1c1dd4e00839229f363e4d93bde553", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6c1c1dd4e00839229f363e4d93bde553");
            return;
        }
        // On success, a non-empty tempCheckUrl opens that page and leaves this activity open; a
        // null or empty URL just finishes. A fail reopens detection before finishing, and any
        // other result only finishes.
        if (result == RESULT_SUCCESS) {
            if (!TextUtils.isEmpty(tempCheckUrl)) {
                openWebView(this, tempCheckUrl);
            } else {
                finish();
            }
        } else {
            if (result == RESULT_FAIL) {
                openFaceRouter();
            }
            finish();
        }
    }

    /**
     * 打开另一个人脸检测页面
     */
    private void openFaceRouter() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b510fc658203a9a62f2471eb320fd3ce", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b510fc658203a9a62f2471eb320fd3ce");
            return;
        }
        // If no router is registered under routerKey, nothing is opened, but the callers still
        // finish the activity.
        FaceActivityRouter router = ServiceLocator.getServiceByKey(FaceActivityRouter.class, routerKey);
        if (router != null) {
            router.start(this);
        }
    }

    /**
     * 打开web页面
     */
    public final void openWebView(Activity activity, String url) {
        if (PatchProxy.isSupport(new Object[]{activity, url}, this, patchRedirect, false, "63e38978b5e8ee44194f85ff9c9841d7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, url}, this, patchRedirect, false, "63e38978b5e8ee44194f85ff9c9841d7");
            return;
        }
        // Both services are looked up on each call. The page address is the provider's prefix
        // followed by url; if either service is missing, nothing opens and only a log line is
        // written.
        IWebViewService webService = ServiceLocator.getService(IWebViewService.class);
        IFaceFunctionProvider functionProvider = ServiceLocator.getService(IFaceFunctionProvider.class);
        if (webService != null && functionProvider != null) {
            webService.openUrl(activity, functionProvider.getUrlPrefix() + url);
        } else {
            Logger.log(TAG, "jump to web view failed " + url);
        }
    }

    /**
     * Both checks compare type exactly, so a value other than 1 or 2 satisfies neither.
     */
    private boolean isNormalFace() {
        return type == 1;
    }

    private boolean isTempCheck() {
        return type == 2;
    }

    /**
     * 达到最大次数认证失败
     */
    private void showFailByTimes() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "bf741aeed4b79c40f518dac562f291db", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "bf741aeed4b79c40f518dac562f291db");
            return;
        }
        // Used both for a failure with timesRest 0 and for any result that is neither success nor
        // fail. The button label depends on the check type.
        resultImage.setImageResource(R.drawable.face_img_detect_fail_by_times);
        resultText.setText(R.string.face_detect_result_fail_by_times);
        if (isNormalFace()) {
            actionButton.setText(R.string.face_detect_result_button_fail);
        } else {
            actionButton.setText(R.string.face_detect_result_button_fail_temp);
        }
        issueWrapper.setVisibility(View.GONE);
        // The total-failed message is shown only when timesAll is positive. For example, timesAll
        // 3 formats the string with 3; with timesAll 0 the line is hidden.
        if (timesAll > 0) {
            timesWarnText.setVisibility(View.VISIBLE);
            timesWarnText.setText(buildTimesAllFailedText());
        } else {
            timesWarnText.setVisibility(View.GONE);
        }
    }

    private SpannableString buildTimesWarnText() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "7e0617001a1c2f6f73432210479fbc9b", 4611686018427387904L)) {
            return (SpannableString) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "7e0617001a1c2f6f73432210479fbc9b");
        }
        // The remaining count is formatted into the resource string, for example timesRest 2. The
        // orange colour and bold style then cover only the single character from index 3 up to 4
        // of the result.
        String timesWarnTextString = getString(R.string.face_detect_times_warn, timesRest);
        SpannableString timesWarnSpan = new SpannableString(timesWarnTextString);
        timesWarnSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.faceDetectTextOrange)), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        timesWarnSpan.setSpan(new StyleSpan(Typeface.BOLD), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return timesWarnSpan;
    }

    private String buildTimesAllFailedText() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e2844c589d4c93425583e2d8b63bdb54", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e2844c589d4c93425583e2d8b63bdb54");
        }
        // Formats the all-attempts-failed resource with timesAll.
        return getString(R.string.face_detect_times_all_failed, timesAll);
    }

    private void readIntent() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "069ae75c7c7b9307efb56fbbf3b4c506", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "069ae75c7c7b9307efb56fbbf3b4c506");
            return;
        }
        Intent intent = getIntent();
        // With no intent, the fields keep their initial values: type 1, result 0, counts 0 and
        // null strings.
        if (intent == null) return;
        // Missing extras fall back as follows: result to success, timesAll to 3, timesRest to 2
        // and type to 1. The three string fields stay null when their extras are absent.
        result = intent.getIntExtra(EXTRA_RESULT, RESULT_SUCCESS);
        appealUrl = intent.getStringExtra(EXTRA_APPEAL_URL);
        timesAll = intent.getIntExtra(EXTRA_TIMES_ALL, DEFAULT_TIMES_ALL);
        timesRest = intent.getIntExtra(EXTRA_TIMES_REST, DEFAULT_TIMES_REST);
        type = intent.getIntExtra(EXTRA_TYPE, 1);
        tempCheckUrl = intent.getStringExtra(EXTRA_TEMP_CHECK_URL);
        routerKey = intent.getStringExtra(EXTRA_ROUTER_KEY);
    }

}
