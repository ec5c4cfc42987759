/*
 * Reads requestCode, action and env from the launch URI, seeds a JSONObject with action and
 * requestCode, configures YodaPlugins and starts a YodaVerifier. Each verifier callback adds a
 * code and message to that same object, publishes it through JsHandlerFactory and queues finish()
 * 500 ms later on a main-looper handler. A failure while starting publishes code 2 and finishes at
 * once. The object is also held in result, so fields added by onCountrySelected before a callback
 * fires go out with it. Methods guarded by PatchProxy.isSupport hand the call to the registered
 * redirect and skip their own body when it reports support.
 */
package com.meituan.android.yoda.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.dianping.titans.js.JsHandlerFactory;
import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.android.yoda.YodaVerifier;
import com.meituan.android.yoda.callbacks.YodaCallbackHost;
import com.meituan.android.yoda.interfaces.YodaListener;
import com.meituan.android.yoda.plugins.NetEnvPlugin;
import com.meituan.android.yoda.plugins.YodaPlugins;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

/**
 * Runs a Yoda verification for the requestCode in the launch URI, publishes the result as JSON
 * through JsHandlerFactory, then finishes itself. It hosts the verification pages: a country chosen
 * on the country-code page goes out with that result.
 */
public class BridgeActivity extends AppCompatActivity implements YodaCallbackHost, YodaListener {
    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG = "BridgeActivity";
    private static final int TWO = 2;
    private static final int THREE = 3;
    private static final int FOUR = 4;
    private static final int FIVE = 5;
    private static final int ONE = 1;

    /**
     * JSON 字段
     */
    private static final String KEY_CODE = "code";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_ERROR_CODE = "errorCode";

    /**
     * Main-looper handler used to delay finish(); it is null until onCreate runs, so postFinish
     * must not be called before that.
     */
    private Handler handler;
    /** The result that is published when the verification ends. */
    private JSONObject result;

