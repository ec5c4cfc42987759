/*
 * Implements the login module's service interface by drawing on two user stores: the app's
 * UserManager decides whether logout needs the network, while the passport UserCenter answers the
 * login-type and password questions. Logout goes through the IAuthService client built by the
 * shared NetworkManager, and local user data is cleared only after that call emits a value.
 * Kick-out handling is handed to KickOutProcessor. Each method first asks PatchProxy whether a
 * replacement is registered for it and, if so, returns the dispatched result instead of running
 * its own body.
 */
package com.meituan.qcs.r.module.login.impl;

import com.meituan.passport.UserCenter;
import com.meituan.passport.plugins.AccountPlugins;
import com.meituan.passport.pojo.User;
import com.meituan.passport.utils.PassportLogUtils;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.module.login.api.baseservice.ILoginService;
import com.meituan.qcs.r.module.login.network.api.IAuthService;
import com.meituan.qcs.r.module.login.passport.util.KickOutProcessor;
import com.meituan.qcs.r.module.network.NetworkManager;
import com.meituan.qcs.r.module.toolkit.AppContextHolder;
import com.meituan.qcs.r.user.UserManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.android.schedulers.AndroidSchedulers;

public class LoginServiceImpl implements ILoginService {
    /**
     * Passed to each PatchProxy.isSupport check in this class; the plain method bodies run
     * whenever that check answers no.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "LoginServiceImpl";

    /**
     * Set once in the constructor and reused by logout to build the IAuthService client; it stays
     * null if the constructor is redirected.
     */
    private NetworkManager serviceManager;

    public LoginServiceImpl() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "732c22d1bab2a3750dc6cfd12fa3922f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "732c22d1bab2a3750dc6cfd12fa3922f");
            return;
        }
        serviceManager = NetworkManager.getInstance();
    }


    @Override
    public final rx.Observable<Object> logout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d874f4ddfe851f70ed0b2b7131c1352c", 4611686018427387904L)) {
            return (rx.Observable<Object>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d874f4ddfe851f70ed0b2b7131c1352c");
        }
        // Checks the app-side UserManager state, not passport's UserCenter. When it already
        // reports logged out, one placeholder value is emitted at once and no request is made, so
        // subscribers still get a single onNext.
        if (!UserManager.getInstance().getUserInfo().isLogin()) {
            Logger.i(TAG, "process logout but is already logout");
            return rx.Observable.just(new Object());
        }
        Logger.i(TAG, "real process logout");

        // The request runs on the io scheduler and results arrive on the Android main thread, so
        // doOnNext and the caller's subscriber both run there. Local user data is cleared only for
        // an emitted value; an error passes through without clearing it.
        return serviceManager.create(IAuthService.class)
                .logout()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new rx.functions.Action1<Object>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public final void call(Object o) {

                        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "bfbb32c566a4b4f4761a99bd98b96bec", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "bfbb32c566a4b4f4761a99bd98b96bec");
                            return;
                        }
                        Logger.i(TAG, "call logout and success");
                        UserManager.getInstance().clearUser();
                    }
                });
    }


    @Override
    public final void processKickOut() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "40df03054c2a179c8a5f3099301bacf6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "40df03054c2a179c8a5f3099301bacf6");
            return;
        }
        // Delegates entirely to KickOutProcessor, the same class PassPortInitializer hands the
        // account listener to.
        KickOutProcessor.processKickOut();
    }


    @Override
    public final String getLoginType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ce08da752f751d0cd63deca3e3f4f05e", 4611686018427387904L)) {
            return (java.lang.String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ce08da752f751d0cd63deca3e3f4f05e");
        }
        // Repeats UserCenter's own redirect check first. With an account provider set in
        // AccountPlugins, the loginType field is read as it stands; otherwise loadUser() is called
        // first so the field reflects the loaded user. The int is returned as text, e.g. 2 becomes
        // "2".
        UserCenter userCenter = UserCenter.getInstance(AppContextHolder.context);
        int loginType;
        if (PatchProxy.isSupport(new Object[0], userCenter, UserCenter.changeQuickRedirect, false, "ee4f6a41adc10edf42156d18efda2ef7", 4611686018427387904L)) {
            loginType = (int) PatchProxy.accessDispatch(new Object[0], userCenter, UserCenter.changeQuickRedirect, false, "ee4f6a41adc10edf42156d18efda2ef7");
        } else if (AccountPlugins.getInstance().accountProvider != null) {
            PassportLogUtils.log("UserCenter.getLoginType-DianPing", "loginType is: ", String.valueOf(userCenter.loginType));
            loginType = userCenter.loginType;
        } else {
            userCenter.loadUser();
            loginType = userCenter.loginType;
        }
        return String.valueOf(loginType);
    }


    @Override
    public final int hasPassword() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0fbdbc93718464fafa5fa5efcfa8824c", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0fbdbc93718464fafa5fa5efcfa8824c");
        }
        User user = com.meituan.passport.UserCenter.getInstance(AppContextHolder.context).getUser();
        // A missing passport user yields 0 plus an error log, so callers see the same value as a
        // user whose hasPassword field is 0.
        if (user == null) {
            Logger.e(TAG, "hasPassword user is null");
            return 0;
        } else {
            return user.hasPassword;
        }
    }

}
