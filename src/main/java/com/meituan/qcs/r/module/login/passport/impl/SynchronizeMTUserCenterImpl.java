/*
 * Keeps an account listener in step with the passport UserCenter login state, and forces a
 * kick-out when the account changes elsewhere. init() needs a non-null listener and
 * AppContextHolder.context. It copies an already logged-in user's id and token into the listener.
 * It then registers a local broadcast receiver for password-change and phone-binding results, and
 * subscribes to UserCenter login events. Both paths end in kickOut, which posts
 * KickOutProcessor.processKickOut to the main thread one second later. The listener also supplies
 * the stored token, so a login event carrying a different token triggers a kick-out.
 */
package com.meituan.qcs.r.module.login.passport.impl;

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
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.module.login.passport.api.IPassPortAccountListener;
import com.meituan.qcs.r.module.login.passport.ModifyResult;
import com.meituan.qcs.r.module.login.passport.util.KickOutProcessor;
import com.meituan.qcs.r.module.network.callback.NetworkCallbacks;
import com.meituan.qcs.r.module.network.converter.GsonProvider;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.toolkit.AppContextHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;

/**
 * 描述 同步用户中心的登录数据
 */
public class SynchronizeMTUserCenterImpl {

    /**
     * Passed to every PatchProxy check in this class; when PatchProxy.isSupport reports true, the
     * call goes to PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives account info in init and supplies the token compared on login events; init throws
     * if it is null.
     */
    private IPassPortAccountListener iPassPortAccountListener;

    /**
     * Bound to the main looper, so the delayed kick-out runs on the main thread whatever thread
     * kickOut is called from.
     */
    private Handler mMainHandler;