    public BridgeActivity() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "62522f91ff4141120d8d96dc7da1cbe6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "62522f91ff4141120d8d96dc7da1cbe6");
        } else {
            this.handler = null;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        String action;
        int env;
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "91e8489f5d851bdc730493e99eb267b7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "91e8489f5d851bdc730493e99eb267b7");
            return;
        }
        super.onCreate(savedInstanceState);
        // Both stay empty when the activity is launched without a data URI; getQueryParameter
        // returns null for a missing key.
        String requestCode = "";
        String action2 = "";
        Uri uri = getIntent().getData();
        this.handler = new Handler(Looper.getMainLooper());
        // env defaults to 1. A missing or non-numeric env makes parseInt throw, and the catch
        // resets it to 1: env=abc gives 1, while env=3 gives 3.
        int env2 = ONE;
        final JSONObject json = new JSONObject();
        this.result = json;
        if (uri != null) {
            requestCode = uri.getQueryParameter("requestCode");
            action2 = uri.getQueryParameter("action");
            try {
                env2 = Integer.parseInt(uri.getQueryParameter("env"));
            } catch (Exception e) {
                e.printStackTrace();
                env2 = ONE;
            }
        }
        // An explicit env of 0 is also mapped to 1, so 0 never reaches the net-env plugin;
        // negative numbers pass through unchanged.
        if (env2 == 0) {
            env = ONE;
        } else {
            env = env2;
        }
        // An empty or missing action falls back to yoda_default_callback, so the published JSON
        // always carries an action.
        if (TextUtils.isEmpty(action2)) {
            action = "yoda_default_callback";
        } else {
            action = action2;
        }
        // These are written before anything is started, so every published result, including the
        // failure path below, echoes them back.
        try {
            json.put("action", action);
            json.put("requestCode", requestCode);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        // Verification starts only for a non-empty requestCode; otherwise onCreate returns without
        // publishing anything or finishing.
        if (!TextUtils.isEmpty(requestCode)) {
            try {
                // Copied into a final local so the anonymous plugin below can capture it.
                final int netEnv = env;
                // The net-env plugin and the hook are both set before YodaPlugins.init() is
                // called.
                YodaPlugins.getInstance().setNetEnvPlugin(new NetEnvPlugin() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override // com.meituan.android.yoda.plugins.NetEnvPlugin
                    public final int getNetEnv() {
                        return netEnv;
                    }
                });
                YodaPlugins.getInstance().setHook(BridgeHook.create());
                YodaPlugins.getInstance().init();
                // The activity itself is passed in, and the listener writes into json, which is
                // the same object held in result.
                YodaVerifier.create(this, new YodaResponseListener() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override // com.meituan.android.yoda.YodaResponseListener
                    public final void onSuccess(String str, String str2) {
                        if (PatchProxy.isSupport(new Object[]{str, str2}, this, patchRedirect, false, "ca4f9dd4914c9500839c779d5920dc98", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{str, str2}, this, patchRedirect, false, "ca4f9dd4914c9500839c779d5920dc98");
                            return;
                        }
                        try {
                            // Success is code 0 and also carries the response code handed to this
                            // callback.
                            json.put("responseCode", str2);
                            json.put("code", 0);
                            json.put("message", "success");
                            JsHandlerFactory.publish(json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Finish is queued 500 ms later on the handler rather than called
                        // directly, and it is queued even if building or publishing the JSON
                        // threw.
                        BridgeActivity.postFinish(BridgeActivity.this, 500L);
                    }

                    @Override // com.meituan.android.yoda.YodaResponseListener
                    public final void onCancel(String str) {
                        if (PatchProxy.isSupport(new Object[]{str}, this, patchRedirect, false, "d80e0751ea60934c5307f426f842c3cf", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{str}, this, patchRedirect, false, "d80e0751ea60934c5307f426f842c3cf");
                            return;
                        }
                        try {
                            // Cancel is code 1, and no responseCode is added.
                            json.put("code", 1);
                            json.put("message", "cancel");
                            JsHandlerFactory.publish(json);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        BridgeActivity.postFinish(BridgeActivity.this, 500L);
                    }

                    @Override // com.meituan.android.yoda.YodaResponseListener
                    public final void onError(String str, com.meituan.android.yoda.retrofit.Error error) {
                        if (PatchProxy.isSupport(new Object[]{str, error}, this, patchRedirect, false, "ad4d830a1b934d5e1bb9f9edf95b1412", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{str, error}, this, patchRedirect, false, "ad4d830a1b934d5e1bb9f9edf95b1412");
                            return;
                        }
                        try {
                            // Error is code 2, with the Error's code and message copied in; any
                            // exception while building or publishing is only printed.
                            json.put("code", 2);
                            json.put(BridgeActivity.KEY_ERROR_CODE, error.code);
                            json.put(BridgeActivity.KEY_MESSAGE, error.message);
                            JsHandlerFactory.publish(json);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        BridgeActivity.postFinish(BridgeActivity.this, 500L);
                    }
                }).start(requestCode);
            } catch (Exception e3) {
                // Any exception while configuring plugins or starting the verifier is reported as
                // code 2 with message exception, and the activity finishes immediately instead of
                // after the 500 ms delay.
                e3.printStackTrace();
                try {
                    json.put("code", 2);
                    json.put(KEY_MESSAGE, "exception");
                    JsHandlerFactory.publish(json);
                } catch (JSONException e4) {
                    e4.printStackTrace();
                }
                finish();
            }
        }
    }

    @Override
    public List<YodaListener> getListeners() {
        // Offers this activity as the single YodaListener of this host.
        return Collections.singletonList(this);
    }

    @Override
    public void onCountrySelected(String[] country) {
        try {
            // country needs at least two entries: index 0 is stored as country and index 1 as
            // countryCode. A shorter array throws, because only JSONException is caught here.
            result.put("country", country[0]);
            result.put("countryCode", country[1]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void postFinish(BridgeActivity bridgeActivity, long j) {
        if (PatchProxy.isSupport(new Object[]{new Long(500L)}, bridgeActivity, patchRedirect, false, "30750e7fee8df9ef88c2bc5cc232ac44", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(500L)}, bridgeActivity, patchRedirect, false, "30750e7fee8df9ef88c2bc5cc232ac44");
        } else {
            // Queues bridgeActivity.finish on its main-looper handler after 500 ms; the handler
            // exists only once onCreate has run.
            bridgeActivity.handler.postDelayed(bridgeActivity::finish, 500L);
        }
    }

    private void postFinishDelayed(long delay) {
        if (PatchProxy.isSupport(new Object[]{new Long(delay)}, this, patchRedirect, false, "30750e7fee8df9ef88c2bc5cc232ac44", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(delay)}, this, patchRedirect, false, "30750e7fee8df9ef88c2bc5cc232ac44");
            return;
        }
        // Queues finish() on the handler after the caller-supplied delay in milliseconds.
        this.handler.postDelayed(this::finish, delay);
    }

    public static void prepare() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "ca5085bedf4a5a0aa90b5660ef9d5803", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "ca5085bedf4a5a0aa90b5660ef9d5803");
        }
    }

    private static void placeholder() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "ca5085bedf4a5a0aa90b5660ef9d5803", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "ca5085bedf4a5a0aa90b5660ef9d5803");
        }
    }
}
