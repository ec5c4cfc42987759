/*
 * Runs a full-screen fingerprint check and reports the outcome to the launching screen as an
 * activity result code. onCreate reads a VerifyFingerprintParam from the intent. Both onCreate and
 * onResume then start a new FingerprintController. Its callback passes success, retry, sensor
 * error and failure through static bridge methods to private handlers, which log to
 * AnalyticsLogger, set the result and finish. onPause clears the resumed flag and stops the
 * controller, and the success and sensor-error callbacks act only while that flag is set.
 */
package com.meituan.android.paybase.fingerprint;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.activity.BaseActivity;
import com.meituan.android.paybase.common.utils.anim.ShakeAnimator;
import com.meituan.android.paybase.fingerprint.bean.VerifyFingerprintParam;
import com.meituan.android.paybase.fingerprint.manager.FingerprintCallback;
import com.meituan.android.paybase.fingerprint.manager.FingerprintController;
import com.meituan.android.paybase.fingerprint.manager.FingerprintControllerFactory;
import com.meituan.android.paybase.fingerprint.soter.sotercore.external.SoterAuthResult;
import com.meituan.android.paybase.utils.AnalyticsLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class OfflineVerifyFingerprintActivity extends BaseActivity {
    /**
     * Read by each PatchProxy.isSupport check in this class; when it redirects a method, the call
     * goes to PatchProxy.accessDispatch and the body after the check is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Codes passed to setResult: 10 success with EXTRA_VERIFY_RESULT data, 12 cancel by button or
     * back key, 13 fingerprint mismatch, 17 when no param arrived, 18 when the controller cannot
     * start or reports a sensor error.
     */
    public static final int RESULT_SUCCESS = 10;
    public static final int RESULT_CANCEL = 12;// 用户主动取消返回码
    public static final int RESULT_FAIL = 13;// 指纹识别失败返回码
    public static final int RESULT_KEY_UPLOAD_FAIL = 17;// KEY上传失败回调
    public static final int RESULT_SENSOR_ERROR = 18;// SENSOR错误回调
    /**
     * EXTRA_PARAM is the key onCreate reads the request from; EXTRA_VERIFY_RESULT is the key of
     * the map returned with RESULT_SUCCESS.
     */
    public static final String EXTRA_PARAM = "param";
    public static final String EXTRA_VERIFY_RESULT = "verifyResult";

    private ImageView iconView;
    private TextView descView;
    /**
     * True only between onResume and onPause; the success and sensor-error callbacks check it, so
     * a callback arriving while paused does not finish the screen.
     */
    private boolean resumed;
    /**
     * Null until the first startAuth, then replaced by each later call, which is why callers test
     * for null before calling isSupported.
     */
    private FingerprintController fingerprintManager;
    private VerifyFingerprintParam param;
    /**
     * Created in the constructor and filled only by saveAuthResult, which sends the whole map back
     * as the success extra.
     */
    private HashMap<String, String> authResult;

    public OfflineVerifyFingerprintActivity() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3a9cb8cdb23d3a54a92c375e96afaef7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3a9cb8cdb23d3a54a92c375e96afaef7");
            return;
        }
        authResult = new HashMap<>();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "c034013758c3be96b25b16b8b7bacc05", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "c034013758c3be96b25b16b8b7bacc05");
            return;
        }
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.paybase__verify_fingerprint_activity);
        if (this.getIntent() != null) {
            // If there is no intent, param stays null and this check is skipped.
            this.param = (VerifyFingerprintParam) this.getIntent().getSerializableExtra(OfflineVerifyFingerprintActivity.EXTRA_PARAM);
            // Without a request the screen ends at once with RESULT_KEY_UPLOAD_FAIL, before any
            // controller or view is set up.
            if (param == null) {
                this.onKeyUploadFail();
                return;
            }
        }
        // On first creation the field is still null, so the first operand is true and startAuth
        // runs without calling isSupported, which would dereference the null field.
        if (this.fingerprintManager == null || this.isSupported()) {
            //activity启动默认startAuth()
            boolean startAuth = startAuth();
            //startAuth()初始化失败时进行异常上报
            if (!startAuth) {
                // A failed start is logged as an init error and ends the screen with
                // RESULT_SENSOR_ERROR; onCreate still goes on to set up the window and views.
                AnalyticsLogger.log(this.getString(R.string.paybase__verify_fingerprint_page), this.getString(R.string.paybase__verify_fingerprint_init_error), param.getScene(), String.valueOf(param.getProcess()));
                this.onSensorError();
            }
        }
        this.getSupportActionBar().hide();
        this.getWindow().setBackgroundDrawableResource(R.color.paybase__toast_background_color);
        this.initViews();
        // The enter event is logged only on a fresh start, not when the activity is recreated from
        // saved state.
        if (savedInstanceState == null) {
            AnalyticsLogger.log(this.getString(R.string.paybase__verify_fingerprint_page), this.getString(R.string.paybase__verify_fingerprint_enter),param.getScene(), String.valueOf(param.getProcess()));
        }
    }

    /**
     * Overrides layout text only with non-empty param values; the tip line is hidden when no tip
     * is given. descView is kept in a field because showTryAgain rewrites it later.
     */
    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "283bd6bb633e75fe636c12b62aec3626", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "283bd6bb633e75fe636c12b62aec3626");
            return;
        }
        this.iconView = (ImageView) this.findViewById(R.id.fingerprint_pay_icon);
        this.descView = (TextView) this.findViewById(R.id.fingerprint_pay_desc);
        final TextView tipView = (TextView) this.findViewById(R.id.fingerprint_pay_tip);
        final View cancel = this.findViewById(R.id.cancel);
        cancel.setOnClickListener(this::onCancel);
        if (param != null) {
            final TextView titleView = (TextView) this.findViewById(R.id.title);
            if (!TextUtils.isEmpty(param.getTitle())) {
                titleView.setText(param.getTitle());
            }
            if (!TextUtils.isEmpty(param.getSubTip())) {
                descView.setText(param.getSubTip());
            }
            if (!TextUtils.isEmpty(param.getTip())) {
                tipView.setText(param.getTip());
                tipView.setVisibility(View.VISIBLE);
            } else {
                tipView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns true only when the factory produced a controller and its start() returned true; on
     * false, callers log an init error and finish with RESULT_SENSOR_ERROR.
     */
    @SuppressLint("NewApi")
    private boolean startAuth() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b3c5495ff7b89eb4b607521ea4da0c1d", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b3c5495ff7b89eb4b607521ea4da0c1d");
        }
        // Each call builds a new controller and replaces the field. pauseAuth stops only the
        // controller held at that moment, so the current one is stopped before it is replaced.
        pauseAuth();
        // The factory gets the callback plus the request's process and scene, so param must be
        // non-null here.
        fingerprintManager = FingerprintControllerFactory.create(new FingerprintCallback() {
            public ChangeQuickRedirect patchRedirect;

            @Override
            public final void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                if (PatchProxy.isSupport(new Object[]{result}, this, patchRedirect, false, "15d00e4e05245945a650de8e2bba2f2e", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{result}, this, patchRedirect, false, "15d00e4e05245945a650de8e2bba2f2e");
                    return;
                }
                // Success counts only while resumed, and passes no SoterAuthResult, so the
                // returned map never carries auth_json keys.
                if (OfflineVerifyFingerprintActivity.isActivityResumed(OfflineVerifyFingerprintActivity.this)) {
                    OfflineVerifyFingerprintActivity.onVerifySuccess(OfflineVerifyFingerprintActivity.this, null);
                }
            }

            @Override
            public final void onRetryRequired() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "15d7d8e436bcb259ae47bf02669e193d", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "15d7d8e436bcb259ae47bf02669e193d");
                    return;
                }
                // The retry hint is not gated on the resumed flag; the screen stays open for
                // another attempt.
                showTryAgainHint(OfflineVerifyFingerprintActivity.this);
            }

            @Override
            public final void onSensorError() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2aae8e86cd92369e77cd0282dabd3aa7", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2aae8e86cd92369e77cd0282dabd3aa7");
                    return;
                }
                // 仅在页面处于前台时处理
                if (OfflineVerifyFingerprintActivity.isActivityResumed(OfflineVerifyFingerprintActivity.this)) {
                    // The screen is finished first, then the sensor error is logged with the scene
                    // and process read through getParam.
                    OfflineVerifyFingerprintActivity.triggerSensorError(OfflineVerifyFingerprintActivity.this);
                    AnalyticsLogger.log(OfflineVerifyFingerprintActivity.this.getString(R.string.paybase__verify_fingerprint_page), OfflineVerifyFingerprintActivity.this.getString(R.string.paybase__verify_fingerprint_sensor_error), getParam(OfflineVerifyFingerprintActivity.this).getScene(), String.valueOf(getParam(OfflineVerifyFingerprintActivity.this).getProcess()));
                }
            }

            @Override
            public final void onVerifyFailed() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "cfc408cf543862168545a2c053901721", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "cfc408cf543862168545a2c053901721");
                    return;
                }
                // Unlike success and sensor error, a failed match ends the screen with RESULT_FAIL
                // whether or not it is resumed.
                OfflineVerifyFingerprintActivity.onFingerprintFail(OfflineVerifyFingerprintActivity.this);
            }
        },param.getProcess(),param.getScene());
        return null != fingerprintManager && fingerprintManager.start();
    }

    public static boolean isActivityResumed(OfflineVerifyFingerprintActivity offlineVerifyFingerprintActivity) {
        return offlineVerifyFingerprintActivity.resumed;
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e2325680132eb0753c0c0ac1b9f9b6fb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e2325680132eb0753c0c0ac1b9f9b6fb");
            return;
        }
        // On first launch onCreate has already created a controller, so here isSupported decides;
        // startAuth then stops that controller and starts a new one. After a pause, the stopped
        // controller is replaced the same way.
        if (this.fingerprintManager == null || this.isSupported()) {
            //activity启动默认startAuth()
            boolean startAuth = this.startAuth();
            //startAuth()初始化失败时进行异常上报
            if (!startAuth) {
                AnalyticsLogger.log(this.getString(R.string.paybase__verify_fingerprint_page), this.getString(R.string.paybase__verify_fingerprint_init_error), param.getScene(), String.valueOf(param.getProcess()));
                this.onSensorError();
            }
        }
        // From here until onPause, success and sensor-error callbacks are acted on.
        resumed = true;
        super.onResume();
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "96be8ed0dbb8a064fc548ba6eb362b17", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "96be8ed0dbb8a064fc548ba6eb362b17");
            return;
        }
        // The flag is cleared before the controller stops, so callbacks that arrive while it is
        // stopping are ignored.
        this.resumed = false;
        this.pauseAuth();
        super.onPause();
    }

    //用户点击取消按钮触发
    private void onCancel(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "9900f4fd3e961f73caeffe14ca7f7c52", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "9900f4fd3e961f73caeffe14ca7f7c52");
            return;
        }
        this.cancelAuth();
    }

    /**
     * Logged under the same cancel label as the back key, but here the result carries an empty
     * Intent.
     */
    private void cancelAuth() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "44159eafe2509bf59f03217a9944cfb3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "44159eafe2509bf59f03217a9944cfb3");
            return;
        }
        AnalyticsLogger.log(this.getString(R.string.paybase__verify_fingerprint_page), this.getString(R.string.paybase__btn_cancel), param.getScene(), String.valueOf(param.getProcess()));
        this.setResult(OfflineVerifyFingerprintActivity.RESULT_CANCEL, new Intent());
        this.finish();
    }

    //指纹验证失败
    public static void onFingerprintFail(OfflineVerifyFingerprintActivity offlineVerifyFingerprintActivity) {
        if (PatchProxy.isSupport(new Object[0], offlineVerifyFingerprintActivity, patchRedirect, false, "a522b918e403b73e0b4073de6076a574", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], offlineVerifyFingerprintActivity, patchRedirect, false, "a522b918e403b73e0b4073de6076a574");
            return;
        }
        offlineVerifyFingerprintActivity.failAuth();
    }

    // 指纹错误
    private void failAuth() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a522b918e403b73e0b4073de6076a574", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a522b918e403b73e0b4073de6076a574");
            return;
        }
        // Fails with RESULT_FAIL and an empty Intent, logging under a literal event name instead
        // of a string resource.
        AnalyticsLogger.log(this.getString(R.string.paybase__verify_fingerprint_page), "fingerprintVerifyFail", param.getScene(), String.valueOf(param.getProcess()));
        this.setResult(OfflineVerifyFingerprintActivity.RESULT_FAIL, new Intent());
        this.finish();
    }

    //指纹认证成功
    public static void onVerifySuccess(OfflineVerifyFingerprintActivity offlineVerifyFingerprintActivity, SoterAuthResult o) {
        if (PatchProxy.isSupport(new Object[]{null}, offlineVerifyFingerprintActivity, patchRedirect, false, "5e3fcf222c07df8a2c4d17a8f824bb63", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{null}, offlineVerifyFingerprintActivity, patchRedirect, false, "5e3fcf222c07df8a2c4d17a8f824bb63");
            return;
        }
        offlineVerifyFingerprintActivity.saveAuthResult(null);
    }

    //指纹认证成功保存结果
    private void saveAuthResult(SoterAuthResult o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, patchRedirect, false, "5e3fcf222c07df8a2c4d17a8f824bb63", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, patchRedirect, false, "5e3fcf222c07df8a2c4d17a8f824bb63");
            return;
        }
        // With a null result only the flag below is stored, so the caller receives
        // {"is_fingerprint_verify_ok": "1"}.
        if (o != null) {
            authResult.put("auth_json",o.authJson);
            authResult.put("auth_json_signature",o.authJsonSignature);
        }
        authResult.put("is_fingerprint_verify_ok","1");
        AnalyticsLogger.log(this.getString(R.string.paybase__verify_fingerprint_page), this.getString(R.string.paybase__verify_fingerprint_success), param.getScene(), String.valueOf(param.getProcess()));
        final Intent intent = new Intent();
        intent.putExtra(OfflineVerifyFingerprintActivity.EXTRA_VERIFY_RESULT, authResult);
        this.setResult(OfflineVerifyFingerprintActivity.RESULT_SUCCESS, intent);
        this.finish();
    }

    /**
     * Does nothing before the first controller exists, so startAuth can call it unconditionally.
     */
    private void pauseAuth() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c3970a073166b39f9eec2f68336e49c1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c3970a073166b39f9eec2f68336e49c1");
            return;
        }
        if (fingerprintManager != null) {
            fingerprintManager.stop();
        }
    }

    //提示用户重试
    public static void showTryAgainHint(OfflineVerifyFingerprintActivity offlineVerifyFingerprintActivity) {
        if (PatchProxy.isSupport(new Object[0], offlineVerifyFingerprintActivity, patchRedirect, false, "b8e7d631aad876837463abdef95a0352", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], offlineVerifyFingerprintActivity, patchRedirect, false, "b8e7d631aad876837463abdef95a0352");
            return;
        }
        offlineVerifyFingerprintActivity.showTryAgain();
    }

    private void showTryAgain() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b8e7d631aad876837463abdef95a0352", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b8e7d631aad876837463abdef95a0352");
            return;
        }
        // iconView is null-checked but descView is not, so initViews must have run before a retry
        // hint arrives.
        if (iconView != null) {
            ShakeAnimator.shake(this.iconView);
        }
        this.descView.setText(R.string.paybase__fingerprint_try_again);
        this.descView.setTextColor(this.getResources().getColor(R.color.paybase__warning_text));
    }

    /**
     * 错误回调
     */
    public static void triggerSensorError(OfflineVerifyFingerprintActivity offlineVerifyFingerprintActivity) {
        offlineVerifyFingerprintActivity.onSensorError();
    }

    private void onSensorError() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1f3a9b06eb3f0f042973bb5d548d4331", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1f3a9b06eb3f0f042973bb5d548d4331");
            return;
        }
        // Reads param, so it is reached only after onCreate has confirmed the request is present.
        AnalyticsLogger.log(this.getString(R.string.paybase__verify_fingerprint_page), "sensorError", param.getScene(), String.valueOf(param.getProcess()));
        this.setResult(RESULT_SENSOR_ERROR, new Intent());
        this.finish();
    }

    public static VerifyFingerprintParam getParam(OfflineVerifyFingerprintActivity offlineVerifyFingerprintActivity) {
        return offlineVerifyFingerprintActivity.param;
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "5179a752468185ce6b1fba105303ba98", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "5179a752468185ce6b1fba105303ba98");
            return;
        }
        AnalyticsLogger.log(this.getString(R.string.paybase__verify_fingerprint_page), this.getString(R.string.paybase__btn_cancel), param.getScene(), String.valueOf(param.getProcess()));
        // Sets the cancel code with no data Intent; super.onBackPressed then closes the screen.
        this.setResult(OfflineVerifyFingerprintActivity.RESULT_CANCEL);
        super.onBackPressed();
    }

    private boolean isSupported() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a05b6d624c49245869446deb8b53d555", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a05b6d624c49245869446deb8b53d555");
        }
        // Callers reach this only after a null check on fingerprintManager has short-circuited.
        return fingerprintManager.isSupported();
    }

    /**
     * 上传公钥失败
     */
    private void onKeyUploadFail() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b56ffb64d8e49758e7890d934595abbf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b56ffb64d8e49758e7890d934595abbf");
            return;
        }
        // Logged without scene or process, because this path runs only when param is missing.
        AnalyticsLogger.log(this.getString(R.string.paybase__verify_fingerprint_page), "onUpLoadKeyFail");
        this.setResult(RESULT_KEY_UPLOAD_FAIL);
        this.finish();
    }

}