    /**
     * The constructor only stores state; nothing is registered or synced until init() is called.
     */
    public SynchronizeMTUserCenterImpl(IPassPortAccountListener iPassPortAccountListener) {
        if (PatchProxy.isSupport(new Object[]{iPassPortAccountListener}, this, changeQuickRedirect, false, "26c900ee87df37ab1d62152a3d5b9fd7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{iPassPortAccountListener}, this, changeQuickRedirect, false, "26c900ee87df37ab1d62152a3d5b9fd7");
            return;
        }
        mMainHandler = new Handler(Looper.getMainLooper());
        this.iPassPortAccountListener = iPassPortAccountListener;
    }

    public void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2a8dc8beb1513135790e4820f99f5892", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2a8dc8beb1513135790e4820f99f5892");
            return;
        }
        // The application context must already be set in AppContextHolder before init runs.
        Context context = AppContextHolder.context;

        // The listener is checked first, so a null listener throws even when the context is also
        // missing.
        if (iPassPortAccountListener == null) {
            throw new IllegalArgumentException("SynchronizeMTUserCenterImpl config is null! ");
        }

        if (context == null) {
            throw new IllegalArgumentException("SynchronizeMTUserCenterImpl context is null! ");
        }

        // Only an already logged-in user is copied; the numeric user id is passed as its decimal
        // string together with the token and the full User.
        if (UserCenter.getInstance(context).isLogin()) {
            User user = UserCenter.getInstance(context).getUser();
            iPassPortAccountListener.saveMtAccountInfo(String.valueOf(user.id), user.token, user);
        }

        // LocalBroadcastManager delivers only broadcasts sent within this process, so only in-app
        // senders of these two actions reach the receiver.
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(CHANGE_PASSWORD_ACTION);
        intentFilter.addAction(BIND_PHONE_ACTION);
        UpdateBroadcastReceiver mInformBroadcastReceiver = new UpdateBroadcastReceiver(iPassPortAccountListener);
        broadcastManager.registerReceiver(mInformBroadcastReceiver, intentFilter);

        Observable<UserCenter.LoginEvent> observable = UserCenter.getInstance(context).loginEventObservable();
        observable.subscribe(new NetworkCallbacks<UserCenter.LoginEvent>() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(@Nullable UserCenter.LoginEvent loginEvent) {
                if (PatchProxy.isSupport(new Object[]{loginEvent}, this, changeQuickRedirect, false, "a5bdf967e06d3c23aa1538d8a6502da8", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{loginEvent}, this, changeQuickRedirect, false, "a5bdf967e06d3c23aa1538d8a6502da8");
                    return;
                }
                // A null event is logged and dropped without any kick-out.
                if (loginEvent == null) {
                    Logger.log("", "loginEvent is null");
                    return;
                }
                // Only login events are examined; every other event type is ignored here.
                switch (loginEvent.type) {
                    case login:    //登录时token有更新要踢出
                        // TextUtils.equals treats two nulls as equal; for example, a stored token
                        // "a" against a new login token "b" schedules a kick-out, while identical
                        // tokens do nothing.
                        if (!TextUtils.equals(loginEvent.user.token, iPassPortAccountListener.getToken())) {
                            kickOut("update");
                        }
                        break;
                    default:
                        break;
                }
            }

            // Errors from the login event stream trigger no action.
            @Override
            public void onFailed(@NonNull ApiException e) {

            }
        });


    }

    /**
     * Each call posts its own runnable after 1000 ms, so two triggers within a second lead to two
     * processKickOut calls.
     */
    private void kickOut(String reason) {
        if (PatchProxy.isSupport(new Object[]{reason}, this, changeQuickRedirect, false, "605f12c040e0895feca241a0a500d9fd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{reason}, this, changeQuickRedirect, false, "605f12c040e0895feca241a0a500d9fd");
            return;
        }

        mMainHandler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ae0ce3f3f6e46b37955ebac3edfc84de", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ae0ce3f3f6e46b37955ebac3edfc84de");
                    return;
                }

                KickOutProcessor.processKickOut();
            }
        }, 1000);
    }

    /**
     * These strings serve both as IntentFilter actions and as switch labels, so they must match
     * the broadcast sender's action names exactly.
     */
    private static final String BIND_PHONE_ACTION = "KNB.Channel.Account.BindPhone";
    private static final String CHANGE_PASSWORD_ACTION = "KNB.Channel.Account.ChangePassword";

    /**
     * A non-static inner class, so onReceive can call the outer instance's kickOut.
     */
    class UpdateBroadcastReceiver extends BroadcastReceiver {

        public static ChangeQuickRedirect changeQuickRedirect;

        private IPassPortAccountListener config;

        public UpdateBroadcastReceiver(IPassPortAccountListener config) {
            if (PatchProxy.isSupport(new Object[]{SynchronizeMTUserCenterImpl.this, config}, this, changeQuickRedirect, false, "0ffca6c59c622af51b7ff47736e7b088", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{SynchronizeMTUserCenterImpl.this, config}, this, changeQuickRedirect, false, "0ffca6c59c622af51b7ff47736e7b088");
                return;
            }
            this.config = config;
        }


        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "646289113edc4cfe0ccb5b5e51e89171", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "646289113edc4cfe0ccb5b5e51e89171");
                return;
            }
            // A null intent is ignored.
            if (intent != null) {
                String event = intent.getAction();
                Logger.log("login", "onReceive event" + event);
                // Nothing happens unless the broadcast has a non-empty action and a non-empty
                // string extra under "data".
                if (TextUtils.isEmpty(event) || intent.getExtras() == null || TextUtils.isEmpty(intent.getExtras().getString("data"))) {
                    return;
                }
                Logger.log("login", "onReceive event data = " + intent.getExtras().getString("data"));
                Gson gson = GsonProvider.getGson();
                // Any exception while parsing, such as malformed JSON in "data", is caught and
                // logged, and the broadcast is dropped.
                try {
                    String data = intent.getExtras().getString("data");
                    if (TextUtils.isEmpty(data)) {
                        Logger.log("login", "onReceive data is null");
                        return;
                    }
                    switch (event) {
                        case CHANGE_PASSWORD_ACTION:
                            // A kick-out happens only when parsing yields an object whose
                            // isSuccess is true; a null result or isSuccess false leaves the
                            // session alone.
                            ModifyResult.Password password = gson.fromJson(data, ModifyResult.Password.class);
                            if (password != null && password.isSuccess) {
                                kickOut("change_password_action");
                                Logger.log("login", "change passpord action");
                            }
                            break;
                        case BIND_PHONE_ACTION:
                            // A kick-out happens only when the parsed result carries a non-empty
                            // phone value.
                            ModifyResult.Phone phone = gson.fromJson(data, ModifyResult.Phone.class);
                            if (phone != null && !TextUtils.isEmpty(phone.phone)) {
                                kickOut("bind_phone_action");
                                Logger.log("login", "bind phone action");
                            }
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    Logger.e("login", "onReceive exception" + e.toString());
                }
            }
        }

    }

}
