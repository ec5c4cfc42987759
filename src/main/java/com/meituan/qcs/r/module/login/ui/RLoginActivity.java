/*
 * Login screen built on passport's LoginActivity, with two ways out after a successful login. A
 * passport login event, handled by RLoginActivity$2, sends the user to the homepage. When the
 * screen was opened with the from-web extra, a second subscription to AuthNetworkClient's
 * web-login stream, handled by RLoginActivity$1, opens the stored web URL instead. onCreate must
 * read the intent before subscribing, because the web subscription depends on fromWeb. onStart and
 * onStop time each visible interval for a statistics report, and onDestroy ends both subscriptions
 * and, on one device maker, clears an input-method reference back to this activity.
 */
package com.meituan.qcs.r.module.login.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.meituan.android.time.ServerTimeSync;
import com.meituan.passport.LoginActivity;
import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.homepage.api.IMainActivityRouter;
import com.meituan.qcs.r.module.knb.api.IWebViewService;
import com.meituan.qcs.r.module.login.network.AuthNetworkClient;
import com.meituan.qcs.r.module.toolkit.statics.StatisticsHelper;
import com.meituan.qcs.uicomponents.widgets.toast.ToastUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import rx.Observable;
import rx.Subscription;

public class RLoginActivity extends LoginActivity {

    /**
     * Passed to every PatchProxy.isSupport check in this class; when a check succeeds, the
     * method's own body is skipped.
     */
    public static ChangeQuickRedirect redirect;
    /**
     * Error code attached to every login report: both routing methods, the only callers of
     * reportLogin, pass this value, so reports always carry 0.
     */
    public static final int DEFAULT_RESULT = 0;
    private static final String TAG = RLoginActivity.class.getSimpleName();
    /**
     * FROM_WEB_KEY and WEB_URL_KEY are written by startFromWeb and read by readIntent;
     * TOAST_RESULT_KEY is written by startWithToast and read by showToastResult.
     */
    private static final String FROM_WEB_KEY = "from_web";
    private static final String WEB_URL_KEY = "web_url";
    private static final String TOAST_RESULT_KEY = "toast_result";

    /**
     * Set only by readIntent when the intent carries FROM_WEB_KEY; otherwise it keeps its earlier
     * value, which is false on a fresh instance.
     */
    private boolean fromWeb;
    private String webUrl;
    /**
     * loginSubscription feeds RLoginActivity$2 and tokenSubscription feeds RLoginActivity$1;
     * onDestroy ends both.
     */
    private Subscription loginSubscription;
    private Subscription tokenSubscription;

    /**
     * Stored by RLoginActivity$2 on a login event and read back straight away for the token and
     * the homepage route.
     */
    private User user;
    private IMainActivityRouter mainActivityRouter;
    private IWebViewService webViewService;
    private AuthNetworkClient authNetwork;

    /**
     * Server-synchronised millisecond timestamps of the latest onStart and onStop; each onStop
     * reports the pair.
     */
    private long startTime, endTime;

