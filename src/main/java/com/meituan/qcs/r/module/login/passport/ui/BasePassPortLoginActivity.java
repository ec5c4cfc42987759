/*
 * An abstract base for login screens built on the passport LoginActivity. It reads web-origin
 * extras from its intent, subscribes to UserCenter login events, and passes each event to the
 * subclass's businessLoginSuccess or businessLoginFail. It also shows an optional toast message
 * passed in the intent. When the screen is opened with the from-web flag and the subclass provides
 * a token Observable, the first emitted token goes to startWebPage and that subscription ends. The
 * static show, showFromWeb and getIntent methods build launch intents whose extras the instance
 * reads back in onCreate and onNewIntent, and onDestroy cancels both subscriptions.
 */
package com.meituan.qcs.r.module.login.passport.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.passport.LoginActivity;
import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.meituan.qcs.r.module.login.passport.util.InputMethodManagerUtil;
import com.meituan.qcs.r.module.network.callback.NetworkCallbacks;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.uicomponents.widgets.toast.ToastUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public abstract class BasePassPortLoginActivity extends LoginActivity {
    /**
     * Written by showFromWeb and read back by parseWebParam.
     */
    public static final String WEB_URL = "web_url";
    public static final String FROM_WEB = "from_web";
    /**
     * Written by show when the message is non-empty; read by showToast in onCreate.
     */
    public static final String TOAST_RESULT = "toast_result";
    private static final String TAG = "BasePassPortLoginActivity";
    /**
     * Replaced on each registerLoginEventListener call after the previous subscription is
     * cancelled, so at most one of these is live.
     */
    protected Subscription mLoginSubscriber;
    /**
     * Set only when the screen came from the web and getTokenObservable returned non-null.
     */
    protected Subscription tokenSubscription;
    /**
     * Hold the last values parsed from an intent that carried FROM_WEB; the login success callback
     * reads them when the event arrives, not when it subscribed.
     */
    protected boolean mFromWeb;
    protected String mWebUrl;
    /**
     * When PatchProxy.isSupport reports true, the method's call is dispatched through
     * PatchProxy.accessDispatch and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "fcd311df1b9d6c751da96a6b4d34f2a9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "fcd311df1b9d6c751da96a6b4d34f2a9");
            return;
        }
        super.onCreate(savedInstanceState);

        // Must run before registerLoginEventListener, which reads mFromWeb to decide whether to
        // subscribe to the token Observable.
        parseWebParam();

        registerLoginEventListener();

        showToast();
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, "faf778c0c23d34224781d1ca0a96680a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, "faf778c0c23d34224781d1ca0a96680a");
            return;
        }
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, which parseWebParam reads. The
        // listeners are not re-registered here, so a new from-web intent updates the fields but
        // starts no token subscription.
        setIntent(intent);
        parseWebParam();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "adaaa3eb19b4e2fd71fbd45e5f46a325", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "adaaa3eb19b4e2fd71fbd45e5f46a325");
            return;
        }
        // Both subscriptions are cancelled before super.onDestroy, so no callback reaches the
        // subclass after destruction begins.
        unRegistLoginEventListener();
        if (tokenSubscription != null && !tokenSubscription.isUnsubscribed()) {
            tokenSubscription.unsubscribe();
        }
        super.onDestroy();
        // Runs after super.onDestroy, once the activity's own teardown is done.
        InputMethodManagerUtil.fixHwInputMethodManagerLeak(this);
    }

    /**
     * 取消登录事件监听
     */
    private void unRegistLoginEventListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0e7b08cec227c2b189c903b51908b197", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0e7b08cec227c2b189c903b51908b197");
            return;
        }
        // This guard makes repeated calls harmless, including the call made on the first
        // registration when nothing is subscribed yet.
        if (mLoginSubscriber != null && !mLoginSubscriber.isUnsubscribed()) {
            mLoginSubscriber.unsubscribe();
        }
    }

    public void parseWebParam() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b364d69f0f76340c9908ea2e8426f5bb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b364d69f0f76340c9908ea2e8426f5bb");
            return;
        }
        // An intent without FROM_WEB leaves the earlier values in place; for example, a plain
        // show() intent arriving through onNewIntent keeps mFromWeb true from an earlier web
        // launch.
        if (getIntent() != null && getIntent().hasExtra(FROM_WEB)) {
            mFromWeb = getIntent().getBooleanExtra(FROM_WEB, false);
            mWebUrl = getIntent().getStringExtra(WEB_URL);
        }
    }

    /**
     * 监听登录事件
     */
    public void registerLoginEventListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "45e7ba034f1b9795875f18a49c536d14", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "45e7ba034f1b9795875f18a49c536d14");
            return;
        }
        // The old subscription is cancelled first, so a second call does not deliver each login
        // event twice.
        unRegistLoginEventListener();
        Observable<UserCenter.LoginEvent> observable = UserCenter.getInstance((Context) this).loginEventObservable();
        mLoginSubscriber = observable.subscribe(new NetworkCallbacks<UserCenter.LoginEvent>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(@Nullable UserCenter.LoginEvent loginEvent) {
                if (PatchProxy.isSupport(new Object[]{loginEvent}, this, changeQuickRedirect, false, "2f0eb4be546e46fb7f60adfcdb49da08", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{loginEvent}, this, changeQuickRedirect, false, "2f0eb4be546e46fb7f60adfcdb49da08");
                    return;
                }
                // A missing event or missing user is reported to the subclass as a failure with a
                // short reason text.
                if (loginEvent == null) {
                    businessLoginFail("loginEvent == null");
                    return;
                }
                if (loginEvent.user == null) {
                    businessLoginFail("loginEvent user == null");
                    return;
                }
                // Only the login type counts as success; any other type is reported as a failure
                // that names the type.
                if (loginEvent.type == UserCenter.LoginEventType.login) {
                    User user = loginEvent.user;
                    businessLoginSuccess(user, mFromWeb, mWebUrl);
                } else {
                    String type = loginEvent.type.toString();
                    businessLoginFail("loginEvent type is  " + type);
                }
            }

            @Override
            public void onFailed(@NonNull ApiException e) {
                if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "72be93f3c13a59dae5233b89addbaa48", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "72be93f3c13a59dae5233b89addbaa48");
                    return;
                }
                // A stream error becomes a failure message built from the exception's message.
                businessLoginFail(" error = " + e.getMessage());
            }
        });

        // getTokenObservable is invoked once for the null check and again to subscribe; a null
        // result means no web page is opened.
        if (mFromWeb && getTokenObservable() != null) {
            tokenSubscription = getTokenObservable().subscribe(new Action1<String>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void call(String token) {
                    if (PatchProxy.isSupport(new Object[]{token}, this, changeQuickRedirect, false, "118e54ed05d748d9985f3e3ba36b76a9", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{token}, this, changeQuickRedirect, false, "118e54ed05d748d9985f3e3ba36b76a9");
                        return;
                    }
                    // The first token is passed to startWebPage, and then the subscription is
                    // cancelled so later emissions are ignored. If the Observable emits during
                    // subscribe itself, tokenSubscription does not yet hold this subscription at
                    // that point.
                    startWebPage(token);
                    if (tokenSubscription != null && !tokenSubscription.isUnsubscribed()) {
                        tokenSubscription.unsubscribe();
                    }
                }
            });
        }
    }

    /**
     * 获取token的Observable
     */
    public abstract Observable<String> getTokenObservable();

    /**
     * 业务层来处理登录失败的事件
     */
    public abstract void businessLoginFail(String error);

    /**
     * 业务层来处理登录成功的事件
     */
    public abstract void businessLoginSuccess(User user, boolean fromWeb, String webUrl);

    /**
     * 打开web页面
     */
    public abstract void startWebPage(String url);

    /**
     * 吐司显示
     */
    public void showToast() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "704a4ecd9085bb174d98092db1a1f2f0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "704a4ecd9085bb174d98092db1a1f2f0");
            return;
        }
        // The toast appears only for a non-empty TOAST_RESULT extra; an empty or missing extra
        // shows nothing.
        if (getIntent().getStringExtra(TOAST_RESULT) != null && !TextUtils.isEmpty(getIntent().getStringExtra(TOAST_RESULT))) {
            ToastUtils2.show(this, getIntent().getStringExtra(TOAST_RESULT));
        }
    }

    /**
     * 显示登录界面
     */
    public static void show(Context context, String toastMsg, Class cls) {
        if (PatchProxy.isSupport(new Object[]{context, toastMsg, cls}, null, changeQuickRedirect, true, "75e99d929ddd5dbdec620bd9c92dfebe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, toastMsg, cls}, null, changeQuickRedirect, true, "75e99d929ddd5dbdec620bd9c92dfebe");
            return;
        }
        Intent intent = new Intent(context, cls);
        // An empty or null message adds no extra, so showToast then shows nothing.
        if (!TextUtils.isEmpty(toastMsg)) {
            intent.putExtra(TOAST_RESULT, toastMsg);
        }
        // Flags depend on the caller: from an Activity the task is cleared and a new one started,
        // otherwise only NEW_TASK is added.
        setLoginTaskIntent(context, intent);
        context.startActivity(intent);
    }

    public static void show(Context context, Class cls) {
        if (PatchProxy.isSupport(new Object[]{context, cls}, null, changeQuickRedirect, true, "c42bff808a531cf58bbcafe6888250da", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, cls}, null, changeQuickRedirect, true, "c42bff808a531cf58bbcafe6888250da");
            return;
        }
        // Same launch as the three-argument show, with no toast.
        show(context, null, cls);
    }

    public static void showFromWeb(Context context, String url, Class cls) {
        if (PatchProxy.isSupport(new Object[]{context, url, cls}, null, changeQuickRedirect, true, "b9bb7cfbd091ad4428bd1299ea96c9d6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, url, cls}, null, changeQuickRedirect, true, "b9bb7cfbd091ad4428bd1299ea96c9d6");
            return;
        }
        Intent intent = new Intent(context, cls);
        // Unlike show, this does not use setLoginTaskIntent. With an Activity context and a null
        // url, no flags are added; a non-null url or a non-Activity context adds NEW_TASK.
        if (url != null || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // When the caller is already an instance of the target class and a url is given,
        // CLEAR_TASK is added so the screen restarts in a cleared task.
        if (url != null && context.getClass() == cls) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // FROM_WEB is always true here, even when url is null.
        intent.putExtra(FROM_WEB, true);
        intent.putExtra(WEB_URL, url);
        context.startActivity(intent);
    }

    /**
     * This static two-argument overload does not replace Activity.getIntent(), which the instance
     * methods call; it returns an intent with the same task flags as show.
     */
    public static Intent getIntent(Context context, Class cls) {
        if (PatchProxy.isSupport(new Object[]{context, cls}, null, changeQuickRedirect, true, "240267a078e7ea8e10c476df7ccd2306", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context, cls}, null, changeQuickRedirect, true, "240267a078e7ea8e10c476df7ccd2306");
        }
        Intent intent = new Intent(context, cls);
        setLoginTaskIntent(context, intent);
        return intent;
    }

    private static void setLoginTaskIntent(Context context, Intent intent) {

        if (PatchProxy.isSupport(new Object[]{context, intent}, null, changeQuickRedirect, true, "a61c7ea646208e421ef15de391125fad", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, null, changeQuickRedirect, true, "a61c7ea646208e421ef15de391125fad");
            return;
        }

        // A non-Activity context needs NEW_TASK to start an activity. From an Activity, CLEAR_TASK
        // with NEW_TASK finishes the existing activities in the target task before the login
        // screen starts.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }
}
