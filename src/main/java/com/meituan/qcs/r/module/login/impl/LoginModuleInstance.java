/*
 * Login module singleton that mirrors the passport login state into UserManager and forces a
 * logout when the account changes underneath it. init stores the environment config, copies any
 * existing passport session into UserManager, registers a local broadcast receiver for
 * password-change and phone-bind results, and subscribes to passport login events. Each detected
 * change ends in requestUpdate, which posts a logout one second later on the main thread. Until
 * init runs, getCallback returns null.
 */
package com.meituan.qcs.r.module.login.impl;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.meituan.passport.utils.ActivityLifecycleHelper;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.module.login.api.baseservice.ILoginModule;
import com.meituan.qcs.r.module.login.passport.ModifyResult;
import com.meituan.qcs.r.module.login.passport.QcsLoginConfig;
import com.meituan.qcs.r.module.login.passport.util.KickOutProcessor;
import com.meituan.qcs.r.module.network.callback.ApiCallback;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.network.converter.GsonProvider;
import com.meituan.qcs.r.user.UserInfo;
import com.meituan.qcs.r.user.UserManager;
import com.meituan.qcs.r.user.bean.LoginUserBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LoginModuleInstance implements ILoginModule {
    public static ChangeQuickRedirect redirect;
    /**
     * Action names used both in the IntentFilter and in the dispatch inside onReceive, so a
     * broadcast must carry exactly this string to be handled.
     */
    private static final String bindPhoneAction = "KNB.Channel.Account.BindPhone";
    /**
     * Created eagerly at class load. getInstance returns this object, and init writes its callback
     * here.
     */
    private static LoginModuleInstance instance = new LoginModuleInstance();
    private static final String changePasswordAction = "KNB.Channel.Account.ChangePassword";
    /**
     * Set by init and null before it; getCallback logs an error while it is still null.
     */
    private ILoginModule.LoginEnvConfig callback;
    /**
     * Bound to the main looper in the constructor, so the delayed logout runs on the UI thread
     * whichever thread requested it.
     */
    private Handler handler;

    /**
     * Static entry used by the inner listener and receiver to schedule a logout for a given
     * instance. It posts a new LoginModuleInstance$2 with a 1000 ms delay. Each call posts a
     * separate task, and no pending task is cancelled or merged, so two triggers within a second
     * produce two logout runs.
     */
    public static void requestUpdate(LoginModuleInstance instance) {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, instance, changeQuickRedirect, false, "1f72b44857b6a2e72ce10932db4c7779", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, instance, changeQuickRedirect, false, "1f72b44857b6a2e72ce10932db4c7779");
        } else {
            instance.handler.postDelayed(new LoginModuleInstance$2(instance), 1000L);
        }
    }

    /**
     * Creates the main-looper handler that requestUpdate and scheduleUpdate post to.
     */
    public LoginModuleInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d059c2cdb0631a465c72253455a3743f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d059c2cdb0631a465c72253455a3743f");
        } else {
            this.handler = new Handler(Looper.getMainLooper());
        }
    }

    public static LoginModuleInstance getInstance() {
        return instance;
    }

    @Override // com.meituan.qcs.r.module.login.api.baseservice.ILoginModule
    public final void init(Application context, ILoginModule.LoginEnvConfig callback) {
        Object[] objArr = {context, callback};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b04db65761c672ccbf216abbfc246a6c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b04db65761c672ccbf216abbfc246a6c");
            return;
        }
        // The callback is written to the static singleton rather than to this, so
        // getInstance().getCallback() sees the config whichever instance init is called on.
        instance.callback = callback;
        // The passport session is copied and the listeners are attached before QcsLoginConfig and
        // the kick-out handling are set up.
        syncLoginState(context.getApplicationContext());
        QcsLoginConfig.init(context.getApplicationContext());
        // ActivityLifecycleHelper's shared instance is registered for activity lifecycle callbacks
        // on the application.
        context.registerActivityLifecycleCallbacks(ActivityLifecycleHelper.getInstance());
        KickOutProcessor.registerKickOutListener(context);
        // Kick-out handling is wired last: a listener registered on the application, plus a
        // PassPortAccountListenerImpl for passport account events.
        KickOutProcessor.initPassPortAccountListener(new PassPortAccountListenerImpl());
    }

    @Nullable
    public final ILoginModule.LoginEnvConfig getCallback() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "781f919532632a6f6a3cdab83039d268", 4611686018427387904L)) {
            return (ILoginModule.LoginEnvConfig) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "781f919532632a6f6a3cdab83039d268");
        }
        if (this.callback == null) {
            Logger.error("login", "init login first!!!");
        }
        return this.callback;
    }

    /**
     * Brings UserManager in line with the passport session, then sets up the two sources of later
     * changes: local broadcasts from account pages and the passport login event stream.
     */
    private void syncLoginState(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5c6acc21cf388e499a2101551ec5b93a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5c6acc21cf388e499a2101551ec5b93a");
            return;
        }
        // If passport already holds a session, its numeric user id, as a string (id 42 becomes
        // "42"), and its token are pushed into UserManager. The third bean field is null and false
        // is passed as the second argument.
        if (UserCenter.getInstance(context).isLogin()) {
            User user = UserCenter.getInstance(context).getUser();
            UserManager.getInstance().updateUser(new LoginUserBean(String.valueOf(user.id), user.token, null), false);
        }
        // The receiver goes through LocalBroadcastManager, so only broadcasts sent in-process
        // through the same manager reach it.
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
        IntentFilter filter = new IntentFilter();
        filter.addAction(LoginModuleInstance.changePasswordAction);
        filter.addAction(LoginModuleInstance.bindPhoneAction);
        broadcastManager.registerReceiver(new UpdateBroadcastReciver(), filter);
        rx.Observable<UserCenter.LoginEvent> loginEvents = UserCenter.getInstance(context).loginEventObservable();
        ApiCallback<UserCenter.LoginEvent> subscriber = new ApiCallback<UserCenter.LoginEvent>() {
            public static ChangeQuickRedirect redirect;

            @Override // com.meituan.qcs.r.module.network.callback.ApiCallback
            public final void onSuccess(@Nullable UserCenter.LoginEvent loginEvent) {
                Object[] objArr = {loginEvent};
                ChangeQuickRedirect changeQuickRedirect = redirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "170f4b3c026d86a34c11b93bec761a41", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "170f4b3c026d86a34c11b93bec761a41");
                    return;
                }
                // A null event is logged and otherwise ignored.
                if (loginEvent == null) {
                    Logger.info("", "loginEvent is null");
                    return;
                }
                UserInfo userInfo = UserManager.getInstance().getUserInfo();
                // Only update events matter. When the passport token differs from the one
                // UserManager holds, for example passport "B" against stored "A", a logout is
                // scheduled. Equal tokens, including two nulls under TextUtils.equals, and every
                // other event type do nothing.
                switch (loginEvent.type) {
                    case update:
                        if (!TextUtils.equals(loginEvent.user.token, userInfo.getToken())) {
                            LoginModuleInstance.requestUpdate(LoginModuleInstance.this);
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }

            // Errors from the event stream are dropped without logging.
            @Override // com.meituan.qcs.r.module.network.callback.ApiCallback
            public final void onError(@NonNull ApiException e) {
            }
        };
        loginEvents.subscribe(subscriber);
    }

    /**
     * Receives results from account pages as local broadcasts. It parses the JSON in the "data"
     * extra with the shared Gson and schedules a logout after a successful password change or a
     * non-empty phone binding.
     */
    class UpdateBroadcastReciver extends BroadcastReceiver {
        public static ChangeQuickRedirect redirect;

        /**
         * The constructor does no setup beyond the patch check.
         */
        private UpdateBroadcastReciver() {
            Object[] objArr = {LoginModuleInstance.this};
            ChangeQuickRedirect changeQuickRedirect = redirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "79ad814c78e0cb2452d57c1f681676bf", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "79ad814c78e0cb2452d57c1f681676bf");
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Object[] objArr = {context, intent};
            ChangeQuickRedirect changeQuickRedirect = redirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7f2971c9c4c41a8b59a3ecded0aed032", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7f2971c9c4c41a8b59a3ecded0aed032");
            } else if (intent != null) {
                String event = intent.getAction();
                Logger.info("login", "onReceive event" + event);
                if (!TextUtils.isEmpty(event) && intent.getExtras() != null && !TextUtils.isEmpty(intent.getExtras().getString("data"))) {
                    Logger.info("login", "onReceive event data = " + intent.getExtras().getString("data"));
                    Gson gson = GsonProvider.getGson();
                    // Gson parse failures and any other exception are caught and logged, so
                    // onReceive does not throw.
                    try {
                        String data = intent.getExtras().getString("data");
                        if (TextUtils.isEmpty(data)) {
                            Logger.info("login", "onReceive data is null");
                            return;
                        }
                        int actionIndex = -1;
                        // The hashCode comparison is a fast prefilter, and equals confirms the
                        // match. ChangePassword maps to 0 and BindPhone to 1, while any other
                        // action stays at -1 and is ignored.
                        int hashCode = event.hashCode();
                        if (hashCode != -1375648202) {
                            if (hashCode == 713760390 && event.equals(LoginModuleInstance.changePasswordAction)) {
                                actionIndex = 0;
                            }
                        } else if (event.equals(LoginModuleInstance.bindPhoneAction)) {
                            actionIndex = 1;
                        }
                        if (actionIndex == 0) {
                            // A password result triggers a logout only when it parsed to a
                            // non-null object and isSuccess is true.
                            ModifyResult.Password passwordResult = gson.fromJson(data, ModifyResult.Password.class);
                            if (passwordResult != null && passwordResult.isSuccess) {
                                LoginModuleInstance.requestUpdate(LoginModuleInstance.this);
                                Logger.info("login", "change passpord action");
                            }
                        } else if (actionIndex == 1) {
                            // A phone result triggers a logout only when it parsed and its phone
                            // field is non-empty.
                            ModifyResult.Phone phoneResult = gson.fromJson(data, ModifyResult.Phone.class);
                            if (phoneResult != null && !TextUtils.isEmpty(phoneResult.phone)) {
                                LoginModuleInstance.requestUpdate(LoginModuleInstance.this);
                                Logger.info("login", "bind phone action");
                            }
                        }
                    } catch (Exception e) {
                        Logger.error("login", "onReceive exception" + e.toString());
                    }
                }
            }
        }
    }

    /**
     * Instance form of requestUpdate: it makes the same 1000 ms post of LoginModuleInstance$2 on
     * this handler and uses the same patch key string.
     */
    private void scheduleUpdate() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1f72b44857b6a2e72ce10932db4c7779", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1f72b44857b6a2e72ce10932db4c7779");
        } else {
            this.handler.postDelayed(new LoginModuleInstance$2(this), 1000L);
        }
    }
}