    /**
     * Services are looked up when the instance is built, before onCreate; the routing methods
     * check both for null before using them.
     */
    public RLoginActivity() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "14a68fe05a1f7d41cef3c6a0e564d980", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "14a68fe05a1f7d41cef3c6a0e564d980");
            return;
        }
        webViewService = ServiceLocator.getService(IWebViewService.class);
        mainActivityRouter = ServiceLocator.getService(IMainActivityRouter.class);
        authNetwork = new AuthNetworkClient();
    }

    /**
     * These static accessors let RLoginActivity$1 and RLoginActivity$2 reach private members;
     * setUser also returns the user it stored.
     */
    public static User setUser(RLoginActivity activity, User user) {
        activity.user = user;
        return user;
    }

    public static Subscription getTokenSubscription(RLoginActivity activity) {
        return activity.tokenSubscription;
    }

    public static void loginSuccessToWeb(RLoginActivity activity, String mobile) {
        activity.routeToWeb(mobile);
    }

    public static User getUser(RLoginActivity activity) {
        return activity.user;
    }

    public static void routeToHomepage(RLoginActivity activity, String mobile) {
        activity.routeToHomepageInstance(mobile);
    }

    public static AuthNetworkClient getAuthNetwork(RLoginActivity activity) {
        return activity.authNetwork;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * 创建跳转登录页的Intent
     *
     * @param context context
     * @return Intent
     */
    public static Intent createIntent(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, redirect,
                true, "ada9cdc879c8cb8c5a5f58e5dc7ed840", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context}, null, redirect,
                    true, "ada9cdc879c8cb8c5a5f58e5dc7ed840");
        }
        // Unlike start, the intent is returned without being started and carries no extras.
        Intent intent = new Intent(context, RLoginActivity.class);
        // From an Activity, CLEAR_TASK together with NEW_TASK replaces the caller's task with the
        // login screen. From any other context, only NEW_TASK is added, which Android requires to
        // start an activity outside an activity context.
        if (context instanceof Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * 跳转到登录页
     *
     * @param context     context
     * @param errToastMsg 登录页展示的toast提示
     */
    public static void startWithToast(Context context, String errToastMsg) {
        if (PatchProxy.isSupport(new Object[]{context, errToastMsg}, null, redirect,
                true, "0b1b8a24ec39bee551b373df0201a603", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, errToastMsg}, null, redirect,
                    true, "0b1b8a24ec39bee551b373df0201a603");
            return;
        }
        Intent intent = new Intent(context, RLoginActivity.class);
        // showToastResult shows this message only from onCreate, so an intent delivered through
        // onNewIntent shows nothing; a null or empty message also shows nothing.
        intent.putExtra(TOAST_RESULT_KEY, errToastMsg);
        if (context instanceof Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 跳转到登录页，success后跳转至homepage
     *
     * @param context context
     */
    public static void start(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, redirect, true, "061f43cbba8dad10fe644d44665b1666", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, redirect, true, "061f43cbba8dad10fe644d44665b1666");
            return;
        }
        // Same flags as createIntent but no extras, so readIntent leaves fromWeb false and no
        // web-login subscription is made.
        Intent intent = new Intent(context, RLoginActivity.class);
        if (context instanceof Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 登录成功后跳转至web
     *
     * @param context context
     * @param weburl  web url
     */
    public static void startFromWeb(Context context, String weburl) {
        if (PatchProxy.isSupport(new Object[]{context, weburl}, null, redirect, true, "21d5c8de7f650d64ba08c8a5c3329166", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, weburl}, null, redirect, true, "21d5c8de7f650d64ba08c8a5c3329166");
            return;
        }
        Intent intent = new Intent(context, RLoginActivity.class);
        // Flag outcomes: a non-null weburl adds NEW_TASK from any context, a null weburl from a
        // non-Activity also adds NEW_TASK, and a null weburl from an Activity adds nothing, so the
        // screen joins the caller's task.
        if (weburl != null || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Only a non-null weburl started from an RLoginActivity also clears the task, which
        // replaces the existing login screen.
        if (weburl != null && context instanceof RLoginActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // FROM_WEB_KEY is always true here, so subscribeAuth subscribes even when weburl is null;
        // in that case routeToWeb only logs and reports.
        intent.putExtra(FROM_WEB_KEY, true);
        intent.putExtra(WEB_URL_KEY, weburl);
        context.startActivity(intent);
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, redirect, false, "90ae07f2c3033eef1d967cc71b942b52", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, redirect, false, "90ae07f2c3033eef1d967cc71b942b52");
            return;
        }
        super.onCreate(savedInstanceState);
        // readIntent must run before subscribeAuth, which branches on fromWeb; subscribeLogin does
        // not depend on the intent.
        readIntent();
        subscribeLogin();
        subscribeAuth();
        showToastResult();
        Logger.info(TAG, "RLoginActivity onCreate");
    }

    private void showToastResult() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "dd95a5053e206840317c0e71e45aabca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "dd95a5053e206840317c0e71e45aabca");
            return;
        }
        //弹出toast
        if (getIntent().getStringExtra(TOAST_RESULT_KEY) != null &&
                !TextUtils.isEmpty(getIntent().getStringExtra(TOAST_RESULT_KEY))) {
            ToastUtils2.show(this, getIntent().getStringExtra(TOAST_RESULT_KEY));
        }
    }

    /**
     * web登录订阅auth
     */
    private void subscribeAuth() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "453cb8ebe4635e4839d2c1bc4d70788e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "453cb8ebe4635e4839d2c1bc4d70788e");
            return;
        }
        // Runs only from onCreate, so an intent that later sets fromWeb through onNewIntent
        // creates no subscription.
        if (fromWeb) {
            tokenSubscription =
                    authNetwork.webLoginObservable()
                            .subscribe(new RLoginActivity$1(this));
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, redirect, false, "b0dcfba7f661a81f906fc5e582bb70c2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, redirect, false, "b0dcfba7f661a81f906fc5e582bb70c2");
            return;
        }
        super.onNewIntent(intent);
        // setIntent must come before readIntent, which reads getIntent(). Neither subscription nor
        // the toast is refreshed for the new intent.
        setIntent(intent);
        readIntent();
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "cf5d261755645a80651902e55b61db1d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "cf5d261755645a80651902e55b61db1d");
            return;
        }
        super.onStart();
        // Paired with onStop: each visible interval produces one duration report, so a screen
        // shown twice yields two reports.
        startTime = ServerTimeSync.currentTimeMillis();
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "9fa3d1140a80528947930927d3a73e7a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "9fa3d1140a80528947930927d3a73e7a");
            return;
        }
        super.onStop();
        endTime = ServerTimeSync.currentTimeMillis();
        // endTime is taken after super.onStop, and both values are sent as raw milliseconds.
        reportDuration(startTime, endTime);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "3d239bc61473472b8e7d746b9d7cfdf1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "3d239bc61473472b8e7d746b9d7cfdf1");
            return;
        }
        // Both subscriptions are ended before super.onDestroy, so neither subscriber routes from
        // this activity once destruction proceeds.
        unsubscribeLogin();
        if (tokenSubscription != null && !tokenSubscription.isUnsubscribed()) {
            tokenSubscription.unsubscribe();
        }
        super.onDestroy();
        // Runs after super.onDestroy; it returns at once unless the device maker matches the check
        // in clearInputMethodLeak.
        clearInputMethodLeak(this);
        Logger.info(TAG, "RLoginActivity onDestroy");
    }

    /**
     * 从intent中读出web里传过来的参数
     */
    private void readIntent() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "19fdf44349863ce72519b3d13812d37f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "19fdf44349863ce72519b3d13812d37f");
            return;
        }
        // Without FROM_WEB_KEY, both fields keep their values, so a plain intent arriving after a
        // web one leaves fromWeb and webUrl as they were.
        if (getIntent() != null && getIntent().hasExtra(FROM_WEB_KEY)) {
            fromWeb = getIntent().getBooleanExtra(FROM_WEB_KEY, false);
            webUrl = getIntent().getStringExtra(WEB_URL_KEY);
        }
    }

    /**
     * 监听passport登录事件
     */
    private void subscribeLogin() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "aa3a579e4055bca2b5a3298d6a5e8b3a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "aa3a579e4055bca2b5a3298d6a5e8b3a");
            return;
        }
        // Ending any earlier subscription first keeps a single RLoginActivity$2 listening, even if
        // this method runs more than once.
        unsubscribeLogin();
        Observable loginEvents = UserCenter.getInstance((Context) this).loginEventObservable();
        loginSubscription = loginEvents.subscribe(new RLoginActivity$2(this));
    }

    private void routeToHomepageInstance(String mobile) {
        if (PatchProxy.isSupport(new Object[]{mobile}, this, redirect, false, "284dce07faa88db7ed6acfbb247d6322", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{mobile}, this, redirect, false, "284dce07faa88db7ed6acfbb247d6322");
            return;
        }
        // The router may be null; in that case nothing is started, but the login is still reported
        // below.
        if (mainActivityRouter != null) {
            startActivity(mainActivityRouter.createMainIntent((Context) RLoginActivity.this));
            Logger.info(TAG, "loginSuccess,route to homepage");
        } else {
            Logger.info(TAG, "loginSuccess,but mainActivityRouter is null");
        }
        reportLogin(mobile, DEFAULT_RESULT);
    }

    private void routeToWeb(String mobile) {
        if (PatchProxy.isSupport(new Object[]{mobile}, this, redirect, false, "a0a8128c71c341de3f0f8c864a3d71be", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{mobile}, this, redirect, false, "a0a8128c71c341de3f0f8c864a3d71be");
            return;
        }
        // 登录成功后跳转到web页面
        if (webUrl != null) {
            if (webViewService != null) {
                webViewService.openWebPage(RLoginActivity.this, webUrl);
                Logger.info(TAG, "loginSuccess,route to web,weburl is:" + webUrl);
            } else {
                Logger.info(TAG, "loginSuccess,but webViewActivityService is null");
            }
        } else {
            Logger.info(TAG, "loginSuccess,but webUrl is empty");
        }
        // The login is reported whether or not a page was opened.
        reportLogin(mobile, DEFAULT_RESULT);
    }

    /**
     * 取消订阅
     */
    private void unsubscribeLogin() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "25576bbd44f56f05ddac74844b619d98", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "25576bbd44f56f05ddac74844b619d98");
            return;
        }
        if (loginSubscription != null && !loginSubscription.isUnsubscribed()) {
            loginSubscription.unsubscribe();
        }
    }

    private void reportDuration(final long startTime, final long endTime) {
        if (PatchProxy.isSupport(new Object[]{startTime, endTime}, this, redirect, false, "7a0c606140d0ecfcad3846df4c00818b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{startTime, endTime}, this, redirect, false, "7a0c606140d0ecfcad3846df4c00818b");
            return;
        }
        // Raw millisecond values from ServerTimeSync. For example, start 1000 and end 4500 describe a
        // 3500 ms visit.
        Map<String, Object> duration = new HashMap<>();
        duration.put("start_time", startTime);
        duration.put("end_time", endTime);
        // Sent as a view event; it shares its second identifier with the login event sent by
        // reportLogin.
        StatisticsHelper.writeModelView(this, "b_cio9yqk5", "c_3lznors3", duration);
    }

    private void reportLogin(final String mobile, final int code) {
        if (PatchProxy.isSupport(new Object[]{mobile, code}, this, redirect, false, "15b7f6785e9e3d3b7346e2182c39f97a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{mobile, code}, this, redirect, false, "15b7f6785e9e3d3b7346e2182c39f97a");
            return;
        }
        Map<String, Object> lab = new HashMap<>();
        // The map is sent as-is: phone is the caller's mobile string, and error_code is
        // DEFAULT_RESULT from both callers.
        lab.put("phone", mobile);
        lab.put("error_code", code);
        StatisticsHelper.writeModelEvent(this, "b_j37nx0fy", "c_3lznors3", lab);
    }

    private void clearInputMethodLeak(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, redirect, false, "95d4675e7cefa2aad0a3abb26f73ce84", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, redirect, false, "95d4675e7cefa2aad0a3abb26f73ce84");
            return;
        }
        // Only devices whose Build.MANUFACTURER, lowercased with Locale.ROOT, equals this literal
        // go further, so differences in letter case do not matter; an empty value returns at once.
        if (TextUtils.isEmpty(Build.MANUFACTURER) || !"huawei".equals(Build.MANUFACTURER.toLowerCase(Locale.ROOT))) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        //目标: 把imm中的mLastSrvView置空
        String[] refs = {"mLastSrvView"};
        // Each listed field is read by reflection; a field that is absent or refuses access
        // throws, and the error is caught below and only printed.
        for (String ref : refs) {
            try {
                Field fld = imm.getClass().getDeclaredField(ref);
                if (!fld.isAccessible()) {
                    fld.setAccessible(true);
                }
                Object obj_get = fld.get(imm);
                if (obj_get != null && obj_get instanceof View) {
                    View v_get = (View) obj_get;
                    Context contextGet = unwrapContext(v_get);
                    // The field is cleared only when the view's unwrapped context is this very
                    // activity (identity comparison), so a view belonging to another window is
                    // left untouched.
                    if (contextGet == context) {
                        fld.set(imm, null);
                    }
                }
            } catch (Throwable t) {
                // Throwable is caught, so a reflective failure never stops the rest of onDestroy.
                t.printStackTrace();
            }
        }
    }

    private Context unwrapContext(View mLastSrvView) {
        if (PatchProxy.isSupport(new Object[]{mLastSrvView}, this, redirect, false, "e370cd14726d86c3314aa2bb132640d9", 4611686018427387904L)) {
            return (Context) PatchProxy.accessDispatch(new Object[]{mLastSrvView}, this, redirect, false, "e370cd14726d86c3314aa2bb132640d9");
        }
        // Starts as null and stays null on any failure below; because null never equals the
        // activity, clearInputMethodLeak then clears nothing.
        Context contextGet = null;
        try {
            String withDecor = "com.android.internal.policy.DecorContext";
            // A view whose context is a DecorContext wrapper does not expose the activity
            // directly. Its mPhoneWindow field is read instead, and the window's getContext()
            // yields the context that is compared with the activity.
            if (mLastSrvView.getContext().getClass().getName().contains(withDecor)) {
                Field mPhoneWindow = mLastSrvView.getContext().getClass().getDeclaredField("mPhoneWindow");
                mPhoneWindow.setAccessible(true);
                Object wObj = mPhoneWindow.get(mLastSrvView.getContext());
                contextGet = (Context) wObj.getClass().getMethod("getContext").invoke(wObj);
            } else {
                // Any other view context is returned as-is for the identity comparison.
                contextGet = mLastSrvView.getContext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contextGet;
    }
}
